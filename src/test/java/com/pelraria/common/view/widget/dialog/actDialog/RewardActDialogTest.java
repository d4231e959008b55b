/*
 * Builds RewardActDialog for several scenes through dialog and checks three things: the icon and
 * texts each scene picks, how showAd fills the ad area, and which listener call and event each
 * button produces. showAd receives null, an own-sourced NewsEntity, or an SDK ad wrapper, and the
 * close button's timing and the routing of ad taps depend on which one it gets. tap sends real
 * touch events into the dialog's window, so the logged click coordinates match the point touched.
 * Frames only run through AppTest.runFrames, because the Choreographer is paused before each test.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ots.flavor.csj.TTFeedAdNews;
import com.android.ots.flavor.gdt.GdtUnifiedAdNews;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.nativeh5.H5Activity;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.bean.ActDialogData;
import com.pelraria.common.view.widget.dialog.bean.ActDialogListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.pelraria.testing.AppTest;
import com.shmj.xiaoxiucai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardActDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void scenePicksIconAndTexts() {
        // Chest scene: reward 100 goes into the j_ text and remainCount 3 into 剩3次机会. coin 1234
        // and money 0.12 are shown as 1,234≈0.12元, with a grouping comma. oj is hidden.
        RewardActDialog chest = dialog("bigggbx", 100, 0, 1234, 0.12);
        assertEquals(R.drawable.hr, icon(chest));
        assertEquals("开启宝箱，获得100铜钱", text(chest, R.id.j_));
        assertEquals("剩3次机会", text(chest, R.id.d2));
        assertEquals("宝箱奖励", text(chest, R.id.d3));
        assertEquals("我的铜钱: img 1,234≈0.12元", text(chest, R.id.lz));
        assertEquals(View.GONE, chest.findViewById(R.id.oj).getVisibility());

        // The bigtishi hint scene shows the oj button and hides both d2 and lz.
        RewardActDialog hint = dialog("bigtishi", 0, 0, 0, 1);
        assertEquals(R.drawable.hw, icon(hint));
        assertEquals("看视频获得1次提示", text(hint, R.id.j_));
        assertEquals(View.VISIBLE, hint.findViewById(R.id.oj).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.d2).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.lz).getVisibility());

        // bigtili with type 1 puts the data's stamina of 5 into the j_ text and hides d1.
        RewardActDialog stamina = dialog("bigtili", 0, 1, 10, 0.5);
        assertEquals(R.drawable.i0, icon(stamina));
        assertEquals("看视频获得5点体力", text(stamina, R.id.j_));
        assertEquals(View.GONE, stamina.findViewById(R.id.d1).getVisibility());

        // Any other scene uses the hs icon and a spanned 恭喜获得 text. Every span in that text covers
        // just the amount 50 once spaces are trimmed. With coin 10 and money 0.001, lz is hidden.
        RewardActDialog other = dialog("other", 50, 0, 10, 0.001);
        assertEquals(R.drawable.hs, icon(other));
        Spanned coins = (Spanned) ((TextView) other.findViewById(R.id.j_)).getText();
        assertEquals("恭喜获得 50铜钱", coins.toString());
        for (Object span : coins.getSpans(0, coins.length(), Object.class)) {
            assertEquals("50", coins.subSequence(coins.getSpanStart(span), coins.getSpanEnd(span)).toString().trim());
        }
        assertEquals(View.GONE, other.findViewById(R.id.lz).getVisibility());
    }

    @Test
    public void withoutAdTheCloseButtonShowsAtOnce() {
        RewardActDialog dialog = dialog("bigggbx", 100, 0, 0, 0);
        // With a null ad, the close button ci is visible at once and the ad container e2 is gone.
        dialog.showAd(null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ci).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.e2).getVisibility());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void ownAdShowsThenOpensItsPageOrDownloads() {
        NewsEntity news = new NewsEntity();
        news.setIsadv("1");
        news.setDesc("一个好应用");
        news.setTopic("应用");
        news.setAdsource("own");
        news.setIsdownload("1");
        news.setUrl("http://127.0.0.1:8930/ad");
        RewardActDialog dialog = dialog("bigggbx", 100, 0, 0, 0);
        // The own ad's desc and topic fill a_ and a5. Because isdownload is "1", the kr button
        // reads ad_download.
        dialog.showAd(news);
        assertEquals("一个好应用", text(dialog, R.id.a_));
        assertEquals("应用", text(dialog, R.id.a5));
        assertEquals(activity.getString(R.string.ad_download), text(dialog, R.id.kr));
        assertEquals(View.GONE, dialog.findViewById(R.id.ci).getVisibility());
        // With an ad shown, ci stays hidden through 2.5 seconds of frames and is visible by 3.5
        // seconds. By then the exposure count has risen to exactly 1 and a show event has been
        // logged.
        AppTest.runFrames(2500);
        assertEquals(View.GONE, dialog.findViewById(R.id.ci).getVisibility());
        AppTest.runFrames(1000);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ci).getVisibility());
        assertEquals(1, news.getExposureCount());
        assertTrue(events().contains("ad_show|ad|0|own|应用|show"));

        // Click coordinates are logged relative to the ad area a4, and the pair appears twice. For
        // example, if a4 sits at (40, 300) in the window and the tap lands at (200, 420), the
        // event ends in 160,120,160,120.
        int[] area = new int[2];
        dialog.findViewById(R.id.a4).getLocationInWindow(area);
        int[] at = tap(dialog, R.id.fh);
        // A tap on fh opens the ad's url in H5Activity.
        assertEquals(news.getUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.EXTRA_URL));
        String where = (at[0] - area[0]) + "," + (at[1] - area[1]);
        assertTrue(events().contains("ad_click|ad|0|own|应用|" + where + "," + where));
        // kr, the download button, starts an ACTION_VIEW intent whose data is the ad url.
        tap(dialog, R.id.kr);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(news.getUrl(), download.getDataString());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void sdkAdsAreBoundThroughTheirSdks() {
        RewardActDialog csj = dialog("bigggbx", 100, 0, 0, 0);
        csj.showAd(new TTFeedAdNews(new TTFeedAd("穿山甲广告", "描述", "", 3, null, null, 3)));
        AppTest.runFrames(100);
        // For the TTFeedAdNews ad, a click on a4 is handed to the TTFeedAd object, which logs a
        // creative click under its TAG.
        csj.findViewById(R.id.a4).performClick();
        assertTrue(AppTest.logs(TTFeedAd.TAG).contains("creative click 穿山甲广告"));
        csj.dismiss();

        RewardActDialog gdt = dialog("bigggbx", 100, 0, 0, 0);
        ViewGroup container = gdt.findViewById(R.id.e2);
        // The child count is taken before showAd because the GdtUnifiedAdNews path adds exactly
        // one child to e2.
        int children = container.getChildCount();
        gdt.showAd(new GdtUnifiedAdNews(new NativeUnifiedADData("广点通广告", "描述", "", null, "", 1, false)));
        assertEquals(children + 1, container.getChildCount());
        AppTest.runFrames(100);
        tap(gdt, R.id.fh);
        tap(gdt, R.id.kr);
        // The NativeUnifiedADData object logs one exposure and then one click for each tap, on fh
        // and on kr alike.
        assertEquals(List.of("exposed 广点通广告", "click 广点通广告", "click 广点通广告"), AppTest.logs(NativeUnifiedADData.TAG));
    }

    @Test
    public void buttonsReachTheListener() {
        // d1 reaches onRewardClick, oj reaches onCancelClick and ci reaches onDismiss. Each one
        // closes its dialog and logs an act_dialog event that carries the scene and ends in
        // reward, cancel or close.
        RewardActDialog reward = dialog("bigggbx", 100, 0, 0, 0);
        reward.showAd(null);
        reward.findViewById(R.id.d1).performClick();
        assertFalse(reward.isShowing());

        RewardActDialog cancel = dialog("bigtishi", 0, 0, 0, 0);
        cancel.showAd(null);
        cancel.findViewById(R.id.oj).performClick();
        assertFalse(cancel.isShowing());

        RewardActDialog close = dialog("bigggbx", 100, 0, 0, 0);
        close.showAd(null);
        close.findViewById(R.id.ci).performClick();
        assertFalse(close.isShowing());
        assertEquals(List.of("reward", "cancel", "dismiss"), calls);
        List<String> events = events();
        assertTrue(events.contains("act_dialog|dialog|act||bigggbx|reward"));
        assertTrue(events.contains("act_dialog|dialog|act||bigtishi|cancel"));
        assertTrue(events.contains("act_dialog|dialog|act||bigggbx|close"));
    }

    /**
     * Fixes the title, remainCount 3 and stamina 5, while scene, reward, type, coin and money vary
     * with each call. Every dialog built in one test appends to the same calls list.
     */
    private RewardActDialog dialog(String scene, int reward, int type, int coin, double money) {
        ActDialogData data = new ActDialogData();
        data.scene = scene;
        data.reward = reward;
        data.type = type;
        data.title = "宝箱奖励";
        data.remainCount = 3;
        data.stamina = 5;
        data.coin = coin;
        data.money = money;
        RewardActDialog dialog = new RewardActDialog(activity);
        dialog.bindData(data).setDialogListener(new ActDialogListener() {
            @Override
            public void onRewardClick() {
                calls.add("reward");
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        return dialog;
    }

    /** A finger tap on the middle of view id: a touch down and up sent to the dialog's window; gives where. */
    private static int[] tap(RewardActDialog dialog, int id) {
        View view = dialog.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates. For example, a 200x80 view at (100,
        // 500) is tapped at (200, 540).
        at[0] += view.getWidth() / 2;
        at[1] += view.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatching through the decor view runs the window's normal touch path, so touch
            // listeners and click handling both see the tap as they would a finger, which
            // performClick alone would skip.
            dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0], at[1], 0));
        }
        // One frame lets any click work posted by the up event run before the caller checks
        // results.
        AppTest.runFrames(16);
        return at;
    }

    private static int icon(RewardActDialog dialog) {
        // The resource id that the j9 icon's drawable was created from.
        return shadowOf(((ImageView) dialog.findViewById(R.id.j9)).getDrawable()).getCreatedFromResId();
    }

    private static String text(RewardActDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<String> events() {
        return AppTest.logs(EventTracker.TAG);
    }
}
