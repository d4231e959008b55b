/*
 * Keeps its own reference to the touch listener so it can call it from onInterceptTouchEvent,
 * which sees the touches bound for its children.
 */
package android.support.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * An ad's area: each tap reaches the view it lands on, and the area's touch listener sees every
 * touch first, also those its children take, so the click report knows where the touch went.
 */
public class TouchInterceptRelativeLayout extends RelativeLayout {

    private OnTouchListener touchListener;

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        // The listener is stored here as well as passed to super, because View keeps its listener
        // private.
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        // Returning false never takes the gesture from the children, and the listener's return
        // value is ignored.
        return false;
    }
}
