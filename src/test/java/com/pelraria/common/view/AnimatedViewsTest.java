/*
 * Drives three custom animated views with the Choreographer paused, advancing time only through
 * AppTest.runFrames so each test controls exactly how much animation time passes. It checks that
 * the loading scene moves until stopped and moves again when restarted, that the play ring redraws
 * until it is full, and that the stroke text draws an outline. Native graphics mode makes text
 * rasterize for real, so inked can count the pixels drawn into a bitmap.
 */
package com.pelraria.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.busniess.fkccy.view.NewStrokeTextView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.testing.AppTest;
import com.shmj.xiaoxiucai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedViewsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void pauseFrames() {
        // Paused before each test so that frames are only produced while runFrames idles the
        // looper, which makes the motion checks repeatable.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void loadingSceneMovesUntilStopped() {
        LoadingAniLayout scene = new LoadingAniLayout(activity);
        activity.setContentView(scene);
        // With a 1080x1920 size, adjustLayout sets the ly view's top margin to -20dp in pixels.
        scene.adjustLayout(1080, 1920);
        assertEquals(-ScreenUtils.dp2px(activity, 20),
                ((RelativeLayout.LayoutParams) scene.findViewById(R.id.ly).getLayoutParams()).topMargin);
        View cloud = scene.findViewById(R.id.ee);
        scene.start();
        assertMoving(cloud);

        // After stop, a further second of frames must leave the cloud's x translation exactly
        // unchanged, and start must then make it move again.
        scene.stop();
        float stopped = cloud.getTranslationX();
        AppTest.runFrames(1000);
        assertEquals(stopped, cloud.getTranslationX(), 0f);
        scene.start();
        assertMoving(cloud);
    }

    /**
     * One second runs first so that any start-up delay has passed, and then the x translation must
     * differ across the next second.
     */
    private static void assertMoving(View view) {
        AppTest.runFrames(1000);
        float before = view.getTranslationX();
        AppTest.runFrames(1000);
        assertTrue(view.getTranslationX() != before);
    }

    @Test
    public void playRingGrowsFrameByFrameUntilFull() {
        PlayVideoView ring = new PlayVideoView(activity);
        activity.setContentView(ring, new LinearLayout.LayoutParams(200, 200));
        // One frame before restart lets the ring attach and lay out, so the invalidations counted
        // afterwards come from the animation.
        AppTest.runFrames(16);
        ring.restart();
        // Invalidation is cleared after restart so that only redraws requested by the following
        // frames count.
        shadowOf(ring).clearWasInvalidated();
        AppTest.runFrames(16);
        assertTrue(shadowOf(ring).wasInvalidated());
        // After six seconds the ring is expected to be full, so 100ms of further frames must
        // request no redraw.
        AppTest.runFrames(6000);
        shadowOf(ring).clearWasInvalidated();
        AppTest.runFrames(100);
        assertFalse(shadowOf(ring).wasInvalidated());
    }

    @Test
    public void strokeTextDrawsAnOutlineInTheTextsColour() {
        // The outline adds pixels around the glyphs, so black NewStrokeTextView text inks more
        // pixels than the same text in a plain AppCompatTextView. In red, every inked pixel is
        // exactly red once alpha is ignored, which shows the outline uses the text colour.
        assertTrue(inked(new NewStrokeTextView(activity), Color.BLACK) > inked(new AppCompatTextView(activity), Color.BLACK));
        assertEquals(0, inked(new NewStrokeTextView(activity), Color.RED) - inked(new NewStrokeTextView(activity), Color.RED, Color.RED));
    }

    /** Pixels view draws with its text in color; with only, just those in exactly that colour (at any alpha). */
    private int inked(TextView view, int color, int... only) {
        view.setText("描边");
        view.setTextSize(40);
        view.setTextColor(color);
        // Both views are measured and laid out at exactly 400x200, so they draw into the same area
        // and their counts can be compared.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int inked = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                int pixel = bitmap.getPixel(x, y);
                // OR-ing with 0xFF000000 forces alpha to full, so an anti-aliased red edge pixel
                // still equals opaque red. With no only argument, every pixel passes the colour
                // test.
                boolean hue = only.length == 0 || (pixel | 0xFF000000) == only[0];
                // The bitmap starts fully transparent, so any alpha above 0 means something was
                // drawn at that pixel.
                inked += Color.alpha(pixel) > 0 && hue ? 1 : 0;
            }
        }
        return inked;
    }

}
