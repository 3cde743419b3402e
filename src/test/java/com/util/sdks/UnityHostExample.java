/*
 * Runs a whole game session as Unity would, each Unity message being printed as it arrives. It
 * first sets the server address through TestActivity's settings screen, then sets up the SDK, logs
 * in, pays once and logs off.
 */
package com.util.sdks;

import static com.util.sdks.DayuSDKTest.await;
import static com.util.sdks.DayuSDKTest.fromUnity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.weldatra.paysdk.R;
import com.weldatra.server.PlatformServer;
import com.weldatra.test.TestActivity;
import com.weldatra.test.TestActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Unity's part of the game, run by: mvn test -Dtest=UnityHostExample
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer();
        TestActivity settings = TestActivityTest.open();
        // btn_set copies the typed address into MCHConstant before the SDK is set up, so the URLs
        // point at this server.
        TestActivityTest.type(settings, R.id.et_number, server.address());
        settings.findViewById(R.id.btn_set).performClick();

        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // InitSDK runs after the settings step so the URLs are built from the address just set.
        fromUnity(() -> dayuSDK.InitSDK("0", "自然注册", "74", "测试游戏", "app74"));
        DayuSDKTest.login("player", "secret");
        int before = DayuSDKTest.answers();
        fromUnity(() -> dayuSDK.Pay(6, "extend", "60 钻石", "钻石"));
        // The pay result is not checked; paid is false, so the server answers status 0.
        await(() -> DayuSDKTest.answers() > before);
        fromUnity(() -> new dayuSDK().LogOut());
        server.stop();
    }
}
