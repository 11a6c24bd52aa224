/*
 * Receives callbacks from the WeChat SDK and always finishes right away. A successful
 * authorization response is forwarded, with its code in the "code" extra, to one of two login
 * screens chosen by the response's state string. Requests and all other responses just close the
 * activity.
 */
package cc.fenvelia.yd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权登录成功后带着 code 回到发起登录的页面（state 指明是哪一个）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent() calls see the newest intent, not the one that started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // state must equal one of these two strings exactly; any other value, including null,
            // gives no target, and nothing is started.
            Class<?> login = "diandi_wx_UserLoginActivity".equals(auth.state) ? UserLoginActivity.class
                    : "diandi_wx_SmsLoginActivity".equals(auth.state) ? SmsLoginActivity.class : null;
            if (login != null) {
                Intent intent = new Intent(this, login);
                intent.putExtra("code", auth.code);
                // Brings an existing login screen back to the top and hands it the code through
                // onNewIntent, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
        // Reached for every response, so this screen never stays open.
        finish();
    }
}
