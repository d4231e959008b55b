/*
 * An ImageSpan fixed to baseline alignment, so callers pass only the drawable.
 */
package android.support.shadow.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a line of text, sitting on its baseline. */
public class a_2 extends ImageSpan {
    public a_2(Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
    }
}
