/*
 * Robolectric tests for TestActivity, the settings screen that fills MCHConstant. Typing into the
 * fields and pressing btn_set stores them, shows a toast and finishes the activity, and a new
 * instance shows the saved address again. The drop-down list has 19 channel rows. Row 0 fills the
 * address, game id and sign key; later rows may fill the address only. UnityHostExample also uses
 * open and type to point the SDK at its server.
 */
package com.weldatra.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.paysdk.R;
import com.weldatra.paysdk.config.MCHConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    public static TestActivity open() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    public static void type(TestActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(TestActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setButtonStoresTheValuesAndReopenShowsThem() {
        TestActivity activity = open();
        // Text before the URL is dropped: only the URL part is stored as the address.
        type(activity, R.id.et_number, " my server http://127.0.0.1:9/sdk.php");
        type(activity, R.id.edt_paysdk_signkey, "key");
        type(activity, R.id.edt_promoteId, "7");
        activity.findViewById(R.id.btn_set).performClick();

        MCHConstant constant = MCHConstant.getInstance();
        assertEquals("http://127.0.0.1:9/sdk.php", constant.getIpAddress());
        assertEquals("key", constant.getMCHKEY());
        assertEquals("7", constant.getPromoteId());
        assertEquals("点击了设定按钮", ShadowToast.getTextOfLatestToast());
        // Pressing set also closes the screen.
        assertTrue(activity.isFinishing());

        // A second instance shows the saved address, so the value outlives the first activity.
        TestActivity again = open();
        assertEquals("http://127.0.0.1:9/sdk.php", text(again, R.id.et_number));
    }

    @Test
    public void presetRowsFillTheAddressAndRowsZeroFillTheOtherFields() {
        TestActivity activity = open();
        activity.findViewById(R.id.ib_down_arrow).performClick();
        // changePop is a popup whose content view is the list of channels.
        ListView list = (ListView) activity.changePop.getContentView();
        assertEquals(19, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("http://a2.platform.example/sdk.php", text(activity, R.id.et_number));
        assertEquals("74", text(activity, R.id.edt_gameId));
        assertEquals("YOUR_SIGN_KEY", text(activity, R.id.edt_paysdk_signkey));

        activity.findViewById(R.id.ib_down_arrow).performClick();
        ((ListView) activity.changePop.getContentView()).performItemClick(null, 2, 2);
        assertEquals("h.php", text(activity, R.id.et_number));
        assertEquals("74", text(activity, R.id.edt_gameId));
        activity.findViewById(R.id.btn_set).performClick();
        // The field text is stored as given, even when it has no scheme.
        assertEquals("h.php", MCHConstant.getInstance().getIpAddress());
    }
}
