/*
 * Robolectric tests of MainActivity's own start-up and exit behaviour: a version check against the
 * test server that raises an upgrade dialog, and a back press that exits only when repeated. The
 * server is started before each test.
 */
package com.quavavel.blueberry;

import static com.quavavel.blueberry.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.quavavel.blueberry.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The main screen's own jobs beside its tabs and centre button (those run in AppRunTest): the upgrade check
 * and leaving by pressing back twice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void server() throws IOException {
        AppTestSupport.server();
    }

    @After
    public void sameVersionAgain() {
        // Cleared after every test, so a newer version set by one test does not raise the dialog
        // in the next.
        System.clearProperty("stubserver.latestVersion");
    }

    @Test
    public void newerVersionOnServerShowsUpgradeDialog() throws Exception {
        // The property is set before the activity is built, because the check runs as the screen
        // starts; 9.9.9 is above the app's 1.0.0, which the dialog text also shows.
        System.setProperty("stubserver.latestVersion", "9.9.9");
        Robolectric.setupActivity(MainActivity.class);
        // The check answers asynchronously, so the test polls until a dialog exists instead of
        // asserting right after setup.
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 9.9.9", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("新版本 9.9.9 已发布（当前 1.0.0），建议升级。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first press only shows a toast and leaves the activity running; the second press,
        // made straight after, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
