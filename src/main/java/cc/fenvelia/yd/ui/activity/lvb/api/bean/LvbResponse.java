/*
 * Holds the live-room detail that the live endpoint returns inside HttpResponse, and lets it be
 * passed between Android components as a Parcelable. Every scalar field is kept as a String,
 * including timestamps, counts and flags, so callers parse them themselves. writeToParcel and the
 * Parcel constructor must handle fields in exactly the same sequence, and that sequence differs
 * from declaration order. CREATOR rebuilds instances through that constructor, and the nested SKU
 * list is serialized with ZhiBoSkuListBean's own Parcelable code.
 */
package cc.fenvelia.yd.ui.activity.lvb.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LvbResponse implements Parcelable {

    private String status;
    private String head;
    private String name;
    private String start_date;
    private String pic;
    /**
     * Kept as text. This class never converts it to a number or a date, so start_date and
     * start_timestamp are not checked against each other.
     */
    private String start_timestamp;
    private String end_timestamp;
    private String end_date;
    /**
     * live_url, live_flv_url and live_m3u8_url are stored independently, and nothing here picks
     * one of them or checks that any is set.
     */
    private String live_url;
    private String is_share;
    private String user_type;
    private String type;
    private String live_flv_url;
    private String live_m3u8_url;
    private String host_name;
    private String host_head;
    /**
     * Viewer count as text. PersonNumResponse carries the same field name for the separate
     * live/client endpoint.
     */
    private String client_num;
    /**
     * May stay null when absent, and the parcel code writes that null and restores it.
     */
    private List<ZhiBoSkuListBean> sku_list;

    public String getPic() {
        return pic;
    }

    public String getHost_head() {
        return host_head;
    }

    public void setHost_head(String host_head) {
        this.host_head = host_head;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLive_flv_url() {
        return live_flv_url;
    }

    public void setLive_flv_url(String live_flv_url) {
        this.live_flv_url = live_flv_url;
    }

    public String getLive_m3u8_url() {
        return live_m3u8_url;
    }

    public void setLive_m3u8_url(String live_m3u8_url) {
        this.live_m3u8_url = live_m3u8_url;
    }

    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public String getClient_num() {
        return client_num;
    }

    public void setClient_num(String client_num) {
        this.client_num = client_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public String getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(String end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public List<ZhiBoSkuListBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<ZhiBoSkuListBean> sku_list) {
        this.sku_list = sku_list;
    }

    /**
     * Needed explicitly, because declaring the Parcel constructor removes the implicit no-argument
     * one.
     */
    public LvbResponse() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence (status, type, head, and so on) is the parcel format. Adding or
        // moving a field here without the same change in the Parcel constructor shifts every later
        // value.
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.head);
        dest.writeString(this.name);
        dest.writeString(this.start_date);
        dest.writeString(this.pic);
        dest.writeString(this.start_timestamp);
        dest.writeString(this.end_timestamp);
        dest.writeString(this.end_date);
        dest.writeString(this.live_url);
        dest.writeString(this.live_flv_url);
        dest.writeString(this.live_m3u8_url);
        dest.writeString(this.is_share);
        dest.writeString(this.host_head);
        dest.writeString(this.user_type);
        // writeTypedList writes a length, or -1 for null, and then each element through
        // ZhiBoSkuListBean.writeToParcel, so the list sits between user_type and client_num in the
        // stream.
        dest.writeTypedList(this.sku_list);
        dest.writeString(this.client_num);
        dest.writeString(this.host_name);
    }

    protected LvbResponse(Parcel in) {
        this.status = in.readString();
        this.type = in.readString();
        this.head = in.readString();
        this.name = in.readString();
        this.start_date = in.readString();
        this.pic = in.readString();
        this.start_timestamp = in.readString();
        this.end_timestamp = in.readString();
        this.end_date = in.readString();
        this.live_url = in.readString();
        this.live_flv_url = in.readString();
        this.live_m3u8_url = in.readString();
        this.is_share = in.readString();
        this.host_head = in.readString();
        this.user_type = in.readString();
        // createTypedArrayList reads that length and calls ZhiBoSkuListBean.CREATOR for each
        // element. It returns null when -1 was written.
        this.sku_list = in.createTypedArrayList(ZhiBoSkuListBean.CREATOR);
        this.client_num = in.readString();
        this.host_name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild an LvbResponse from a Parcel.
     */
    public static final Parcelable.Creator<LvbResponse> CREATOR = new Parcelable.Creator<LvbResponse>() {
        @Override
        public LvbResponse createFromParcel(Parcel source) {
            return new LvbResponse(source);
        }

        @Override
        public LvbResponse[] newArray(int size) {
            // Used when a parcel holds an array of LvbResponse, and every slot starts as null.
            return new LvbResponse[size];
        }
    };
}
