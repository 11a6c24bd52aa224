/*
 * Parcelable holder for a search-history id and keyword, built on BaseBean. writeToParcel writes
 * BaseBean's part first, then id, then ketyWord. The Parcel constructor reads them back in that
 * same order, so the two must be changed together.
 */
package cc.fenvelia.yd.ui.activity.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class SearchHistoryList extends BaseBean {
    private Long id;
    private String ketyWord;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKetyWord() {
        return ketyWord;
    }

    public void setKetyWord(String ketyWord) {
        this.ketyWord = ketyWord;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue is used because id is a boxed Long that may be null; readValue in the
        // constructor restores that null.
        dest.writeValue(this.id);
        dest.writeString(this.ketyWord);
    }

    public SearchHistoryList() {
    }

    protected SearchHistoryList(Parcel in) {
        super(in);
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.ketyWord = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances, calling the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SearchHistoryList> CREATOR = new Parcelable.Creator<SearchHistoryList>() {
        @Override
        public SearchHistoryList createFromParcel(Parcel source) {
            return new SearchHistoryList(source);
        }

        @Override
        public SearchHistoryList[] newArray(int size) {
            return new SearchHistoryList[size];
        }
    };
}
