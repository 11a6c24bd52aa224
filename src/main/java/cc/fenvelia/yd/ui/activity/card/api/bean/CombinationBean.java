/*
 * Carries one combination entry's name, id, media URL, quantity and total price, and can be
 * flattened into an Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, after BaseBean's own part, and CREATOR is what Parcel
 * uses to rebuild instances, including when OrderItemBean nests one.
 */
package cc.fenvelia.yd.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ralroren.base.adapter.BaseBean;

public class CombinationBean extends BaseBean implements Parcelable {
    private String comProName;
        /**
         * id and quantity are Integer, so they can be null; writeValue records a type tag with the
         * value, which lets null survive the round trip.
         */
        private Integer id;
        private String mediaUrl;
        private Integer quantity;
        /**
         * Primitive, so it is 0.0 until set.
         */
        private double totalPrice;

        public String getComProName() {
            return comProName;
        }

        public void setComProName(String comProName) {
            this.comProName = comProName;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // BaseBean's data is written first, matching super(in) in the reading constructor; a
            // field appended here must be read at the same position below, or every later field is
            // read from the wrong bytes.
            super.writeToParcel(dest, flags);
            dest.writeString(this.comProName);
            dest.writeValue(this.id);
            dest.writeString(this.mediaUrl);
            dest.writeValue(this.quantity);
            dest.writeDouble(this.totalPrice);
        }

        public CombinationBean() {
        }

        protected CombinationBean(Parcel in) {
            super(in);
            this.comProName = in.readString();
            // readValue returns Object; the cast holds because writeValue was given an Integer or
            // null at this same position.
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.mediaUrl = in.readString();
            this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
            this.totalPrice = in.readDouble();
        }

        public static final Parcelable.Creator<CombinationBean> CREATOR = new Parcelable.Creator<CombinationBean>() {
            @Override
            public CombinationBean createFromParcel(Parcel source) {
                return new CombinationBean(source);
            }

            @Override
            public CombinationBean[] newArray(int size) {
                return new CombinationBean[size];
            }
        };
}
