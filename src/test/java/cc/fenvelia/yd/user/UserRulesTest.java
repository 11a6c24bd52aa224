/*
 * Covers the refusals and branches around login: unregistered phones, wrong or reused codes,
 * accounts under review, WeChat binding for new and already bound users, password changes, and
 * phones with several stores. Codes come from the server through code(phone), and wrong turns a
 * right code into a wrong one, so a refusal comes only from the code check. After each refusal,
 * the test checks that UserUtils saved no user or that the screen stayed open.
 */
package cc.fenvelia.yd.user;

import android.widget.CheckBox;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.ui.activity.main.MainActivity;
import cc.fenvelia.yd.ui.activity.user.forget.ForgetActivity;
import cc.fenvelia.yd.ui.activity.user.login.SmsLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.UserLoginActivity;
import cc.fenvelia.yd.ui.activity.user.login.WxLogSmsActivity;
import cc.fenvelia.yd.ui.activity.user.login.WxLoginActivity;
import cc.fenvelia.yd.ui.activity.user.password.ForgetPasswordCodeActivity;
import cc.fenvelia.yd.ui.activity.user.registered.UserRegisteredActivity;
import cc.fenvelia.yd.ui.activity.user.registered.UserRegisteredListActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import cc.fenvelia.yd.ui.activity.user.registeredDetail.RegisteredSupplyActivity;
import cc.fenvelia.yd.utils.UserUtils;

import java.time.Duration;

import org.junit.Test;

import shopserver.UserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the login, WeChat, password and registration jobs rest on: wrong codes, unregistered phones, review, binding. */
public class UserRulesTest extends UserTest {

    @Test
    public void smsLoginRefusals() {
        SmsLoginActivity sms = smsLogin();
        type(sms, R.id.userregister_code, "13800000008");
        // A phone with no account has no city to wait for, so the test waits instead for the send
        // button to be enabled after the lookup.
        waitUntil("the city lookup", () -> sms.findViewById(R.id.userregister_btn_code).isEnabled());
        click(sms, R.id.userregister_btn_code);
        assertToast("用户还未注册任何云店, 请先注册");

        type(sms, R.id.userregister_code, "13800000001");
        waitUntil("the login city", () -> cityOf(sms) == 1);
        click(sms, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        type(sms, R.id.sms_code, wrong(code("13800000001")));
        ((CheckBox) sms.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(sms, R.id.login_tv);
        assertToast("验证码错误");
        assertNull(UserUtils.getUserInfo());
        // Sixty seconds on the main looper end the countdown that the earlier send started,
        // restoring the button's text and enabling it again.
        shadowOf(sms.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(sms, R.id.userregister_btn_code));
        assertTrue(sms.findViewById(R.id.userregister_btn_code).isEnabled());

        // The code is still typed into the field, but this account is under review, so login is
        // refused with a toast rather than on the code.
        type(sms, R.id.userregister_code, "13800000003");
        waitUntil("the login city", () -> cityOf(sms) == 1);
        click(sms, R.id.userregister_btn_code);
        type(sms, R.id.sms_code, code("13800000003"));
        click(sms, R.id.login_tv);
        assertToast("账号审核中，请耐心等待");
        assertNull(UserUtils.getUserInfo());
    }

    @Test
    public void weChatCodesAndBinding() {
        String used = UserRoutes.wxAuthorize(server.store(), "oWx-ming");
        // The first screen that opens with the code uses it up and moves to WeChat login; a second
        // open with the same code is refused and stays open.
        WxLoginActivity wx = next(open(SmsLoginActivity.class, intent(SmsLoginActivity.class).putExtra("code", used)), WxLoginActivity.class);
        SmsLoginActivity again = open(SmsLoginActivity.class, intent(SmsLoginActivity.class).putExtra("code", used));
        assertToast("微信授权已失效，请重新授权");
        assertFalse(again.isFinishing());

        // a phone with no account: the code is sent, the binding leads to registration
        type(wx, R.id.userregister_code, "13800000007");
        click(wx, R.id.login_tv);
        WxLogSmsActivity bind = next(wx, WxLogSmsActivity.class);
        ((CheckBox) bind.findViewById(R.id.item_chlid_check)).setChecked(true);
        click(bind, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        type(bind, R.id.sms_code, code("13800000007"));
        click(bind, R.id.login_tv);
        RegisteredDetailActivity detail = next(bind, RegisteredDetailActivity.class);
        assertEquals("13800000007", detail.getIntent().getStringExtra("phone"));

        // a WeChat user bound to an account logs straight in, from the password screen too
        String bound = UserRoutes.wxAuthorize(server.store(), "oWx-fang");
        // A WeChat id bound to an account logs straight in from the password screen too, with no
        // phone step.
        UserLoginActivity login = open(UserLoginActivity.class, intent(UserLoginActivity.class).putExtra("code", bound));
        next(login, MainActivity.class);
        assertEquals("湖畔面馆", UserUtils.getUserInfo().getUserRestaurantName());
    }

    @Test
    public void passwordCodeAndChange() {
        SmsLoginActivity sms = smsLogin();
        click(sms, R.id.pwd_login);
        UserLoginActivity login = next(sms, UserLoginActivity.class);
        click(login, R.id.forget_pwd);
        ForgetPasswordCodeActivity forget = next(login, ForgetPasswordCodeActivity.class);
        type(forget, R.id.et_phone, "13800000001");
        waitUntil("the login city", () -> cityOf(forget) == 1);
        click(forget, R.id.tv_get_code);
        assertToast("验证码发送成功");
        type(forget, R.id.et_code, wrong(code("13800000001")));
        type(forget, R.id.et_new_pwd, "666888");
        type(forget, R.id.et_new_pwd2, "666888");
        click(forget, R.id.tv_confirm);
        assertToast("验证码错误");
        // A wrong code leaves the reset screen open, and the old password still works for the
        // login below.
        assertFalse(forget.isFinishing());

        // the old password still holds; changing it needs it
        MainActivity main = login("13800000001", "123456");
        click(main, R.id.my);
        click(main, R.id.change_pwd_tv);
        ForgetActivity change = next(main, ForgetActivity.class);
        type(change, R.id.old_pwd_tv, "000000");
        type(change, R.id.new_pwd_tv, "777999");
        type(change, R.id.new_2_pwd_tv, "777999");
        click(change, R.id.logout_tv);
        // The change is refused while the old password is wrong. With the right one, the user is
        // logged out to SMS login and the server stores the new password.
        assertToast("原密码错误");
        type(change, R.id.old_pwd_tv, "123456");
        click(change, R.id.logout_tv);
        next(change, SmsLoginActivity.class);
        assertNull(UserUtils.getUserInfo());
        assertEquals("777999", server.store().account(101).password);
    }

    @Test
    public void registeredPhoneListsItsStores() {
        SmsLoginActivity sms = smsLogin();
        click(sms, R.id.registered);
        UserRegisteredActivity reg = next(sms, UserRegisteredActivity.class);
        type(reg, R.id.userregister_code, "13800000002");
        ((CheckBox) reg.findViewById(R.id.item_chlid_check)).setChecked(true);
        click(reg, R.id.userregister_btn_code);
        assertToast("验证码发送成功");
        type(reg, R.id.sms_code, wrong(code("13800000002")));
        click(reg, R.id.registered_tv);
        assertToast("验证码错误");
        type(reg, R.id.sms_code, code("13800000002"));
        click(reg, R.id.registered_tv);

        // A phone that already has accounts is not registered again; its stores are listed
        // instead.
        UserRegisteredListActivity list = next(reg, UserRegisteredListActivity.class);
        // Choosing the Ningbo store returns to SMS login with the phone filled in and that store's
        // city, 2, selected.
        item(list.findViewById(R.id.recycler_view), "宁波云店").findViewById(R.id.tv_select_login).performClick();
        idle();
        SmsLoginActivity back = next(list, SmsLoginActivity.class);
        assertEquals("13800000002", text(back, R.id.userregister_code));
        waitUntil("the chosen store", () -> cityOf(back) == 2);
    }

    @Test
    public void missingInfoIsAskedAfterLogin() {
        SmsLoginActivity sms = smsLogin();
        type(sms, R.id.userregister_code, "13800000006");
        waitUntil("the login city", () -> cityOf(sms) == 1);
        click(sms, R.id.userregister_btn_code);
        type(sms, R.id.sms_code, code("13800000006"));
        ((CheckBox) sms.findViewById(R.id.cb_checkbox)).setChecked(true);
        click(sms, R.id.login_tv);

        RegisteredSupplyActivity supply = next(sms, RegisteredSupplyActivity.class);
        // The account still lacks details, so login stops on a form, and no user is saved until
        // the form is submitted.
        assertNull(UserUtils.getUserInfo());
        click(supply, R.id.tv_submit);
        // Submitting with an empty restaurant name is refused before anything else is checked.
        assertToast("商户名称不能为空");
        type(supply, R.id.et_client_name, "小周快餐");
        assertEquals("中餐", wheel(supply, R.id.tv_category));
        assertEquals("小型(50座以下)", wheel(supply, R.id.tv_level));
        assertEquals("老板", wheel(supply, R.id.tv_register_type));
        type(supply, R.id.et_receiver_name, "周周");
        type(supply, R.id.et_receiver_phone, "13800000006");
        type(supply, R.id.et_address, "杭州市拱墅区湖墅南路1号");
        click(supply, R.id.tv_submit);
        next(supply, MainActivity.class);
        assertEquals("13800000006", UserUtils.getUserInfo().getAccount());
        // Submitting saves the name to account 106 on the server.
        assertEquals("小周快餐", server.store().account(106).restaurantName);
    }

    /**
     * Changes only the first character: a 9 becomes 0, and any other digit goes up by one, so
     * "4821" becomes "5821" and "9310" becomes "0310". The code must begin with a digit.
     */
    private static String wrong(String code) {
        return (code.charAt(0) == '9' ? "0" : String.valueOf(code.charAt(0) - '0' + 1)) + code.substring(1);
    }
}
