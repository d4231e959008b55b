/*
 * Shows each newcomer and account dialog on a Robolectric activity, taps its buttons through
 * click, and checks four things: listener calls, dismissal, started activities, and the event
 * lines logged under EventTracker.TAG. The calls list records callbacks in the order they happen,
 * so assertions on it also check order, such as confirm before dismissed. Event lines are read
 * back from Robolectric's log through AppTest.logs, one message per event with fields separated by
 * |.
 */
package com.pelraria.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelraria.business.H5Urls;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.nativeh5.H5Activity;
import com.pelraria.testing.AppTest;
import com.shmj.xiaoxiucai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;


import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Before
    public void pauseFrames() {
        // Paused so the guide's endless animation only runs while click advances frames.
        ShadowChoreographer.setPaused(true);
    }
    /**
     * Each test starts with an empty list, because JUnit creates a new instance for every test
     * method.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void guideButtonsReachTheListenerAndReport() {
        NewComerGuideDialog dialog = new NewComerGuideDialog.Builder(activity).setListener(new NewComerGuideListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        }).setDismissListener(d -> calls.add("dismissed")).create();
        dialog.show();
        // Tapping az calls onConfirm, dismisses the dialog so the dismiss listener runs, and logs
        // a show and then a click event.
        click(dialog, R.id.az);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "dismissed"), calls);
        assertEquals(List.of("3001069|page|tianci|||show", "3001069|page|tianci|||click"), events());

        // This second guide has no dismiss listener. Tapping av calls onClose, which lands third
        // in calls after the first dialog's two entries.
        NewComerGuideDialog again = new NewComerGuideDialog.Builder(activity).setListener(new NewComerGuideListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onConfirm() {
            }
        }).create();
        again.show();
        click(again, R.id.av);
        assertFalse(again.isShowing());
        assertEquals("close", calls.get(2));
    }

    @Test
    public void rewardShowsTheCoinsAndTakesThem() {
        // 120 coins are shown in o_ as 120铜钱.
        NewComerRewardDialog dialog = new NewComerRewardDialog.Builder(activity).setRewardCoins(120)
                .setClickListener(v -> calls.add("take")).setDismissListener(d -> calls.add("dismissed")).create();
        dialog.show();
        assertEquals("120铜钱", ((TextView) dialog.findViewById(R.id.o_)).getText().toString());
        // Tapping fy calls the click listener and then the dismiss listener, and logs show, click
        // and close in that order.
        click(dialog, R.id.fy);
        assertEquals(List.of("take", "dismissed"), calls);
        assertEquals(List.of("1010005|page|newguest|||show", "1010005|page|newguest|||click",
                "1010005|page|newguest|||close"), events());

        // Built without coins or a dismiss listener. Tapping h1 closes the dialog without calling
        // the click listener, so calls stays at two entries.
        NewComerRewardDialog closed = new NewComerRewardDialog.Builder(activity)
                .setClickListener(v -> calls.add("take")).create();
        closed.show();
        click(closed, R.id.h1);
        assertFalse(closed.isShowing());
        assertEquals(2, calls.size());
    }

    @Test
    public void rewardResultOpensTheRewardPage() {
        NewComerRewardResultDialog dialog = new NewComerRewardResultDialog.Builder(activity)
                .setDismissListener(d -> calls.add("dismissed")).create();
        dialog.show();
        // Tapping fn starts H5Activity with H5Urls.REWARD_PAGE in EXTRA_URL and dismisses the
        // dialog.
        click(dialog, R.id.fn);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Urls.REWARD_PAGE, page.getStringExtra(H5Activity.EXTRA_URL));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("dismissed"), calls);

        NewComerRewardResultDialog closed = new NewComerRewardResultDialog.Builder(activity).create();
        closed.show();
        // n3 only closes the dialog. This builder has no dismiss listener, so nothing is recorded.
        click(closed, R.id.n3);
        assertFalse(closed.isShowing());
    }

    @Test
    public void accountExistButtonsReachTheListenerAndClose() {
        AccountExistRemindDialog.RemindClickListener listener = new AccountExistRemindDialog.RemindClickListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        AccountExistRemindDialog dialog = new AccountExistRemindDialog.Builder(activity).setListener(listener).create();
        dialog.show();
        // b2 reaches onConfirm and closes the dialog. On a second dialog with the same listener,
        // aw reaches onCancel and closes that one too.
        click(dialog, R.id.b2);
        assertFalse(dialog.isShowing());
        AccountExistRemindDialog other = new AccountExistRemindDialog.Builder(activity).setListener(listener).create();
        other.show();
        assertTrue(other.isShowing());
        click(other, R.id.aw);
        assertFalse(other.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    /** Taps view id of dialog and lets the main looper run (the guide animates for ever). */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // 100ms runs as seven 16ms idles (t = 0 to 96), so posted dismiss work and listener calls
        // finish before the caller asserts.
        AppTest.runFrames(100);
    }

    private static List<String> events() {
        return AppTest.logs(EventTracker.TAG);
    }
}
