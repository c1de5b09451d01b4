package com.cyretix.offline.free.kpopwallpaper.fullhd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as Android would; not part of the test run.
 *
 *   mvn -q test -Dtest=Launch [-Dactivity=OnlineWallpapersActivity] [-Dextras=name_member=lisa,...]
 *
 * With the feed stand-in running, it starts the manifest's launcher activity, or the one named, lets
 * its loads finish, prints the texts on screen and writes a screenshot of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Process server = AppTestSupport.startFeedServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            String name = System.getProperty("activity", "");
            Intent intent = name.isEmpty()
                    ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    : new Intent().setClassName(context, context.getPackageName() + ".activities." + name);
            for (String extra : System.getProperty("extras", "").split(",")) {
                // The limit of 2 keeps any later '=' in the value: "a=b=c" gives key "a" and value
                // "b=c". Entries without '=' are skipped, including the single empty string that
                // an unset property splits into.
                String[] keyValue = extra.split("=", 2);
                if (keyValue.length == 2) {
                    intent.putExtra(keyValue[0], keyValue[1]);
                }
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 200 rounds of 10 ms looper time, each followed by 15 ms of real sleep, give
            // background loads about 5 s to post their results.
            for (int round = 0; round < 200; round++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(15);
            }

            View window = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName() + ", texts on screen:");
            printTexts(window);
            Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screenshot));
            File png = new File("target/launch-" + type.getSimpleName() + ".png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    private static void printTexts(View view) {
        // Prints only TextViews that are shown and not empty. Other views are descended into only
        // if they are ViewGroups, so hidden branches are walked but print nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
