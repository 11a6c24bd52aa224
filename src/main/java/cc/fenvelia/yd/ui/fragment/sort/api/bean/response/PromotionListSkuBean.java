/*
 * Describes one product in a promotion list, with separate availability flags, prices and units
 * for single sale and package sale, an optional BundleSpikeItem for each, cart counters and
 * display fields. writeToParcel and the parcel constructor move the BaseBean part first, then
 * every field of this class in one fixed order. The terminal price list comes last, through
 * writeTerminalPrices and readTerminalPrices. That list is sent as a count followed by one double
 * per entry, so only the price of each TerminalPrice survives a parcel round trip.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class PromotionListSkuBean extends BaseBean {


    /**
     * packageMarketPrice : 230
     * packageUnit : 包
     * picUrls : [...]
     * productName : 星轮 泰适眼药水 缓解眼疲劳眼干眼涩 近视保健眼药水 2支
     */
    private Integer favourableType;
    private boolean packageAvailable;
    private boolean packageInSale;
    private double packageMarketPrice;
    private double packageSalePrice;
    private String packageUnit;
    private List<String> picUrls;
    private String productName;
    private boolean singleAvailable;
    private boolean singleInSale;
    private double singleMarketPrice;
    private double singleSalePrice;
    private String singleUnit;
    /**
     * May be null; writeParcelable records null, so an absent item comes back as null after
     * unparceling.
     */
    private BundleSpikeItem singleSpikeItem;
    private BundleSpikeItem bundleSpikeItem;
    /**
     * Boxed Long sent with writeValue, so a null id survives a parcel instead of turning into 0.
     */
    private Long skuId;
    /**
     * Defaults to -1 for a bean built with the no-argument constructor; the parcel constructor
     * overwrites it with whatever was written.
     */
    private int spikeItemId = -1;
    private boolean isBundle;
    private int bundleCarNum;
    private int carNum;

    public int getBundleCarNum() {
        return bundleCarNum;
    }

    public void setBundleCarNum(int bundleCarNum) {
        this.bundleCarNum = bundleCarNum;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public PromotionListSkuBean() {
    }

    public int getSpikeItemId() {
        return spikeItemId;
    }

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public void setBundle(boolean bundle) {
        isBundle = bundle;
    }

    public Integer getFavourableType() {
        return favourableType;
    }

    public void setFavourableType(Integer favourableType) {
        this.favourableType = favourableType;
    }

    public boolean isPackageAvailable() {
        return packageAvailable;
    }

    public void setPackageAvailable(boolean packageAvailable) {
        this.packageAvailable = packageAvailable;
    }

    public boolean isPackageInSale() {
        return packageInSale;
    }

    public void setPackageInSale(boolean packageInSale) {
        this.packageInSale = packageInSale;
    }

    public double getPackageMarketPrice() {
        return packageMarketPrice;
    }

    public void setPackageMarketPrice(double packageMarketPrice) {
        this.packageMarketPrice = packageMarketPrice;
    }

    public double getPackageSalePrice() {
        return packageSalePrice;
    }

    public void setPackageSalePrice(double packageSalePrice) {
        this.packageSalePrice = packageSalePrice;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public void setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isSingleAvailable() {
        return singleAvailable;
    }

    public void setSingleAvailable(boolean singleAvailable) {
        this.singleAvailable = singleAvailable;
    }

    public boolean isSingleInSale() {
        return singleInSale;
    }

    public void setSingleInSale(boolean singleInSale) {
        this.singleInSale = singleInSale;
    }

    public double getSingleMarketPrice() {
        return singleMarketPrice;
    }

    public void setSingleMarketPrice(double singleMarketPrice) {
        this.singleMarketPrice = singleMarketPrice;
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

    public BundleSpikeItem getSingleSpikeItem() {
        return singleSpikeItem;
    }

    public void setSingleSpikeItem(BundleSpikeItem singleSpikeItem) {
        this.singleSpikeItem = singleSpikeItem;
    }

    public BundleSpikeItem getBundleSpikeItem() {
        return bundleSpikeItem;
    }

    public void setBundleSpikeItem(BundleSpikeItem bundleSpikeItem) {
        this.bundleSpikeItem = bundleSpikeItem;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.favourableType);
        dest.writeByte(this.packageAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.packageInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.packageMarketPrice);
        dest.writeDouble(this.packageSalePrice);
        dest.writeString(this.packageUnit);
        // writeStringList also handles a null list, and createStringArrayList in the constructor
        // returns null for it and an ArrayList otherwise.
        dest.writeStringList(this.picUrls);
        dest.writeString(this.productName);
        dest.writeByte(this.singleAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleInSale ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.singleMarketPrice);
        dest.writeDouble(this.singleSalePrice);
        dest.writeString(this.singleUnit);
        // Each item is written with its class name, and the constructor resolves it through the
        // class loader of BundleSpikeItem.
        dest.writeParcelable(this.singleSpikeItem, flags);
        dest.writeParcelable(this.bundleSpikeItem, flags);
        dest.writeValue(this.skuId);
        dest.writeByte(this.isBundle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.spikeItemId);
        dest.writeInt(this.bundleCarNum);
        dest.writeInt(this.carNum);
        // skuType, name, picUrl and intro are declared near the end of the class but sit here in
        // the parcel, after carNum, matching the constructor's reads.
        dest.writeInt(this.skuType);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeString(this.intro);
        // The terminal prices must stay the last block, because readTerminalPrices is the last
        // read in the parcel constructor.
        writeTerminalPrices(dest);
    }

    /**
     * Rebuilds a bean in the exact order writeToParcel used; the BaseBean part must be read first
     * through super(in).
     */
    protected PromotionListSkuBean(Parcel in) {
        super(in);
        this.favourableType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.packageAvailable = in.readByte() != 0;
        this.packageInSale = in.readByte() != 0;
        this.packageMarketPrice = in.readDouble();
        this.packageSalePrice = in.readDouble();
        this.packageUnit = in.readString();
        this.picUrls = in.createStringArrayList();
        this.productName = in.readString();
        this.singleAvailable = in.readByte() != 0;
        this.singleInSale = in.readByte() != 0;
        this.singleMarketPrice = in.readDouble();
        this.singleSalePrice = in.readDouble();
        this.singleUnit = in.readString();
        this.singleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.bundleSpikeItem = in.readParcelable(BundleSpikeItem.class.getClassLoader());
        this.skuId = (Long) in.readValue(Long.class.getClassLoader());
        this.isBundle = in.readByte() != 0;
        this.spikeItemId = in.readInt();
        this.bundleCarNum = in.readInt();
        this.carNum = in.readInt();
        this.skuType = in.readInt();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.intro = in.readString();
        this.terminalPriceList = readTerminalPrices(in);
    }

    /**
     * Writes the terminal price list as a length prefix followed by one double per entry. Example:
     * a list of [null, price 12.5] writes 2, 0.0, 12.5.
     */
    private void writeTerminalPrices(Parcel dest) {
        if (terminalPriceList == null) {
            // -1 marks a null list, so the reader can tell null apart from an empty list, which
            // writes 0.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(terminalPriceList.size());
        for (TerminalPrice p : terminalPriceList) {
            // A null entry is written as price 0, so after reading it becomes a TerminalPrice with
            // price 0 rather than null.
            dest.writeDouble(p == null ? 0 : p.price);
        }
    }

    /**
     * Reverses writeTerminalPrices by reading the count, then building one new TerminalPrice per
     * double. Example: 2, 0.0, 12.5 gives two entries with prices 0.0 and 12.5, and a count of 0
     * gives an empty list.
     */
    private static List<TerminalPrice> readTerminalPrices(Parcel in) {
        int size = in.readInt();
        // Any negative count, including the -1 null marker, yields null instead of a list.
        if (size < 0) {
            return null;
        }
        List<TerminalPrice> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            TerminalPrice p = new TerminalPrice();
            // The private price field is set directly, which Java allows because TerminalPrice is
            // nested in this class; the class has no setter.
            p.price = in.readDouble();
            list.add(p);
        }
        return list;
    }

    public static final Creator<PromotionListSkuBean> CREATOR = new Creator<PromotionListSkuBean>() {
        @Override
        public PromotionListSkuBean createFromParcel(Parcel source) {
            return new PromotionListSkuBean(source);
        }

        @Override
        public PromotionListSkuBean[] newArray(int size) {
            return new PromotionListSkuBean[size];
        }
    };

    // 专区商品(HomeFragment.ZhuanRecyclerAdapter)读取的字段
    private int skuType;
    private String name;
    private String picUrl;
    private String intro;
    /**
     * Has only a getter; within this class it is assigned only by the parcel constructor.
     */
    private List<TerminalPrice> terminalPriceList;

    public int getSkuType() {
        return skuType;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIntro() {
        return intro;
    }

    public List<TerminalPrice> getTerminalPriceList() {
        return terminalPriceList;
    }

    /**
     * Holds a single price; instances in this class are created only by readTerminalPrices.
     */
    public static class TerminalPrice {
        private double price;

        public double getPrice() {
            return price;
        }
    }
}
