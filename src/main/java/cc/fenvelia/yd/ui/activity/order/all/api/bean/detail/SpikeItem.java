/*
 * Carries an id and an active-status code for a spike item and passes them through a Parcel after
 * the base class data, reading them back in the same order.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

import android.os.Parcel;

import net.ralroren.base.adapter.BaseBean;

public class SpikeItem extends BaseBean {
    /**
     * id is a primitive long, so unlike the boxed ids elsewhere it cannot be null and uses
     * writeLong and readLong directly; it is 0 when unset.
     */
    private long id;
    private int spikeActiveStatus;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    public void setSpikeActiveStatus(int spikeActiveStatus) {
        this.spikeActiveStatus = spikeActiveStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.id);
        dest.writeInt(this.spikeActiveStatus);
    }

    public SpikeItem() {
    }

    protected SpikeItem(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.spikeActiveStatus = in.readInt();
    }

    public static final Creator<SpikeItem> CREATOR = new Creator<SpikeItem>() {
        @Override
        public SpikeItem createFromParcel(Parcel source) {
            return new SpikeItem(source);
        }

        @Override
        public SpikeItem[] newArray(int size) {
            return new SpikeItem[size];
        }
    };
}
