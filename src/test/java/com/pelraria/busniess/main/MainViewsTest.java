/*
 * Renders the sign-in card, the sign-in dialog's day grid and the game task list inside a
 * Robolectric activity, then checks what each row shows and which listener a tap reaches. Every
 * test first attaches its view through host or list, which set it as the activity's content and
 * drain the main looper. After each setData or setTasks call, layout drains the looper again so
 * RecyclerView binds its rows before getChildAt reads them. The sign-in data comes from signIn and
 * the task rows from task. Image checks compare the resource id a drawable was created from, read
 * through Robolectric's shadow.
 */
package com.pelraria.busniess.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.main.adapter.GameTaskAdapter;
import com.pelraria.busniess.main.adapter.SignInDialogAdapter;
import com.pelraria.busniess.main.bean.GameTaskConfigBean.DataBean.GameTaskBean;
import com.pelraria.busniess.main.bean.SignInConfigBean;
import com.pelraria.busniess.main.view.SignInView;
import com.pelraria.testing.AppTest;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.shmj.xiaoxiucai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, and the views
     * it hosts replace that activity's content.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void signInViewShowsTheWeekAndOffersTheDoubleOnTheLatestSignedDay() {
        SignInView view = new SignInView(activity);
        host(view);
        // A one-element array lets the lambda record the click, because a local boolean can't be
        // assigned from inside a lambda.
        boolean[] doubled = {false};
        view.setSignInDoubleClickListener(() -> doubled[0] = true);
        // signIn(3, false) marks days 1 to 3 as signed with is_sign 2, leaves days 4 to 7 at 1,
        // and leaves the double not yet taken.
        view.setData(signIn(3, false));
        layout();

        RecyclerView days = view.findViewById(R.id.j4);
        assertEquals(7, days.getChildCount());
        // Day one is worth 10 * (0 + 1) = 10 coins and is shown as "+10", while the seventh card
        // shows 宝箱 instead of an amount.
        assertEquals("+10", text(days.getChildAt(0), R.id.ff));
        assertEquals("1天", text(days.getChildAt(0), R.id.f5));
        assertEquals("宝箱", text(days.getChildAt(6), R.id.ff));
        assertEquals(R.drawable.j0, iconRes(days.getChildAt(0)));
        assertEquals(R.drawable.hj, iconRes(days.getChildAt(6)));
        assertEquals(R.drawable.hn, iconRes(days.getChildAt(4)));

        // With signNum 3 the latest signed day is the third, at index 2. It alone is sized 32dp
        // wide, against 28dp for its neighbour, and it gets a GifDrawable that loads
        // asynchronously, so the test waits for the drawable before clicking.
        ImageView latest = days.getChildAt(2).findViewById(R.id.f9);
        assertEquals(DisplayUtils.dp2px(32), latest.getLayoutParams().width);
        AppTest.await(() -> latest.getDrawable() instanceof GifDrawable);
        latest.performClick();
        assertTrue(doubled[0]);
        assertEquals(DisplayUtils.dp2px(28), days.getChildAt(1).findViewById(R.id.f9).getLayoutParams().width);

        // Once isGetDouble is true, the same third day drops back to the 28dp width.
        view.setData(signIn(3, true));
        layout();
        assertEquals(DisplayUtils.dp2px(28), days.getChildAt(2).findViewById(R.id.f9).getLayoutParams().width);
    }

    @Test
    public void signInViewShowsTheErrorViewForMissingData() {
        SignInView view = new SignInView(activity);
        host(view);
        boolean[] retried = {false};
        view.setOnLoadErrorClickListener(v -> retried[0] = true);
        // A null bean, a bean with no data and a bean with signNum 0 all count as a load error.
        // For 0, signIn builds an empty day list. In each case the kt view shows and the j4 list
        // is gone.
        for (SignInConfigBean bean : Arrays.asList(null, new SignInConfigBean(), signIn(0, false))) {
            view.setData(bean);
            assertTrue(view.isLoadError());
            assertEquals(View.VISIBLE, view.findViewById(R.id.kt).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.j4).getVisibility());
        }
        // A click on the kt error view reaches the listener set through
        // setOnLoadErrorClickListener.
        view.findViewById(R.id.kt).performClick();
        assertTrue(retried[0]);
    }

    @Test
    public void signInDialogCardsMarkTheDayAndTheSignedOnes() {
        SignInDialogAdapter adapter = new SignInDialogAdapter(activity);
        RecyclerView list = list(adapter);
        // This replaces the vertical LinearLayoutManager that list installed with a four-column
        // grid, so the seven cards lay out in two rows.
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        // With 2 as the second argument, card index 2 gets the it background and iu icon, while
        // the card before it gets iy and ix. Card 4 hides its f8 label, and cards 1, 2 and 6 show
        // it.
        adapter.setData(signIn(3, false).getData().getConfig(), 2, false, true);
        layout();
        // Titles count days from 1 while getChildAt counts from 0. Coins come from signIn, so card
        // 0 reads 铜钱x10, and the seventh card shows the j8 string instead of an amount.
        assertEquals("第1天", text(list.getChildAt(0), R.id.ff));
        assertEquals("铜钱x10", text(list.getChildAt(0), R.id.f5));
        assertEquals(activity.getString(R.string.j8), text(list.getChildAt(6), R.id.f5));
        assertEquals(R.drawable.it, shadowOf(list.getChildAt(2).findViewById(R.id.fc).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.iy, shadowOf(list.getChildAt(1).findViewById(R.id.fc).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.iu, iconRes(list.getChildAt(2)));
        assertEquals(R.drawable.ix, iconRes(list.getChildAt(1)));
        assertEquals(R.drawable.ir, iconRes(list.getChildAt(6)));
        assertEquals(R.drawable.is, iconRes(list.getChildAt(4)));
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.f8).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.f8).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.f8).getVisibility());
        assertEquals("已签到", text(list.getChildAt(1), R.id.f8));
        assertEquals("已签到", text(list.getChildAt(6), R.id.f8));

        // Called again with 3 and the two flags swapped, the adapter rebinds and card 2's f8 label
        // is hidden.
        adapter.setData(signIn(3, false).getData().getConfig(), 3, true, false);
        layout();
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.f8).getVisibility());
    }

    @Test
    public void taskRowsShowProgressAndStatusAndReportTaps() {
        GameTaskAdapter adapter = new GameTaskAdapter(activity);
        RecyclerView list = list(adapter);
        // The rows are task(finish, num, status): 1 of 50 at status 0, 5 of 5 at status 1, 1 of 1
        // at status 0, and 2 of 4 at status 2. Each title is 任务 followed by finish, and every
        // reward is 20.
        List<GameTaskBean> tasks = Arrays.asList(task(1, 50, 0), task(5, 5, 1), task(1, 1, 0), task(2, 4, 2));
        GameTaskBean[] tapped = {null};
        adapter.setTaskClickListener(t -> tapped[0] = t);
        adapter.setTasks(tasks, false);
        layout();

        View first = list.getChildAt(0);
        assertEquals("任务1", text(first, R.id.fe));
        assertEquals("+20铜钱", text(first, R.id.f7));
        assertEquals(3, ((ProgressBar) first.findViewById(R.id.fb)).getProgress());
        assertEquals("1/50", text(first, R.id.fa));
        assertEquals(activity.getString(R.string.j_), text(first, R.id.f6));
        // Status 1 gives the ja label and a selected f6 button. Status 2 gives jb, a disabled f6,
        // and hides both f_ and f4.
        assertEquals(activity.getString(R.string.ja), text(list.getChildAt(1), R.id.f6));
        assertTrue(list.getChildAt(1).findViewById(R.id.f6).isSelected());
        // Row 2 (1 of 1) hides f_ even though its status is 0.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.f_).getVisibility());
        View done = list.getChildAt(3);
        assertEquals(View.GONE, done.findViewById(R.id.f_).getVisibility());
        assertFalse(done.findViewById(R.id.f6).isEnabled());
        assertEquals(activity.getString(R.string.jb), text(done, R.id.f6));
        assertEquals(View.GONE, done.findViewById(R.id.f4).getVisibility());

        list.getChildAt(1).findViewById(R.id.f6).performClick();
        // assertSame checks that the listener receives the same bean object that was passed in the
        // list.
        assertSame(tasks.get(1), tapped[0]);

        // Passing true as setTasks' second argument hides f_ on the first row as well.
        adapter.setTasks(tasks, true);
        layout();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.f_).getVisibility());
    }

    /**
     * For signed 0 this builds no days at all, which the error test uses as missing data.
     * Otherwise it builds seven days, where day i (counting from 0) is worth 10 * (i + 1) coins
     * and has is_sign 2 when i < signed. For example, signed 3 gives signed days of 10, 20 and 30
     * and unsigned days of 40 to 70.
     */
    private static SignInConfigBean signIn(int signed, boolean gotDouble) {
        List<SignInConfigBean.DataBean.ConfigBean> days = new ArrayList<>();
        for (int i = 0; i < (signed == 0 ? 0 : 7); i++) {
            SignInConfigBean.DataBean.ConfigBean day = new SignInConfigBean.DataBean.ConfigBean();
            day.setCoin(10 * (i + 1));
            day.setIs_sign(i < signed ? 2 : 1);
            days.add(day);
        }
        SignInConfigBean.DataBean data = new SignInConfigBean.DataBean();
        data.setConfig(days);
        data.setSignNum(signed);
        data.setIsGetDouble(gotDouble);
        SignInConfigBean bean = new SignInConfigBean();
        bean.setData(data);
        return bean;
    }

    /**
     * finish is also the title suffix, so task(2, 4, 2) is titled 任务2 with a fixed reward of 20
     * coins.
     */
    private static GameTaskBean task(int finish, int num, int status) {
        GameTaskBean task = new GameTaskBean();
        task.setTitle("任务" + finish);
        task.setDes("说明");
        task.setFinish(finish);
        task.setNum(num);
        task.setStatus(status);
        task.setCoin(20);
        return task;
    }

    /**
     * Hosts a vertical list around adapter. Callers may replace its layout manager afterwards, as
     * the dialog test does.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        host(list);
        return list;
    }

    /**
     * setContentView replaces whatever was shown before, so only the latest hosted view is
     * attached. The idle that follows gets it measured and laid out.
     */
    private void host(View view) {
        activity.setContentView(view);
        layout();
    }

    /**
     * Runs every task pending on the main looper, including RecyclerView's layout pass and the
     * adapter's row binding.
     */
    private static void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id that the f9 image's current drawable was created from.
     */
    private static int iconRes(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.f9)).getDrawable()).getCreatedFromResId();
    }
}
