/*
 * Walks the tab views of a TabLayout, clearing each one's minimum width and halving its side
 * padding; only tabs that exist at call time change.
 */
package com.pelraria.busniess.fkccy.view.area;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets each tab of the area picker be as wide as its text.
 */
public final class TabLayoutUtils {

    private TabLayoutUtils() {
    }

    public static void updateTabs(TabLayout tabLayout) {
        // Expects the TabLayout's first child to be the ViewGroup holding the tabs.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setMinimumWidth(0);
            // Integer halving: 13 px becomes 6, and a second call halves again.
            tab.setPadding(tab.getPaddingLeft() / 2, tab.getPaddingTop(), tab.getPaddingRight() / 2, tab.getPaddingBottom());
        }
    }
}
