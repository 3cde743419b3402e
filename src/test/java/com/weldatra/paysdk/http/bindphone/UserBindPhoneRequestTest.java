/*
 * Tests UserBindPhoneRequest against a local PlatformServer, recording each Handler message as its
 * what code and text joined by a space. Binding a fresh number gives 51 with empty text, and a
 * second account on the same number gives 52 with the server's message. A non-JSON reply and an
 * unreachable server each give 52 with their own text.
 */
package com.weldatra.paysdk.http.bindphone;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.util.sdks.DayuSDKTest;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserBindPhoneRequestTest {

    PlatformServer server;
    final List<String> received = new ArrayList<>();
    /**
     * Runs on the main looper, which await idles, so messages arrive while await polls.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), msg -> received.add(msg.what + " " + msg.obj));

    String bind(String url, String account, String phone) throws InterruptedException {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", account);
        params.addBodyParameter("phone", phone);
        // The index is taken before posting, so the entry returned belongs to this call even after
        // earlier ones.
        int before = received.size();
        new UserBindPhoneRequest(handler).post(url, params);
        DayuSDKTest.await(() -> received.size() > before);
        return received.get(before);
    }

    @Before
    public void start() throws Exception {
        server = new PlatformServer();
        MCHConstant.getInstance().setIpAddress(server.address());
        // No SDK setup runs in these tests, so the URLs are built here; otherwise getBindPhoneUrl
        // is null.
        MCHConstant.getInstance().initSDKChannelUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFreshNumberIsBoundAndANumberBoundElsewhereIsRefused() throws Exception {
        String url = MCHConstant.getInstance().getBindPhoneUrl();
        assertEquals("51 ", bind(url, "player", "13800000000"));
        assertEquals("52 该手机号已被绑定", bind(url, "other", "13800000000"));
    }

    @Test
    public void aReplyThatIsNotJsonOrNoServerGives52() throws Exception {
        // The bare address has no s= query, so the server answers with HTML, which is not JSON.
        assertEquals("52 参数异常", bind(server.address(), "player", "13800000000"));
        // After stop the port refuses connections, which takes the network-failure path.
        server.stop();
        assertEquals("52 网络异常", bind(server.address(), "player", "13800000000"));
    }
}
