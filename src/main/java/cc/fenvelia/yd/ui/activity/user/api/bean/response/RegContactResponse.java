/*
 * Read-only response pairing a text message with a list of ContactPhoneBean entries; the list is
 * null if unset.
 */
package cc.fenvelia.yd.ui.activity.user.api.bean.response;

import java.util.List;

public class RegContactResponse {

    private String words;
    private List<ContactPhoneBean> tels;

    public String getWords() {
        return words;
    }

    public List<ContactPhoneBean> getTels() {
        return tels;
    }
}
