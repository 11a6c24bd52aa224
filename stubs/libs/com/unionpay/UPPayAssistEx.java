// Stand-in for UPPayAssistEx of the UnionPay SDK (com.unionpay), not served: billing. No UnionPay app is reached, so nothing is
// paid: the order stays unpaid, which is what the app's own result query then reads from the server.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
    }
}
