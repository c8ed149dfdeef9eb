/*
 * Follows the launcher's handoff by hand: the splash activity is built, the main looper's clock is
 * advanced three seconds so its delayed start fires, and the intent it started is used to build
 * the next screen. That screen then runs for five real seconds while the main looper is drained,
 * so network replies arrive and are shown. Finally the decor view is drawn into a bitmap, written
 * as PNG, and the view tree is walked for its visible text.
 */
package com.gt.youxigt;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.SplashActivity;

/**
 * The app's start, not a test: README's start command runs it. Robolectric is the host: the launcher activity
 * starts with the stand-in server up, the splash delay passes, the screen reached is saved as target/start.png
 * and its visible text printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // setup takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing looper time, not waiting, lets the splash's delayed step run at once.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Wall-clock time, since replies come from other threads and are posted to the main
        // looper, which is drained every 50 ms.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        // Uses the size the decor got in layout; NATIVE graphics mode is what makes draw produce
        // real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + ", saved as " + file.getAbsolutePath());
        printText(root);
    }

    private static void printText(View view) {
        // isShown also checks the ancestors, so hidden branches are skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
