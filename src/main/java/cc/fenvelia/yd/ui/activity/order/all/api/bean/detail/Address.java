/*
 * Plain holder for a street address and its street number, with no parcel support, unlike the
 * BaseBean types beside it.
 */
package cc.fenvelia.yd.ui.activity.order.all.api.bean.detail;

public class Address {
    //地址
    private String address;
    //街道号码
    private String streeNumer;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreeNumer() {
        return streeNumer;
    }

    public void setStreeNumer(String streeNumer) {
        this.streeNumer = streeNumer;
    }


}
