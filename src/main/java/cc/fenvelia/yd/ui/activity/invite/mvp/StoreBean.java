/*
 * Holds a city's logo and QR code strings parsed from the decrypted city response; the accessors
 * are named getLogo and getQrcode, not after the fields.
 */
package cc.fenvelia.yd.ui.activity.invite.mvp;

public class StoreBean {

    private String cityLogo;
    private String cityQrCode;

    public String getLogo() {
        return cityLogo;
    }

    public void setLogo(String cityLogo) {
        this.cityLogo = cityLogo;
    }

    public String getQrcode() {
        return cityQrCode;
    }

    public void setQrcode(String cityQrCode) {
        this.cityQrCode = cityQrCode;
    }
}
