/*
 * Records touch coordinates by installing a touch listener on the view in the constructor.
 */
package android.support.shadow.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * Where the last touch on an ad's view went down and came up, for the click report.
 */
public class a_2 {

    /**
     * Coordinates are the view's own pixels, truncated to int, and all stay 0 until a touch
     * arrives.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public a_2(View view) {
        // This replaces any touch listener already set on the view; returning false leaves the
        // touch to the view's own click handling.
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getX();
                downY = (int) event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                upX = (int) event.getX();
                upY = (int) event.getY();
            }
            return false;
        });
    }
}
