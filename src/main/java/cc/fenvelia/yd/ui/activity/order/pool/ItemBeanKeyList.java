/*
 * Parcelable pair of an Integer key and the StatisticBean items filed under it. The month fragment
 * uses one instance per group row, with the year as the key.
 */
package cc.fenvelia.yd.ui.activity.order.pool;

import android.os.Parcel;
import android.os.Parcelable;

import cc.fenvelia.yd.ui.activity.order.all.api.bean.StatisticBean;

import java.util.List;

import net.ralroren.base.adapter.BaseBean;

public class ItemBeanKeyList extends BaseBean {

    private Integer key;
    private List<StatisticBean> list;

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public List<StatisticBean> getList() {
        return list;
    }

    public void setList(List<StatisticBean> list) {
        this.list = list;
    }

    public ItemBeanKeyList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue can also carry a null key. The constructor below must read the fields in this
        // same order: the key first, then the typed list.
        dest.writeValue(this.key);
        dest.writeTypedList(this.list);
    }

    protected ItemBeanKeyList(Parcel in) {
        this.key = (Integer) in.readValue(Integer.class.getClassLoader());
        // Items are rebuilt through StatisticBean.CREATOR, which is why StatisticBean must be
        // Parcelable.
        this.list = in.createTypedArrayList(StatisticBean.CREATOR);
    }

    public static final Parcelable.Creator<ItemBeanKeyList> CREATOR = new Parcelable.Creator<ItemBeanKeyList>() {
        @Override
        public ItemBeanKeyList createFromParcel(Parcel source) {
            return new ItemBeanKeyList(source);
        }

        @Override
        public ItemBeanKeyList[] newArray(int size) {
            return new ItemBeanKeyList[size];
        }
    };
}
