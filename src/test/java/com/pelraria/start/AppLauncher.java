/*
 * Runs the login activity under Robolectric against an AccountServer listening on port 8930, then
 * lets two seconds of main-looper time pass. After that it prints every visible text and saves a
 * PNG of the window. The server is stopped in finally, so the port is released even if setup or
 * drawing throws. Native graphics mode and the fixed 360x720dp xhdpi configuration make the saved
 * picture a real rendering at a predictable size.
 */
package com.pelraria.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelraria.busniess.login.view.activity.LoginScholarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubs.server.AccountServer;

/**
 * Starts the app as a user does, on Robolectric: the account server stand-in runs on this
 * machine, the launcher activity opens, the texts it shows are printed and a picture of it is
 * written to target/screen.png. Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AccountServer server = new AccountServer();
        server.start(8930);
        try {
            // Paused so the activity's animations only advance during the idleFor below.
            ShadowChoreographer.setPaused(true);
            LoginScholarActivity activity = Robolectric.setupActivity(LoginScholarActivity.class);
            // Runs posted and delayed main-looper work up to two seconds ahead, so the screen has
            // settled before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            // At xhdpi's 2x density, the 360x720dp screen is 720x1440 pixels, which the decor view
            // fills.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative, so a target directory must exist under the working directory.
            // PNG is lossless, so the quality value of 100 has no effect.
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk: a view that isn't VISIBLE skips its whole subtree, and any TextView with
     * non-empty text prints indented, including subclasses such as buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
