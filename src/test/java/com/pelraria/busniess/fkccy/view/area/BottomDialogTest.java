/*
 * Shows the area picker on a Robolectric activity and walks the province, city and district levels
 * by clicking list rows. It checks the tabs, the rows shown and the single string handed to the
 * listener. JUnit builds a new instance for each test, so the constructor opens a new dialog every
 * time.
 */
package com.pelraria.busniess.fkccy.view.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.shmj.xiaoxiucai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomDialogTest {

    /**
     * A one-slot array lets the listener lambda store the picked area. It stays null until the
     * last level is chosen.
     */
    private final String[] picked = {null};
    private final BottomDialog dialog = new BottomDialog(Robolectric.setupActivity(Activity.class));
    private final TabLayout tabs;
    private final RecyclerView list;

    public BottomDialogTest() {
        dialog.setAreaSelectListener(area -> picked[0] = area);
        dialog.show();
        tabs = dialog.findViewById(R.id.area_tabs);
        list = dialog.findViewById(R.id.area_list);
        // Rows only exist after the RecyclerView lays out, which happens when the main looper
        // runs.
        layout();
    }

    @Test
    public void pickingProvinceCityAndDistrictHandsOverTheFullName() {
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals("北京市", row(0));
        pick("广东省");
        assertEquals(2, tabs.getTabCount());
        assertEquals("广东省", tabs.getTabAt(0).getText());
        assertEquals("广州市", row(0));
        pick("深圳市");
        assertEquals(3, tabs.getTabCount());
        assertEquals("罗湖区", row(0));

        // Going back to the first tab shows the provinces again and keeps the later tabs, since
        // tab 2 can still be selected afterwards.
        tabs.getTabAt(0).select();
        layout();
        assertEquals("北京市", row(0));
        tabs.getTabAt(2).select();
        layout();
        // Choosing a city and returning to the district tab hands nothing over yet.
        assertNull(picked[0]);
        pick("南山区");
        // The picked names are joined with single spaces, and the dialog closes itself.
        assertEquals("广东省 深圳市 南山区", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonCloses() {
        dialog.findViewById(R.id.area_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(picked[0]);
    }

    private void pick(String name) {
        // Searches only the rows laid out now, so a name below the visible rows is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(row(i))) {
                list.getChildAt(i).performClick();
                layout();
                return;
            }
        }
        // Fails with the name that was missing.
        assertTrue("no row " + name, false);
    }

    private String row(int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
