/*
 * A plain TextView subclass with only the XML-inflation constructor, so it can be named in
 * layouts.
 */
package android.support.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The close control of an ad dialog. */
public class CountCloseView extends TextView {
    public CountCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
