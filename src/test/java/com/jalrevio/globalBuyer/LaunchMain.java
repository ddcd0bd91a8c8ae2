/*
 * main runs only the launch method of the nested Launch class through JUnitCore. It prints the
 * stack trace of each failure to standard error and exits with 0 only when the run succeeded, so a
 * shell can test the outcome. Launch moves through the screens in a fixed order and lets
 * AppTestSupport settle queued work and server answers before it reads each view. show takes its
 * file number from the shots counter, so the pictures come out as 1.png, 2.png and on, in the
 * order the screens are reached.
 */
package com.jalrevio.globalBuyer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric against the shop server stand-in.
 * It starts the manifest's launcher twice, as a first and as a later start, and prints the text of
 * each screen it reaches and writes a PNG of it to target/launch/. On the first start it goes
 * through the guide: its last page, the terms (accepted) and the area choice.
 */
public class LaunchMain {

    public static void main(String[] args) {
        // Request.method selects the single test method, and JUnitCore still honours Launch's
        // RunWith, so the run gets a Robolectric environment outside any build tool.
        Result result = new JUnitCore().run(Request.method(Launch.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A nonzero exit code means at least one failure or error was reported above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics with a fixed 360x640 dp xhdpi screen gives views real sizes, and draw()
     * paints real pixels into the bitmaps that show saves.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {

        /**
         * Grows by one per picture within a run; files from an earlier run with the same numbers
         * are overwritten.
         */
        private int shots;

        @Test
        public void launch() throws Exception {
            AppTestSupport.startServer();

            Activity guide = startLauncher();
            show("First start", guide);
            ViewPager pager = guide.findViewById(R.id.guide_pager);
            // Jumps straight to the last page (count minus one), where the guide's finish button
            // is expected.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            AppTestSupport.settle();
            // ViewPager keeps neighbouring pages as children too, so each one is searched and only
            // the visible finish button is clicked; every page child must contain an enter_finish
            // view, or getVisibility is called on null.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View finish = pager.getChildAt(i).findViewById(R.id.enter_finish);
                if (finish.getVisibility() == View.VISIBLE) {
                    finish.performClick();
                }
            }
            AppTestSupport.settle();
            // The terms open as a dialog rather than an activity, so they are fetched from
            // Robolectric's record of dialogs after the settle.
            Dialog terms = ShadowDialog.getLatestDialog();
            show("The terms", terms.getWindow().getDecorView());
            // Accepting the terms starts the area screen, which startNext then takes from the
            // guide.
            terms.findViewById(R.id.dialog_center_btn).performClick();

            Activity area = AppTestSupport.startNext(guide);
            RecyclerView regions = area.findViewById(R.id.recycler_view);
            // Region rows arrive from the server later, so the wait keeps the picture from showing
            // an empty list.
            AppTestSupport.idleUntil(() -> regions.getChildCount() > 0);
            show("The area and currency", area);
            area.findViewById(R.id.confirm).performClick();
            Activity main = AppTestSupport.startNext(area);
            AppTestSupport.awaitStartDialogs();
            AppTestSupport.settle(); // the pop-ups' pictures
            show("After the guide", main);
            // getShownDialogs also returns dialogs that have been dismissed, such as the terms, so
            // isShowing keeps only those still open.
            for (Dialog popup : ShadowDialog.getShownDialogs()) {
                if (popup.isShowing()) show("A start pop-up", popup.getWindow().getDecorView());
            }
            RecyclerView goods = main.findViewById(R.id.home_hot_goods_list);
            // Scrolling by one row's height brings new rows into binding; the two settles below
            // let their pictures load before the shot.
            goods.scrollBy(0, goods.getChildAt(0).getHeight());
            AppTestSupport.settle();
            AppTestSupport.settle(); // the pictures of the rows bound now
            show("The home tab's goods", main);

            // This second start runs with the settings left by the first pass, so the launcher
            // goes on to its next screen instead of the guide.
            Activity launcher = startLauncher();
            Activity next = AppTestSupport.startNext(launcher);
            AppTestSupport.settle();
            show("Next start", next);
        }

        /**
         * Resolves the launcher activity from the manifest's launch intent instead of a class
         * literal, so the run follows whatever the manifest declares.
         */
        private Activity startLauncher() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through its lifecycle until it is visible, so its views
            // are laid out before anything is read.
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            AppTestSupport.settle();
            return activity;
        }

        private void show(String title, Activity activity) throws Exception {
            show(title + " (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
        }

        private void show(String title, View root) throws Exception {
            // The pre-increment makes the first file 1.png; mkdirs creates target/launch on first
            // use.
            File png = new File("target/launch/" + (++shots) + ".png");
            png.getParentFile().mkdirs();
            // root must already be laid out, since createBitmap throws for a width or height of
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + title + ": " + png);
            System.out.println(AppTestSupport.visibleText(root));
        }
    }
}
