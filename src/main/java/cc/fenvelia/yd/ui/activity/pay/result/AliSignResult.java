/*
 * Holds the parsed reply of an Alipay-style signing request: a message, a return field, and order
 * data carrying an order number and body.
 */
package cc.fenvelia.yd.ui.activity.pay.result;

public class AliSignResult {

    public String wzj_pay_msg;
    public PayData wzj_pay_data;
    public String wzj_pay_return;

    public static class PayData {

        public String orderNo;
        public String body;
    }
}
