/*
 * Opens the about screen under Robolectric and checks its title. It checks that two rows each
 * start H5Activity with their page address and that the started intent really loads that address
 * in the web view. Finally it checks that back finishes the screen.
 */
package com.pelraria.busniess.fkccy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelraria.business.H5Urls;
import com.pelraria.busniess.nativeh5.H5Activity;
import com.shmj.xiaoxiucai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void titleRowsOpenTheirPagesAndBackCloses() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());

        // Each click is checked right away with getNextStartedActivity, which hands out started
        // intents in order, so the two rows cannot be mixed up.
        activity.findViewById(R.id.hx).performClick();
        assertOpened(shadowOf(activity).getNextStartedActivity(), H5Urls.USER_AGREEMENT);
        activity.findViewById(R.id.hu).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertOpened(privacy, H5Urls.PRIVACY_POLICY);

        // Builds the page from the recorded intent, so the extra written by the about screen and
        // the one read by H5Activity must match.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, privacy).setup().get();
        assertEquals(H5Urls.PRIVACY_POLICY, shadowOf(page.getWebView()).getLastLoadedUrl());

        activity.findViewById(R.id.title_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Only the target class name and the EXTRA_URL extra are compared; flags are not checked.
     */
    private static void assertOpened(Intent intent, String url) {
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(H5Activity.EXTRA_URL));
    }
}
