/*
 * Runs account journeys from the SMS login screen: code login, WeChat authorisation with phone
 * binding, password reset, registration, and a map pick for a second store. Codes are read back
 * from the server with code(phone), so each journey types the code the server actually sent.
 * Before a code is sent, the test waits until cityOf on the screen reports the city looked up for
 * the phone. weChatAnswers plays WeChat's side by handing a built response to WXEntryActivity and
 * returning the intent it starts.
 */
package cc.fenvelia.yd.user;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.cloud.CloudStoreListActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.WxLogSmsActivity;
import cc.fenvelia.yd.ui.activity.user.login.WxLoginActivity;
import cc.fenvelia.yd.ui.activity.user.password.ForgetPasswordCodeActivity;
import cc.fenvelia.yd.ui.activity.user.registered.UserRegisteredActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisterWaitActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.utils.UserUtils;
import cc.fenvelia.yd.wxapi.WXEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Test;

import shopserver.Store;
import shopserver.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS login, WeChat login with phone binding, forgotten password, registration, map pick. */
public class UserJobTest extends UserTest {

    @Test
    public void smsCodeLogin() {
        SmsLoginActivity sms = smsLogin();
        type(sms, R.id.userregister_code, "13800000001");
        // The send-code step needs the phone's city, so the test waits until the lookup has set
        // it.
        waitUntil("the login city", () -> cityOf(sms) == 1);
        click(sms, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        // Advancing the main looper by one second moves the countdown to 59, and the send button
        // stays disabled until it ends.
        shadowOf(sms.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", text(sms, R.id.userregister_btn_code));
        assertFalse(sms.findViewById(R.id.userregister_btn_code).isEnabled());

        type(sms, R.id.sms_code, code("13800000001"));
        ((CheckBox) sms.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(sms, R.id.login_tv);
        next(sms, MainActivity.class);
        // The logged-in account is saved in UserUtils, with the restaurant name the server holds
        // for it.
        assertEquals("13800000001", UserUtils.getUserInfo().getAccount());
        assertEquals("好味小厨", UserUtils.getUserInfo().getUserRestaurantName());
    }

    @Test
    public void weChatLoginBindsPhone() {
        SmsLoginActivity sms = smsLogin();
        // WeChat answers through WXEntryActivity: a refused authorisation opens nothing
        assertNull(weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        // A real code comes from the server's authorisation for a WeChat id, and the answer
        // carrying it is sent back to the SMS login screen.
        Intent back = weChatAnswers(BaseResp.ErrCode.ERR_OK, UserRoutes.wxAuthorize(server.store(), "oWx-ming"));
        assertEquals(SmsLoginActivity.class.getName(), back.getComponent().getClassName());
        // The SMS login screen already exists, so the intent is delivered with
        // callActivityOnNewIntent, as it would be when a running activity is brought forward.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(sms, back);
        WxLoginActivity wx = next(sms, WxLoginActivity.class);
        assertEquals("明哥", text(wx, R.id.nike_tv));
        type(wx, R.id.userregister_code, "13800000001");
        waitUntil("the login city", () -> cityOf(wx) == 1);
        click(wx, R.id.login_tv);

        // The WeChat login goes on to a binding screen, which needs its own checkbox and an SMS
        // code before it reaches the main screen.
        WxLogSmsActivity bind = next(wx, WxLogSmsActivity.class);
        ((CheckBox) bind.findViewById(R.id.item_chlid_check)).setChecked(true);
        click(bind, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        type(bind, R.id.sms_code, code("13800000001"));
        click(bind, R.id.login_tv);
        next(bind, MainActivity.class);
        assertEquals("13800000001", UserUtils.getUserInfo().getAccount());
    }

    /** WeChat's answer to the SMS login screen's authorisation, handed to WXEntryActivity as the SDK does it */
    private static Intent weChatAnswers(int errCode, String code) {
        WXEntryActivity entry = open(WXEntryActivity.class, intent(WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The state ties this answer to the SMS login screen's request; the caller checks that the
        // entry activity sends it back there.
        resp.state = "diandi_wx_SmsLoginActivity";
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // getNextStartedActivity removes the intent from Robolectric's queue and returns null when
        // nothing was started.
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void forgottenPasswordReset() {
        SmsLoginActivity sms = smsLogin();
        click(sms, R.id.pwd_login);
        UserLoginActivity login = next(sms, UserLoginActivity.class);
        click(login, R.id.forget_pwd);
        ForgetPasswordCodeActivity forget = next(login, ForgetPasswordCodeActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        waitUntil("the login city", () -> cityOf(forget) == 1);
        click(forget, R.id.tv_get_code);
        assertToast("验证码发送成功");
        type(forget, R.id.et_code, code("13800000001"));
        type(forget, R.id.et_new_pwd, "666888");
        type(forget, R.id.et_new_pwd2, "666888");
        click(forget, R.id.tv_confirm);
        assertToast("密码修改成功，请重新登录");
        // A successful reset finishes the reset screen, so the login screen beneath it takes the
        // new password.
        assertTrue(forget.isFinishing());

        passwordLogin(login, "13800000001", "666888");
        next(login, MainActivity.class);
        assertEquals("13800000001", UserUtils.getUserInfo().getAccount());
    }

    @Test
    public void registration() {
        SmsLoginActivity sms = smsLogin();
        click(sms, R.id.registered);
        UserRegisteredActivity reg = next(sms, UserRegisteredActivity.class);
        // The number has no account yet, so registration goes on to the detail form.
        type(reg, R.id.userregister_code, "13800000009");
        ((CheckBox) reg.findViewById(R.id.item_chlid_check)).setChecked(true);
        click(reg, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        type(reg, R.id.sms_code, code("13800000009"));
        click(reg, R.id.registered_tv);

        RegisteredDetailActivity detail = next(reg, RegisteredDetailActivity.class);
        chooseCity(detail, "杭州云店");
        type(detail, R.id.et_client_name, "老王面馆");
        type(detail, R.id.et_receiver_name, "王强");
        type(detail, R.id.et_receiver_phone, "13800000009");
        // pickAddress supplies a map result with that address, and the form's map field shows it.
        pickAddress(detail, 179, "杭州市西湖区文二路8号");
        assertEquals("杭州市西湖区文二路8号", text(detail, R.id.tv_map));
        // These are the defaults of the wheel pickers, which the test accepts unchanged.
        assertEquals("中餐", wheel(detail, R.id.tv_category));
        assertEquals("小型(50座以下)", wheel(detail, R.id.tv_level));
        assertEquals("老板", wheel(detail, R.id.tv_register_type));
        assertEquals("06:00-09:00", wheel(detail, R.id.tv_receive_time));
        assertEquals("李强", wheel(detail, R.id.tv_sale));
        click(detail, R.id.registered_tv);
        assertToast("注册成功");
        // After registration, the app returns to SMS login rather than logging in.
        next(detail, SmsLoginActivity.class);

        Store.Account account = server.store().accountsByPhone("13800000009").get(0);
        // The new account is stored with status "1", the chosen restaurant name, and city 1, the
        // city chosen above.
        assertEquals("1", account.status);
        assertEquals("老王面馆", account.restaurantName);
        assertEquals(1, account.cityId);
    }

    @Test
    public void passwordLoginUnderReview() {
        SmsLoginActivity sms = smsLogin();
        click(sms, R.id.pwd_login);
        UserLoginActivity login = next(sms, UserLoginActivity.class);
        type(login, R.id.name, "13800000003");
        waitUntil("the login city", () -> cityOf(login) == 1);
        type(login, R.id.pwd, "123456");
        ((CheckBox) login.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(login, R.id.login_tv);

        // An account under review goes to a waiting screen and never reaches the main screen.
        RegisterWaitActivity wait = next(login, RegisterWaitActivity.class);
        // The message on the waiting screen fills in after a load, so the test waits for it to be
        // non-empty.
        waitUntil("the contacts", () -> text(wait, R.id.tv_wait_msg).length() > 0);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.tv_contact_sales).getVisibility());
        assertEquals("抱歉，您的信息仍未审核通过，\n请联系业务员李强加快审核", text(wait, R.id.tv_wait_msg));
        // The account under review is never saved as the logged-in user.
        assertNull(UserUtils.getUserInfo());
    }

    @Test
    public void mapPickForAnotherCloudStore() {
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.tv_switch_cloud);
        CloudStoreListActivity stores = next(main, CloudStoreListActivity.class);
        // Switching to another cloud store opens the registration form, prefilled with the last
        // info entered for this user.
        click(stores, R.id.layout_switch);
        RegisteredDetailActivity detail = next(stores, RegisteredDetailActivity.class);
        waitUntil("the last info", () -> "好味小厨".equals(text(detail, R.id.et_client_name)));
        assertEquals("中餐", text(detail, R.id.tv_category));
        chooseCity(detail, "宁波云店");

        // An address outside the newly chosen city's service area is refused with a toast, and the
        // map field is cleared.
        pickAddress(detail, 179, "杭州市西湖区文三路100号");
        assertToast("您选择的地址和供应商服务地区不匹配，请修改后再提交！");
        assertEquals("", text(detail, R.id.tv_map));
        pickAddress(detail, 180, "宁波市海曙区药行街18号");
        assertEquals("宁波市海曙区药行街18号", text(detail, R.id.tv_map));
        // Picking an address in that city changes the sales wheel to the new city's entry.
        assertEquals("陈刚", wheel(detail, R.id.tv_sale));
        click(detail, R.id.registered_tv);
        assertToast("注册成功");
        // The phone now has two accounts, one for each store.
        assertEquals(2, server.store().accountsByPhone("13800000001").size());
    }
}
