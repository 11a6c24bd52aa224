/*
 * Holds the parsed reply of a WeChat-style signing request, whose data carries the order number
 * plus the app id, package, partner id, prepay id, nonce, timestamp and signature strings.
 */
package cc.fenvelia.yd.ui.activity.pay.result;

public class WxSignResult {

    public String wzj_pay_msg;
    public PayData wzj_pay_data;
    public String wzj_pay_return;

    public static class PayData {

        public String orderNo;
        public String appid;
        /**
         * The trailing underscore is there because package is a reserved word in Java and cannot
         * be a field name.
         */
        public String package_;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
