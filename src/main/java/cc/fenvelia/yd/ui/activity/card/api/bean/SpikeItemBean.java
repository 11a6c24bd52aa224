/*
 * Holds a spike item's id, original and current price, several counts (perMaxNum, num, takeNum,
 * cusNum, cartNum), a bundle flag, an allLimit flag and a status string, with plain getters and
 * setters. writeToParcel and the protected constructor move these fields through a Parcel in one
 * fixed order after BaseBean's part, and CREATOR rebuilds instances from it. OrderItemBean nests
 * this bean with writeParcelable, so this layout is part of that parcel too.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class SpikeItemBean extends BaseBean implements Parcelable {
    /**
     * id is the only nullable number here; the counts and prices are primitives and default to 0
     * and 0.0.
     */
    private Integer id;
    private double originalPrice;
    private int perMaxNum;
    private double price;
    private int num;
    private int takeNum;
    private boolean bundle;
    private boolean allLimit;
    /**
     * spikeActiveStatus is a plain String, not an enum, so it can be null; writeString and
     * readString keep the null.
     */
    private String spikeActiveStatus;
    private int cusNum;
    private int cartNum;

    public String getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    public void setSpikeActiveStatus(String spikeActiveStatus) {
        this.spikeActiveStatus = spikeActiveStatus;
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

    public double getOriginalPrice() {
        return originalPrice;
    }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPerMaxNum() {
            return perMaxNum;
        }

        public void setPerMaxNum(int perMaxNum) {
            this.perMaxNum = perMaxNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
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

        public boolean isBundle() {
            return bundle;
        }

        public void setBundle(boolean bundle) {
            this.bundle = bundle;
        }

        public boolean isAllLimit() {
            return allLimit;
        }

        public void setAllLimit(boolean allLimit) {
            this.allLimit = allLimit;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the contract with the reading constructor: prices and counts are
            // read back by position, so writing num before perMaxNum on one side only would
            // silently swap their values, as both are ints.
            super.writeToParcel(dest, flags);
            dest.writeValue(this.id);
            dest.writeDouble(this.originalPrice);
            dest.writeInt(this.perMaxNum);
            dest.writeDouble(this.price);
            dest.writeInt(this.num);
            dest.writeInt(this.takeNum);
            // Each flag takes one byte: bundle=true writes 1 and allLimit=false writes 0, read
            // back by comparing with 0.
            dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allLimit ? (byte) 1 : (byte) 0);
            dest.writeString(this.spikeActiveStatus);
            dest.writeInt(this.cusNum);
            dest.writeInt(this.cartNum);
        }

        public SpikeItemBean() {
        }

        protected SpikeItemBean(Parcel in) {
            super(in);
            // The cast matches the Integer, or null, that writeValue stored at this position.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.originalPrice = in.readDouble();
            this.perMaxNum = in.readInt();
            this.price = in.readDouble();
            this.num = in.readInt();
            this.takeNum = in.readInt();
            this.bundle = in.readByte() != 0;
            this.allLimit = in.readByte() != 0;
            this.spikeActiveStatus = in.readString();
            this.cusNum = in.readInt();
            this.cartNum = in.readInt();
        }

        /**
         * Required by Parcelable; OrderItemBean's readParcelable reaches this field through the
         * class name written ahead of the bean.
         */
        public static final Parcelable.Creator<SpikeItemBean> CREATOR = new Parcelable.Creator<SpikeItemBean>() {
            @Override
            public SpikeItemBean createFromParcel(Parcel source) {
                return new SpikeItemBean(source);
            }

            @Override
            public SpikeItemBean[] newArray(int size) {
                return new SpikeItemBean[size];
            }
        };
    }
