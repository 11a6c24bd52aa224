/*
 * Holds one SKU's product data and its list of price options. The image fields picHeader and
 * picDesc are stored as single comma-separated strings; getPicHeaders and getPicDescs split them
 * into new lists on each call, while getPicHeader passes the raw string through
 * StringUtil.getSkuPicHeader instead. SkuPricesBean picks the price to show on the detail page
 * from its sale and VIP prices.
 */
package cc.fenvelia.yd.http.bean;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.utils.string.StringUtil;

public class SkuInfoBean {

  private int skuId;
  private String skuName;
  private String picHeader;
  private String description;
  private int shelfLife;
  private String picDesc;
  private String brandName;
  private int stockNum;
  private List<SkuPricesBean> skuPrices;
  private String specificationName;//当前规格名

  public List<String> getPicHeaders(){
    // A null field gives null rather than an empty list, so callers must check before iterating.
    if (null == picHeader){
      return null;
    }
    List<String> pics = new ArrayList<>();
    // split keeps inner empty pieces but drops trailing ones, so a,,b, gives three entries: a, an
    // empty string and b.
    String[] strs = picHeader.split(",");
    for (int i = 0; i < strs.length; i++) {
      pics.add(strs[i]);
    }
    return pics;
  }

  public List<String> getPicDescs(){
    // Same null rule and splitting as getPicHeaders, applied to picDesc.
    if (null == picDesc){
      return null;
    }
    List<String> pics = new ArrayList<>();
    String[] strs = picDesc.split(",");
    for (int i = 0; i < strs.length; i++) {
      pics.add(strs[i]);
    }
    return pics;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getSkuId() {
    return skuId;
  }

  public void setSkuId(int skuId) {
    this.skuId = skuId;
  }

  public String getSkuName() {
    return skuName;
  }

  public void setSkuName(String skuName) {
    this.skuName = skuName;
  }

  public String getPicHeader() {
    // Unlike getPicHeaders, this passes the raw field through StringUtil.getSkuPicHeader instead
    // of returning or splitting it.
    return StringUtil.getSkuPicHeader(picHeader);
  }

  public void setPicHeader(String picHeader) {
    this.picHeader = picHeader;
  }

  public int getShelfLife() {
    return shelfLife;
  }

  public void setShelfLife(int shelfLife) {
    this.shelfLife = shelfLife;
  }

  public String getPicDesc() {
    return picDesc;
  }

  public void setPicDesc(String picDesc) {
    this.picDesc = picDesc;
  }

  public String getBrandName() {
    return brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public int getStockNum() {
    return stockNum;
  }

  public void setStockNum(int stockNum) {
    this.stockNum = stockNum;
  }

  public List<SkuPricesBean> getSkuPrices() {
    return skuPrices;
  }

  public void setSkuPrices(List<SkuPricesBean> skuPrices) {
    this.skuPrices = skuPrices;
  }

  public String getSpecificationName() {
    return specificationName;
  }

  public void setSpecificationName(String specificationName) {
    this.specificationName = specificationName;
  }

  public static class SkuPricesBean {

    private int skuNum;
    private double vipPrice;
    private double skuPrice;
    private double skuSalePrice;//秒杀价
    private String specificationName;


    //产品详情页面 价格的规则(秒杀价格优先显示， 如果不存在， 显示会员价)
    public boolean isSeckillSku() {
      return skuSalePrice > 0;
    }
    /**
     * A sale price of 9.9 with a VIP price of 12.5 returns 9.9; a sale price of 0 or below returns
     * 12.5, the same case in which isSeckillSku is false.
     */
    public double getPriceWithProductionDetail() {
      return skuSalePrice > 0 ? skuSalePrice : vipPrice;
    }




    public double getSkuSalePrice() {
      return skuSalePrice;
    }

    public void setSkuSalePrice(double skuSalePrice) {
      this.skuSalePrice = skuSalePrice;
    }


    public double getVipPrice() {
      return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
      this.vipPrice = vipPrice;
    }

    public String getSpecificationName() {
      return specificationName;
    }

    public void setSpecificationName(String specificationName) {
      this.specificationName = specificationName;
    }

    public int getSkuNum() {
      return skuNum;
    }

    public void setSkuNum(int skuNum) {
      this.skuNum = skuNum;
    }

    public double getSkuPrice() {
      return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
      this.skuPrice = skuPrice;
    }


  }
}
