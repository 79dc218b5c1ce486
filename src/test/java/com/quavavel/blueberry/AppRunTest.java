/*
 * Launches the app through its splash screen with Robolectric on a fixed 360x640 dp xhdpi screen
 * with native graphics, so drawn screens have real pixels. Before each test the stub server runs
 * and no one is logged in. firstRun writes the first-run flag straight into shared preferences
 * before the splash is built, and that flag picks the path. shoot idles the main looper, saves the
 * decor view and fails if every sampled pixel matches the corner. queued reads the upload queue on
 * networkIO, so its answer reflects the queue writes posted so far.
 */
package com.quavavel.blueberry;

import static com.quavavel.blueberry.AppTestSupport.after;
import static com.quavavel.blueberry.AppTestSupport.await;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavavel.blueberry.activity.MainActivity;
import com.quavavel.blueberry.activity.SplashActivity;
import com.quavavel.blueberry.activity.TallyActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.fragment.BillsFragment;
import com.quavavel.blueberry.fragment.FindFragment;
import com.quavavel.blueberry.fragment.HomeFragment;
import com.quavavel.blueberry.fragment.MineFragment;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app run in its host (README "Run"): the launcher screen against the stand-in server, first run through the
 * guide to the main screen, its four tabs and the tally screen, each drawn to target/screens/NAME.png; and a later
 * run, which opens the main screen after 1.5 s and uploads what was queued while logged out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunTest {
    private static final String PHONE = "13700137001";
    /**
     * Relative to the working directory the tests run in.
     */
    private static final File SCREENS = new File("target/screens");
    private BasicApp app;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.server();
        app = BasicApp.getApp();
        // Logged out before each test; idling lets work posted on the change run first.
        app.getSP().setLoginInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void firstRun(boolean first) {
        // commit rather than apply, so the flag is written before the splash reads it.
        app.getSP().getSharedPreferences().edit().putBoolean(SharedPreferencesUtil.KEY_ISFIRST, first).commit();
    }

    @Test
    public void firstRunGuideOpensMainScreenWithItsTabsAndTally() throws Exception {
        firstRun(true);
        // An empty database, so the category count below can only come from this first run.
        app.getDatabase().clear();
        after(app.getAppExecutors().diskIO(), () -> null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        // The splash clears the first-run flag as soon as it is set up.
        assertFalse(app.getSP().isFirst());
        int categories = after(app.getAppExecutors().diskIO(), () -> {
            try (Cursor cursor = app.getDatabase().query("SELECT * FROM categories", null)) {
                return cursor.getCount();
            }
        });
        // All default categories were written, and nothing else.
        assertEquals(CategoryUtil.getDefaultCategory().size(), categories);

        ViewPager guide = splash.findViewById(R.id.vp);
        assertEquals(3, guide.getAdapter().getCount());
        String[] titles = {"年轻人都在用的记账软件", "值得拥有的报表式账单", "坚持创新和令人惊喜的交互设计"};
        for (int i = 0; i < 3; i++) {
            // Without smooth scrolling, so the page is in place at once for the shot.
            guide.setCurrentItem(i, false);
            shoot(splash, "guide_" + (i + 1));
            assertTrue(shown(splash, titles[i]));
        }
        // Only the last page's button is on screen, so that one is clicked.
        click(shownSure(guide));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class))
                .setup().visible().get();
        int[] tabs = {R.id.vi_home, R.id.vi_bills, R.id.vi_find, R.id.vi_mine};
        String[] names = {"home", "bills", "find", "mine"};
        Class<?>[] fragments = {HomeFragment.class, BillsFragment.class, FindFragment.class, MineFragment.class};
        int blue = main.getResources().getColor(R.color.text_blue);
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            // Lets each tab's database reads finish before the shot.
            after(app.getAppExecutors().diskIO(), () -> null);
            if (i == 2) {
                // The third tab's list fills in later, so the shot waits until a known entry is
                // shown.
                await(() -> shown(main, "记账坚持不下来的五个原因"));
            }
            shoot(main, "main_" + names[i]);
            List<Fragment> added = main.getSupportFragmentManager().getFragments();
            for (Fragment fragment : added) {
                // Only the fragment of the tab just clicked is visible.
                assertEquals(fragment.getClass() == fragments[i], fragment.isVisible());
            }
            // Fragments are added on first visit and kept, so the count grows by one per tab.
            assertEquals(i + 1, added.size());
            TextView[] labels = {main.findViewById(R.id.tv_home), main.findViewById(R.id.tv_bills),
                    main.findViewById(R.id.tv_find), main.findViewById(R.id.tv_mine)};
            for (int j = 0; j < labels.length; j++) {
                // Exactly the clicked tab's label is in text_blue.
                assertEquals(i == j, labels[j].getCurrentTextColor() == blue);
            }
        }

        click(main.findViewById(R.id.img_mark));
        TallyActivity tally = Robolectric.buildActivity(TallyActivity.class, started(main, TallyActivity.class))
                .setup().visible().get();
        shoot(tally, "tally");
    }

    @Test
    public void laterRunOpensMainAfterPauseAndUploadsWhatWasQueued() throws Exception {
        firstRun(false);
        Bill bill = new Bill();
        bill.setRecordId(37001);
        bill.setCategoryId(1001);
        bill.setType(2);
        bill.setAmount(23.5);
        bill.setTime("20261218");
        // Saved while logged out, so it lands in the upload queue instead of on the server.
        app.getDataRepository().insertBill(bill);
        after(app.getAppExecutors().diskIO(), () -> null);
        assertTrue(queued(37001));
        // The login is stored only after the queueing, so the upload is left to the coming app
        // start.
        app.getSP().setLoginInfo(AppTestSupport.login(PHONE));
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        // Nothing is started right after setup.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by 1.5 s lets the delayed start happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        await(() -> !queued(37001));
        assertFalse(queued(37001));
        List<Bill> onServer = RetrofitClient.create(API.Account.class).listAll().execute().body().getData().getList();
        // Exactly one bill is on the server, the queued one, with its amount.
        assertEquals(1, onServer.size());
        assertEquals(23.5, onServer.get(0).getAmount(), 0);
    }

    /** Whether the bill waits in the upload queue (bill_sync), read after the queue writes so far. */
    private boolean queued(long recordId) {
        try {
            return after(app.getAppExecutors().networkIO(),
                    () -> app.getSyncDatabase().billSyncDAO().getBillSyncById(recordId) != null);
        } catch (Exception e) {
            // A checked failure becomes an AssertionError, so await's lambda can call this method.
            throw new AssertionError(e);
        }
    }

    /** The guide page's button that is on screen (only the last page shows one). */
    private static View shownSure(ViewPager guide) {
        for (int i = 0; i < guide.getChildCount(); i++) {
            View sure = guide.getChildAt(i).findViewById(R.id.btn_sure);
            // isShown checks visibility up the tree; the visible-rect check drops buttons on pages
            // the pager keeps off screen.
            if (sure.isShown() && sure.getGlobalVisibleRect(new android.graphics.Rect())) return sure;
        }
        throw new AssertionError("no 立即体验 button on screen");
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the next started screen is of another class; the intent is returned so that
        // screen can be built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether a shown view of the screen carries the text. */
    private static boolean shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This match ignores case and accepts a part of the text, and it also finds hidden views,
        // hence the isShown filter.
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) return true;
        }
        return false;
    }

    /** Draws the screen to target/screens/NAME.png and checks it is not blank. */
    private static void shoot(Activity activity, String name) throws IOException {
        // Idled first so pending layout and posted work appear in the picture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A zero size means the window was never laid out; the shot's name is the failure message.
        assertTrue(name, root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File out = new File(SCREENS, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        assertTrue(out.length() > 0);
        int corner = bitmap.getPixel(0, 0);
        boolean colours = false;
        // Samples every fourth pixel in both directions and stops at the first one that differs
        // from the top-left pixel.
        for (int y = 0; y < bitmap.getHeight() && !colours; y += 4) {
            for (int x = 0; x < bitmap.getWidth() && !colours; x += 4) {
                colours = bitmap.getPixel(x, y) != corner;
            }
        }
        assertTrue(name + " is blank", colours);
    }
}
