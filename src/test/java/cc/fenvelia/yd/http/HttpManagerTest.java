/*
 * Checks how HttpManager hands the server's encrypted answers to a request listener. A success
 * arrives in onSuccess already decoded into the listener's generic type, for example a list of
 * city beans. A refused request arrives in onFailure with the server's own message. A 401 arrives
 * in onFailure with a fixed login-expired message and also clears the stored user. Both callbacks
 * of every listener append to one shared results list, so each test waits on the list's size and
 * then checks what kind of item arrived.
 */
package cc.fenvelia.yd.http;

import cc.fenvelia.yd.AppTest;
import cc.fenvelia.yd.http.bean.HttpBaseBean;
import cc.fenvelia.yd.http.bean.LoginCityBean;
import cc.fenvelia.yd.ui.fragment.sort.api.bean.response.SkuListBean;
import cc.fenvelia.yd.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.db.manager.UserManager;
import net.ralroren.bus.db.User;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** HttpManager's decoding of the server's encrypted answers: typed data, failures with the server's message, 401. */
public class HttpManagerTest extends AppTest {

    /**
     * Holds success values and failure messages alike, so a call that takes the wrong branch shows
     * up as a string where a bean was expected, or the other way round.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void decryptsDataIntoTheListenersType() {
        HttpManager.getInstance().getRegisterCustomerList("13800000002", new HttpRequestListener<List<LoginCityBean>>() {
            @Override
            protected void onSuccess(List<LoginCityBean> cities) {
                results.addAll(cities);
            }

            @Override
            protected void onFailure(String errorMsg) {
                results.add(errorMsg);
            }
        });
        // Phone 13800000002 is registered in two cities, so the decoded list has two entries, the
        // second with id 2.
        waitUntil("the city list", () -> results.size() == 2);
        assertEquals("杭州云店", ((LoginCityBean) results.get(0)).getName());
        assertEquals(2L, ((LoginCityBean) results.get(1)).getId());
    }

    @Test
    public void failureCarriesTheServersMessageAndA401LogsOut() {
        // The server refuses code 000000, and its message is passed through unchanged.
        HttpManager.getInstance().checkSmsCode("13800000001", "000000", new HttpRequestListener<HttpBaseBean>() {
            @Override
            protected void onSuccess(HttpBaseBean bean) {
                results.add(bean);
            }

            @Override
            protected void onFailure(String errorMsg) {
                results.add(errorMsg);
            }
        });
        waitUntil("the refused code", () -> results.size() == 1);
        assertEquals("验证码错误", results.get(0));

        // The user is inserted straight into the database without logging in; the cart request
        // then made for user 101 is the one the 401 below answers.
        User user = new User();
        user.setUserId("101");
        user.setAccount("13800000001");
        UserManager.getInstance().insert(user);
        HttpManager.getInstance().getCartSkus(new HttpRequestListener<List<SkuListBean>>() {
            @Override
            protected void onSuccess(List<SkuListBean> skus) {
                results.add(skus);
            }

            @Override
            protected void onFailure(String errorMsg) {
                results.add(errorMsg);
            }
        });
        waitUntil("the cart answer", () -> results.size() == 2);
        assertEquals("登录已失效，请重新登录", results.get(1));
        // Besides the failure message, the 401 removes the stored user.
        assertNull(UserUtils.getUserInfo());
    }
}
