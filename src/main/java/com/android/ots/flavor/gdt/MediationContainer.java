/*
 * A FrameLayout with only the XML constructor, which f.a passes to the GDT SDK as the ad's root
 * view.
 */
package com.android.ots.flavor.gdt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a GDT ad is bound into. */
public class MediationContainer extends FrameLayout {
    public MediationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
