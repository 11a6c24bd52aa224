/*
 * Holds one page of promotion products, with the list in content, the paging values page, pageSize
 * and total as strings, and title and link fields. getTotalInt turns the total string into a
 * number for callers that need arithmetic. writeToParcel and the parcel constructor move content
 * first as a typed list. Then come contentUrl, page, pageSize, title, total, id and titleUrl as
 * strings, in that order.
 */
package cc.fenvelia.yd.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionListSkuResponse implements Parcelable {
    private String homepageUrl;
    private String subTitle;
    private String titleUrl;
    private String id;

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 存储某一具体的商品详情(null 表示没有数据)
     */
    private List<PromotionListSkuBean> content;
    /**
     * 某一具体类型的 url
     */
    private String contentUrl;
    /**
     * "0"或者下一页
     */
    private String page;
    /**
     * "10"
     */
    private String pageSize;
    /**
     * 某一大活动的名字 例子：限时折扣
     */
    private String title;
    /**
     * 数据总数量
     */
    private String total;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Parses total as an int and falls back to 0 when parsing fails. Example: "25" gives 25. "",
     * "abc", null and "3000000000" (which overflows int) each throw NumberFormatException and give
     * 0 after the stack trace is printed.
     */
    public int getTotalInt() {
        int total = 0;
        try {
            total = Integer.parseInt(this.total);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PromotionListSkuBean> getContent() {
        return content;
    }

    public void setContent(List<PromotionListSkuBean> content) {
        this.content = content;
    }

    public PromotionListSkuResponse() {
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length and then each bean through its own writeToParcel without
        // class names, so the reader must name the element type. A null list is written as -1.
        dest.writeTypedList(this.content);
        dest.writeString(this.contentUrl);
        dest.writeString(this.page);
        dest.writeString(this.pageSize);
        dest.writeString(this.title);
        dest.writeString(this.total);
        dest.writeString(this.id);
        dest.writeString(this.titleUrl);
    }

    protected PromotionListSkuResponse(Parcel in) {
        // Must use PromotionListSkuBean.CREATOR to match writeTypedList; a null list written
        // earlier comes back as null.
        this.content = in.createTypedArrayList(PromotionListSkuBean.CREATOR);
        this.contentUrl = in.readString();
        this.page = in.readString();
        this.pageSize = in.readString();
        this.title = in.readString();
        this.total = in.readString();
        this.id = in.readString();
        this.titleUrl = in.readString();
    }

    /**
     * Recreates a response through the parcel constructor when Android unparcels this type.
     */
    public static final Creator<PromotionListSkuResponse> CREATOR = new Creator<PromotionListSkuResponse>() {
        @Override
        public PromotionListSkuResponse createFromParcel(Parcel source) {
            return new PromotionListSkuResponse(source);
        }

        @Override
        public PromotionListSkuResponse[] newArray(int size) {
            return new PromotionListSkuResponse[size];
        }
    };
}
