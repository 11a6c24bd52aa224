/*
 * Data holder for a spike-sale product detail: two prices, several counts, a nested MiaoSkuBean
 * and some Integer ids and statuses, each with a plain getter and setter. Only getPerMaxNum
 * changes what it returns. Every other getter hands back the field as stored, so the Integer ones
 * can yield null.
 */
package cc.fenvelia.yd.ui.activity.detail.api.bean;

public class MiaoProductionDetailResponse {

    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the Integer fields
     * below.
     */
    private int cusNum;

    private int cartNum;
    //                    是否套装，0=单品，1=套装
    private boolean bundle;

    //用户CityId
    private Integer cityId;
    /**
     * Integer fields such as id may be null, and unboxing one into an int, as in int x = getId(),
     * throws NullPointerException in that case.
     */
    private Integer id;

    private Integer num;

    //原价
    private double originalPrice;

    //每人最高秒杀数量
    private Integer perMaxNum;

    //秒杀价
    private double price;

    /**
     * Nested SKU object, returned by reference as stored, and null until set.
     */
    private MiaoSkuBean sku;
//    活动结束
    private Integer spikeActiveStatus;
    private Integer spikeId;

    //    总秒杀数量
    private Integer takeNum;

    private String unit;

    public int getCusNum() {
        return cusNum;
    }

    public void setCusNum(int cusNum) {
        this.cusNum = cusNum;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public boolean isBundle() {
        return bundle;
    }

    public void setBundle(boolean bundle) {
        this.bundle = bundle;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }
    //每人最高秒杀数量   可能为null  返回0
    public Integer getPerMaxNum() {
        // Turning null into 0 lets callers unbox the result without a NullPointerException. For
        // example, a check like num <= getPerMaxNum() compares against 0 instead of throwing when
        // the limit is missing.
        if(perMaxNum==null){
return 0;
        }
        return perMaxNum;
    }

    public void setPerMaxNum(Integer perMaxNum) {
        this.perMaxNum = perMaxNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public MiaoSkuBean getSku() {
        return sku;
    }

    public void setSku(MiaoSkuBean sku) {
        this.sku = sku;
    }

    public Integer getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    public void setSpikeActiveStatus(Integer spikeActiveStatus) {
        this.spikeActiveStatus = spikeActiveStatus;
    }

    public Integer getSpikeId() {
        return spikeId;
    }

    public void setSpikeId(Integer spikeId) {
        this.spikeId = spikeId;
    }

    public Integer getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(Integer takeNum) {
        this.takeNum = takeNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
