/*
 * Keeps a local copy of the cart's order items. saveCardBean decrypts a server payload, parses it
 * as a ShoppingListResponse and stores its order items as JSON under one preference key.
 * getCardBean reads that JSON back into a list. Both use the preference store of the application's
 * current activity, so that activity must be set before either is called.
 */
package cc.fenvelia.yd.model.cart;

import android.text.TextUtils;

import cc.fenvelia.yd.MyApplication;
import cc.fenvelia.yd.ui.activity.card.api.bean.OrderItemBean;
import cc.fenvelia.yd.ui.activity.card.api.bean.ShoppingListResponse;
import cc.fenvelia.yd.utils.DESUtil;

import java.util.List;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.json.GsonUtil;

public class CardUtils {
    /**
     * Key shared by the save and read methods; changing it leaves data already stored under the
     * old key unread.
     */
    private static final String KEY_CART_BEAN = "CART_BEAN";

    public static void saveCardBean(String encrystr) {

        // Decrypt, parse and save errors are caught and printed, so a bad payload leaves the
        // previously stored items as they were.
        try {
            String result = DESUtil.decrypt(encrystr);
            ShoppingListResponse response = GsonUtil.jsonToBean(result, ShoppingListResponse.class);
            List<OrderItemBean> orderBeans = response.getOrderItems();
            // A response with no order items also leaves the stored list unchanged rather than
            // clearing it.
            if (orderBeans != null) {
                SimplePreference.getPreference(MyApplication.instances.mActivity)
                        .saveString(KEY_CART_BEAN, GsonUtil.GsonString(orderBeans));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<OrderItemBean> getCardBean() {
        String value = SimplePreference.getPreference(MyApplication.instances.mActivity)
                .getString(KEY_CART_BEAN, null);
        // Null or empty stored JSON means nothing was saved, and the caller then gets null instead
        // of an empty list.
        if (!TextUtils.isEmpty(value)) {
            return GsonUtil.stringToArray(value, OrderItemBean[].class);
        }
        return null;
    }

    /**
     * Passes a literal JSON string to saveCardBean, where it goes through decryption first; any
     * exception is only printed.
     */
    public static void main(String[] args) {
        String result = "{\n" +
                "  \"orderItems\": [\n" +
                "    {\n" +
                "      \"cede\": \"de \"\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        saveCardBean(result);

    }
}
