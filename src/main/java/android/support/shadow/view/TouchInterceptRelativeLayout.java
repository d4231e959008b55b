package android.support.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * An ad's area: it takes every touch on its children itself, so a tap anywhere on the ad is one
 * tap on the ad.
 */
public class TouchInterceptRelativeLayout extends RelativeLayout {
    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
