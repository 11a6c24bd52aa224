/*
 * Holds the detail of one product offered both as a single unit and as a bundle. Each form has a
 * sale price, a cheaper price, a count and a unit name, and the bean also has a product name,
 * several media URLs, an int flag and a boxed SKU id. It extends BaseBean and parcels its own
 * fields after the superclass's, with CREATOR rebuilding instances. Each field written in
 * writeToParcel is read back in the Parcel constructor in the same sequence, and that shared order
 * is the only thing tying the two methods together.
 */
package cc.fenvelia.yd.ui.activity.shopping.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class PackShoppingDetailBean extends BaseBean{
    private double bundleCheapPrice;
    private int bundleCount;
    private double bundleSalePrice;
    private String bundleUnit;
    private int combinationFlag;
    /**
     * Parceled with writeStringList and rebuilt with createStringArrayList. A null list stays
     * null, and a non-null list comes back as a new ArrayList rather than the instance that was
     * set.
     */
    private List<String> mediaUrls;
    private String productName;
    private double singleCheapPrice;
    private int singleCount;
    private double singleSalePrice;
    private String singleUnit;
    /**
     * Boxed, unlike the counts and prices, so it can be null. writeValue tags the value's type,
     * and readValue gives back either null or the Integer.
     */
    private Integer skuId;

    public double getBundleCheapPrice() {
        return bundleCheapPrice;
    }

    public void setBundleCheapPrice(double bundleCheapPrice) {
        this.bundleCheapPrice = bundleCheapPrice;
    }

    public int getBundleCount() {
        return bundleCount;
    }

    public void setBundleCount(int bundleCount) {
        this.bundleCount = bundleCount;
    }

    public double getBundleSalePrice() {
        return bundleSalePrice;
    }

    public void setBundleSalePrice(double bundleSalePrice) {
        this.bundleSalePrice = bundleSalePrice;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public void setBundleUnit(String bundleUnit) {
        this.bundleUnit = bundleUnit;
    }

    public int getCombinationFlag() {
        return combinationFlag;
    }

    public void setCombinationFlag(int combinationFlag) {
        this.combinationFlag = combinationFlag;
    }

    public List<String> getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(List<String> mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getSingleCheapPrice() {
        return singleCheapPrice;
    }

    public void setSingleCheapPrice(double singleCheapPrice) {
        this.singleCheapPrice = singleCheapPrice;
    }

    public int getSingleCount() {
        return singleCount;
    }

    public void setSingleCount(int singleCount) {
        this.singleCount = singleCount;
    }

    public double getSingleSalePrice() {
        return singleSalePrice;
    }

    public void setSingleSalePrice(double singleSalePrice) {
        this.singleSalePrice = singleSalePrice;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public Integer getSkuId() {
        return skuId;
    }

    public void setSkuId(Integer skuId) {
        this.skuId = skuId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean data is written before the fields here and is read first by super(in).
        // Inserting or reordering a field means changing both methods in step. Moving bundleUnit
        // ahead of bundleSalePrice on only one side, for example, would hand that read and every
        // later read the wrong values.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.bundleCheapPrice);
        dest.writeInt(this.bundleCount);
        dest.writeDouble(this.bundleSalePrice);
        dest.writeString(this.bundleUnit);
        // The flag is a plain int with no default other than 0, written and read with
        // writeInt/readInt like the counts.
        dest.writeInt(this.combinationFlag);
        dest.writeStringList(this.mediaUrls);
        dest.writeString(this.productName);
        dest.writeDouble(this.singleCheapPrice);
        dest.writeInt(this.singleCount);
        dest.writeDouble(this.singleSalePrice);
        dest.writeString(this.singleUnit);
        dest.writeValue(this.skuId);
    }

    public PackShoppingDetailBean() {
    }

    protected PackShoppingDetailBean(Parcel in) {
        super(in);
        this.bundleCheapPrice = in.readDouble();
        this.bundleCount = in.readInt();
        this.bundleSalePrice = in.readDouble();
        this.bundleUnit = in.readString();
        this.combinationFlag = in.readInt();
        // Counterpart of writeStringList; it returns null when a null list was written.
        this.mediaUrls = in.createStringArrayList();
        this.productName = in.readString();
        this.singleCheapPrice = in.readDouble();
        this.singleCount = in.readInt();
        this.singleSalePrice = in.readDouble();
        this.singleUnit = in.readString();
        // Read last because skuId was written last; the cast is valid because writeValue stored an
        // Integer or null.
        this.skuId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PackShoppingDetailBean> CREATOR = new Parcelable.Creator<PackShoppingDetailBean>() {
        @Override
        public PackShoppingDetailBean createFromParcel(Parcel source) {
            return new PackShoppingDetailBean(source);
        }

        @Override
        public PackShoppingDetailBean[] newArray(int size) {
            return new PackShoppingDetailBean[size];
        }
    };
}
