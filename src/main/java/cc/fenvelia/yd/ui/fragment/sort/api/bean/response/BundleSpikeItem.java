/*
 * Carries the purchase limit and quantity counters of one spike item and lets them travel inside
 * an Android Parcel. The parcel constructor reads the seven fields in exactly the order
 * writeToParcel writes them, and CREATOR hands incoming parcels to that constructor. A new field
 * has to be added at the same position in both methods, or every field after it is read from the
 * wrong place.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 规格详细内容
 */
public class BundleSpikeItem implements Parcelable {
    private int spikeItemId; //促销商品js编号
    private int perMaxNum; //每个用户每天限购数量 -1 不限购
    private int num = 0;   //下单数量
    private int takeNum = 0;// 已抢购数量
    private boolean allLimit;// 是否限购
    private int cusNum;// 购买数量
    private int cartNum;

    public BundleSpikeItem() {

    }

    /**
     * Rebuilds an item from a parcel; each read must mirror the matching write in writeToParcel:
     * four ints, then the flag byte, then cusNum and cartNum.
     */
    protected BundleSpikeItem(Parcel in) {
        spikeItemId = in.readInt();
        perMaxNum = in.readInt();
        num = in.readInt();
        takeNum = in.readInt();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        allLimit = in.readByte() != 0;
        cusNum = in.readInt();
        cartNum = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to recreate items, for example when
     * Parcel.readParcelable meets this class.
     */
    public static final Creator<BundleSpikeItem> CREATOR = new Creator<BundleSpikeItem>() {
        @Override
        public BundleSpikeItem createFromParcel(Parcel in) {
            return new BundleSpikeItem(in);
        }

        @Override
        public BundleSpikeItem[] newArray(int size) {
            return new BundleSpikeItem[size];
        }
    };

    public int getSpikeItemId() {
        return spikeItemId;
    }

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

    public void setSpikeItemId(int spikeItemId) {
        this.spikeItemId = spikeItemId;
    }

    public int getPerMaxNum() {
        return perMaxNum;
    }

    public void setPerMaxNum(int perMaxNum) {
        this.perMaxNum = perMaxNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTakeNum() {
        return takeNum;
    }

    public void setTakeNum(int takeNum) {
        this.takeNum = takeNum;
    }

    public boolean isAllLimit() {
        return allLimit;
    }

    public void setAllLimit(boolean allLimit) {
        this.allLimit = allLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spikeItemId);
        dest.writeInt(perMaxNum);
        dest.writeInt(num);
        dest.writeInt(takeNum);
        dest.writeByte((byte) (allLimit ? 1 : 0));
        dest.writeInt(cusNum);
        dest.writeInt(cartNum);
    }
}
