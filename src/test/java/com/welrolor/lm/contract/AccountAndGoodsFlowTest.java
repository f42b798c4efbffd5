/*
 * Runs the phone account and goods presenters end to end against ApiStandIn, with each view built
 * as a dynamic proxy that records its calls. Every presenter answer lands in the shared calls map
 * under the view method's name. await runs the main looper until that name shows up, then removes
 * it, so the next await of the same name needs a fresh call. The first test chains code, check,
 * password, login, publish, list and search, each step using what the one before produced. The
 * second checks which login answers reach loginSucc and which reach loginFial, and with what
 * message.
 */
package com.welrolor.lm.contract;

import android.app.Application;
import android.os.Looper;

import com.welrolor.lm.Host;
import com.welrolor.lm.http.net.GoodsReq;
import com.welrolor.lm.http.vo.Goods;
import com.welrolor.lm.http.vo.Member;
import com.welrolor.lm.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone account and goods jobs through the app's own presenters against the API stand-in:
 * SMS code, code check, password, login, publish, the shop's list and the text search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountAndGoodsFlowTest {
    /**
     * Holds the last arguments for each view method name; a second call of the same method before
     * it is awaited overwrites the first.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        // Every interface method of the view only records its arguments, as an empty array when
        // called with none, and returns null.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        });
    }

    /** Runs the main looper, where the presenters answer, until the view gets the named call. */
    private Object[] await(String call) throws InterruptedException {
        // Allows at most 500 rounds of idling the main looper and sleeping 20 ms, about ten
        // seconds of sleep. After that the assertion fails and lists the names that did arrive.
        for (int i = 0; i < 500 && !calls.containsKey(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no " + call + " in " + calls.keySet(), calls.containsKey(call));
        return calls.remove(call);
    }

    @Test
    public void codeVerifyPasswordLoginPublishListAndSearch() throws Exception {
        ApiStandIn.start();
        String phone = Host.newPhone();

        PhoneLoginPresenter login = new PhoneLoginPresenter(view(PhoneLoginView.class));
        login.getCode(phone);
        await("getCode");
        String code = ApiStandIn.smsCode(phone);
        assertNotNull(code);
        // Picks a code sure to differ from the real one: 000000, unless the real code is 000000,
        // in which case 111111.
        login.codeVer(phone, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", await("loginFial")[0]);
        login.codeVer(phone, code);
        await("verSucc");
        login.updatePwd(phone, "abc123");
        // The test expects the password update to be answered through the view's getCode method.
        await("getCode");
        login.login(phone, "abc456");
        assertEquals("账号或密码错误", await("loginFial")[0]);
        login.login(phone, "abc123");
        Object[] in = await("loginSucc");
        Member member = (Member) in[0];
        assertEquals(phone, member.getPhone());
        // The second loginSucc argument only has to be non-null; nothing else about it is checked.
        assertNotNull(in[1]);

        GoodsReq req = new GoodsReq();
        req.setUserId(member.getId());
        req.setCategoryId(0);
        // The phone number in the description keeps it apart from every other goods item, so the
        // searches below can expect exactly one match.
        req.setDesc("红色连衣裙 " + phone);
        req.setPrice("88");
        req.setGoodsImgs(new ArrayList<>(Collections.singletonList("http://app-img.example/test/dress.jpg")));
        new UpLoadPresenter(view(UploadView.class)).upload(req);
        await("upLoadSucc");

        new ShopPresenter(view(ShopView.class)).getData(member.getId(), 0);
        List<Goods> mine = (List<Goods>) await("setGoods")[0];
        assertEquals(1, mine.size());
        assertEquals("红色连衣裙 " + phone, mine.get(0).getDesc());
        assertEquals("http://app-img.example/test/dress.jpg", mine.get(0).getImg());

        SearchResultPresenter search = new SearchResultPresenter(view(SearchResultView.class));
        // Searching by the phone number finds only the goods published above, since only its
        // description contains that number.
        search.getSearchDate(phone, 1, 0, 0);
        List<Goods> found = (List<Goods>) await("setGoods")[0];
        assertEquals(1, found.size());
        assertEquals(mine.get(0).getId(), found.get(0).getId());
        assertEquals(member.getNickname(), found.get(0).getNickname());
        // The description holds no 衬衫 directly before the phone, so this query must come back
        // empty.
        search.getSearchDate("衬衫" + phone, 1, 0, 0);
        assertTrue(((List<Goods>) await("setGoods")[0]).isEmpty());
    }

    /** ApiCallback's rule: code 200 succeeds; -1, any other code and an HTTP error fail with a message. */
    @Test
    public void answersReachSuccessOrFailureAsApiCallbackDecides() throws Exception {
        ApiStandIn.start();
        // Host.account returns the phone it was given. Status 0 makes an account that login then
        // refuses as disabled, while null gives one that logs in.
        String phone = Host.account(Host.newPhone(), "abc123", null);
        String disabled = Host.account(Host.newPhone(), "abc123", 0);
        PhoneLoginPresenter login = new PhoneLoginPresenter(view(PhoneLoginView.class));
        login.login(phone, "abc123");
        await("loginSucc");
        login.login(phone, "wrong1");
        assertEquals("账号或密码错误", await("loginFial")[0]);
        login.login(disabled, "abc123");
        assertEquals("账号已禁用", await("loginFial")[0]);
        // The finally block switches the backend back on even when the assertion fails.
        ApiStandIn.backendDown(true);
        try {
            login.login(phone, "abc123");
            assertEquals("服务器异常，请稍后再试", await("loginFial")[0]);
        } finally {
            ApiStandIn.backendDown(false);
        }
    }
}
