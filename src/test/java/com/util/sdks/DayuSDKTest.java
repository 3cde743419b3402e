/*
 * Robolectric tests that drive the dayuSDK bridge the way Unity would. Each call runs on its own
 * thread, then the main looper is drained so dialogs and HTTP replies posted to it get handled. A
 * local PlatformServer answers the requests. Assertions read what reached Unity through
 * UnityPlayer.messages, what was shared through IWXAPI.sent, and log lines. Before each test the
 * server starts, the Unity list is cleared, a fresh Activity becomes current and the SDK is set up
 * against the server; after each test the server stops.
 */
package com.util.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unity3d.player.UnityPlayer;
import com.util.copybuffer.ClipboardTools;
import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DayuSDKTest {

    /**
     * A new server for each test, so its accounts, ids and paid flag always start fresh.
     */
    PlatformServer server;
    /**
     * The same static list that UnitySendMessage appends to. It is shared by every test, which is
     * why start clears it.
     */
    List<String> unity = UnityPlayer.messages;

    // Unity calls from its own thread.
    public static void fromUnity(Runnable call) throws InterruptedException {
        // Joining before idle makes sure everything the call posted to the main looper is queued,
        // so idle then runs it. An exception thrown on this thread does not fail the test by
        // itself.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times 50 ms, about five seconds. Each round idles the main looper,
        // because HTTP callbacks arrive there. The final assert fails if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void press(int button) {
        // Clicks a button on the most recently shown dialog, then idles so the click's posted work
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The SDK logs each answer of the server once it has handled it.
    public static int answers() {
        // Counts every line ever logged under MCApi. Callers therefore compare with a count taken
        // before a request, not with a fixed number.
        return ShadowLog.getLogsForTag("MCApi").size();
    }

    // Types into the SDK's login dialog as a player would.
    public static void login(String account, String password) throws InterruptedException {
        // Once fromUnity returns, the login dialog exists, because fromUnity idles the main
        // looper.
        fromUnity(dayuSDK::Login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText(account);
        ((EditText) dialog.findViewById(android.R.id.text2)).setText(password);
        // Must be counted before pressing, since pressing starts the request.
        int before = answers();
        press(AlertDialog.BUTTON_POSITIVE);
        // MCApi logs the reply and calls the observer in the same main-looper task, so a higher
        // count means the login result has already been delivered.
        await(() -> answers() > before);
    }

    String last() {
        // The last message Unity received; throws if none has arrived.
        return unity.get(unity.size() - 1);
    }

    SendMessageToWX.Req lastShared() {
        // IWXAPI.sent is static and never cleared here, so only its last entry is read.
        return IWXAPI.sent.get(IWXAPI.sent.size() - 1);
    }

    @Before
    public void start() throws Exception {
        server = new PlatformServer();
        unity.clear();
        // A fresh activity for each test, since the exit test finishes the one it uses.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before InitSDK so that the URLs it builds point at this test's server.
        MCHConstant.getInstance().setIpAddress(server.address());
        fromUnity(() -> dayuSDK.InitSDK("7", "推广员", "74", "测试游戏", "app74"));
        fromUnity(() -> new dayuSDK().RegistID("wx0123456789"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void initStoresTheValuesAndBuildsTheUrls() {
        MCHConstant constant = MCHConstant.getInstance();
        // InitSDK's five arguments must land in these fields, in this order.
        assertEquals("7 推广员 74 测试游戏 app74", String.join(" ", constant.getPromoteId(), constant.getPromoteAccount(),
                constant.getGameId(), constant.getGameName(), constant.getGameAppid()));
        assertTrue(constant.getLoginUrl().startsWith(server.address()));
    }

    @Test
    public void loginSendsUidAndTokenAndAWrongPasswordSendsNothing() throws Exception {
        login("player", "secret");
        // The user_id must be digits and the token a random UUID, i.e. hex digits and dashes. The
        // whole message doubles as the assert's failure text.
        assertTrue(last(), last().matches("dayuSDK\\.ondayuSDKLogin \\{\"uid\":\"\\d+\",\"token\":\"[-0-9a-f]+\"}"));

        // Same account with another password: the server keeps the first password for each account
        // and answers status 0.
        login("player", "wrong");
        // Still one message: a failed login sends nothing to Unity and is only logged under the
        // bridge's own tag.
        assertEquals(1, unity.size());
        assertEquals("Login faile!", ShadowLog.getLogsForTag("dayuSDK-log----").get(0).msg);
    }

    @Test
    public void onlyAPaidOrderSendsSuccess() throws Exception {
        login("buyer", "secret");
        int before = answers();
        // While paid is false the server answers status 0, and nothing reaches Unity, so the wait
        // is on the log instead.
        fromUnity(() -> dayuSDK.Pay(6, "extend", "60 钻石", "钻石"));
        await(() -> answers() > before);
        assertEquals(1, unity.size());

        // Makes the server answer status 100, which the bridge turns into kSuccess.
        server.paid = true;
        fromUnity(() -> dayuSDK.Pay(6, "extend", "60 钻石", "钻石"));
        // This time the wait is on the Unity list, because a success is reported there.
        await(() -> unity.size() == 2);
        assertEquals("dayuSDK.ondayuSDKPay kSuccess", last());
    }

    @Test
    public void logOutForgetsTheUserAndFailsWithNobody() throws Exception {
        login("player", "secret");
        // The first log-off has a user, so MCApi gives -5 and the bridge sends kSuccess. The
        // second finds no user, gives -6 and sends kFail.
        fromUnity(() -> new dayuSDK().LogOut());
        assertEquals("dayuSDK.ondayuSDKLogout kSuccess", last());
        fromUnity(() -> new dayuSDK().LogOut());
        assertEquals("dayuSDK.ondayuSDKLogout kFail", last());
    }

    @Test
    public void exitSwitchesAccountOrEndsTheGame() throws Exception {
        login("player", "secret");
        fromUnity(() -> new dayuSDK().Exit());
        // The negative button is switch account, which reports -2; the bridge turns that into a
        // logout success.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("dayuSDK.ondayuSDKLogout kSuccess", last());

        fromUnity(() -> new dayuSDK().Exit());
        // The positive button is exit, which finishes the current activity.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(UnityPlayer.currentActivity.isFinishing());
    }

    @Test
    public void textShareGoesToTheSessionOrTheTimeline() throws Exception {
        // true picks the chat session scene and false the timeline; each check reads only the last
        // request.
        fromUnity(() -> dayuSDK.ShardMessageToSession("hello", true));
        assertEquals("text", lastShared().transaction);
        assertEquals("hello", ((WXTextObject) lastShared().message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneSession, lastShared().scene);
        fromUnity(() -> dayuSDK.ShardMessageToSession("hello", false));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastShared().scene);
    }

    @Test
    public void pictureShareSendsTheImageAndThumbnail() throws Exception {
        File png = File.createTempFile("share", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 300 by 200 PNG is written to a file, because the bridge reads the picture from a
            // path.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        fromUnity(() -> dayuSDK.SharePicToFriend(png.getPath(), false));
        byte[] image = ((WXImageObject) lastShared().message.mediaObject).imageData;
        assertEquals(300, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        byte[] thumb = lastShared().message.thumbData;
        // The thumbnail must come out 150 pixels wide, half the source width, while the full image
        // keeps 300.
        assertEquals(150, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastShared().scene);
    }

    @Test
    public void clipboardGivesNullBeforeACopyThenTheCopiedText() throws Exception {
        // Before any copy the tools return the text "null", not a null reference.
        assertEquals("null", ClipboardTools.getTextFromClipboard());
        fromUnity(() -> {
            try {
                // Any exception is rethrown unchecked so the body fits a Runnable.
                ClipboardTools.copyTextToClipboard("邀请码 42");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("邀请码 42", ClipboardTools.getTextFromClipboard());
    }

    @Test
    public void mediaScanIsBroadcastForAFileAndNotForNull() throws Exception {
        fromUnity(() -> ClipboardTools.notifyUpdateScannerFile(null));
        // A null path must broadcast nothing. Index 0 below then works because the list was empty
        // before the real path.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        fromUnity(() -> ClipboardTools.notifyUpdateScannerFile("/sdcard/shot.png"));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), sent.getData());
    }
}
