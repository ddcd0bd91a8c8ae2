/*
 * Checks where the launcher leads on a first start and on a later one, against the server that
 * AppTestSupport starts once for the whole class. Settings are reset before each test, so a test
 * begins as a first start unless it switches the guide off itself. Both tests build the manifest's
 * launcher activity, which must be GuideActivity, and follow it either to the guide with regions
 * loaded or straight to MainActivity.
 */
package com.jalrevio.globalBuyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrevio.globalBuyer.activity.GuideActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void freshSettings() throws Exception {
        AppTestSupport.resetSettings();
    }

    private static Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity is built from GuideActivity.class; the assertion that follows checks that
        // the manifest's launcher still names that class.
        Activity activity = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        return activity;
    }

    @Test
    public void firstStartShowsTheGuideAndLoadsRegionsAndRates() throws Exception {
        Activity guide = startLauncher();
        // Regions load in the background after the guide shows, so the test waits until the cache
        // is no longer empty before it reads it.
        AppTestSupport.idleUntil(() -> !AppDataCache.getInstance().getRegions().isEmpty());

        assertTrue(AppTestSupport.visibleText(guide.getWindow().getDecorView()).length() > 0);
        assertTrue(AppDataCache.getInstance().getRegions().contains("currency"));
        assertFalse(guide.isFinishing());
    }

    @Test
    public void laterStartsOpenTheMainScreenWithItsTabs() throws Exception {
        // With the guide off, the launcher finishes at once and starts the main screen, which the
        // isFinishing check and startNext rely on.
        AppSettings.getInstance().setStartGuide(false);
        Activity launcher = startLauncher();
        assertTrue(launcher.isFinishing());

        MainActivity main = AppTestSupport.startNext(launcher);
        // The home tab fills from a server answer after the screen is created, so the test waits
        // for the brand text before taking the snapshot it asserts on.
        AppTestSupport.idleUntil(() -> AppTestSupport.visibleText(main.getWindow().getDecorView()).contains("Adidas"));
        String shown = AppTestSupport.visibleText(main.getWindow().getDecorView());
        for (int tab : new int[]{R.id.home_fl, R.id.classify_fl, R.id.shoppingCart_fl, R.id.mine_fl, R.id.help_fl}) {
            assertTrue(main.findViewById(tab).isShown());
        }
        // the home tab shows the brands the server answered
        assertTrue(shown, shown.contains("Adidas"));
    }
}
