/*
 * Plays a looping idle scene: clouds drift and several figures wobble along small translation
 * paths, all driven by property animators on views from a single inflated layout. adjustLayout
 * stores the container width that the long cloud drift reads, and containerWidth stays 0 until it
 * is called. start posts one setup runnable to each animated view; each setup reads view sizes
 * when it runs and records what it creates in animators or animatorSets. stop cancels what is
 * running, empties both lists and increments stopCount, so setups that were posted but have not
 * run yet do nothing.
 */
package com.pelraria.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelraria.lib.common.utils.ScreenUtils;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingAniLayout extends RelativeLayout {

    private RelativeLayout topLayer;
    private RelativeLayout bottomLayer;
    private View loadingBase;
    private ImageView runnerMain;
    private ImageView cloudLeft;
    private ImageView cloudRight;
    private ImageView runnerOne;
    private ImageView cloudMid;
    private ImageView runnerTwo;
    private ImageView runnerThree;
    private ImageView cloudFar;
    private ImageView cloudNear;
    private ImageView spareImage;
    private ImageView runnerFour;

    private Context context;

    /**
     * animators holds the single, indefinitely repeating ObjectAnimators (clouds and the
     * rotation), and animatorSets holds the runner sets. stop walks both lists.
     */
    private List<ObjectAnimator> animators = new ArrayList<>();
    private List<AnimatorSet> animatorSets = new ArrayList<>();
    /**
     * Keeps a second start from posting duplicate setups; only stop clears it.
     */
    private boolean started = false;
    /** Counts stop() calls, so an animation posted by start() knows whether stop() came since. */
    private int stopCount;
    /**
     * Pixels per dp, so offsets below are written in dp: 80 * unitSize is 80dp in pixels, which is
     * 240 when unitSize is 3.
     */
    private float unitSize;


    public LoadingAniLayout(Context context) {
        this(context, null);
    }

    public LoadingAniLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAniLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.cn, this);

        unitSize = ScreenUtils.dp2px(this.context, 1);

        topLayer = findViewById(R.id.ly);
        bottomLayer = findViewById(R.id.af);
        loadingBase = findViewById(R.id.g_);
        runnerMain = findViewById(R.id.ec);


        //云朵
        cloudLeft = findViewById(R.id.ee);
        cloudRight = findViewById(R.id.ef);

        //跑步的人
        runnerOne = findViewById(R.id.eo);
        cloudMid = findViewById(R.id.ei);
        runnerTwo = findViewById(R.id.ej);
        runnerThree = findViewById(R.id.ek);
        cloudFar = findViewById(R.id.eg);
        cloudNear = findViewById(R.id.eh);

        spareImage = findViewById(R.id.em);
        runnerFour = findViewById(R.id.en);
    }


    /**
     * Read by animateClouds when that posted setup runs, not when start is called.
     */
    private int containerWidth;

    public void adjustLayout(int containerWidth, int containerHeight) {
        this.containerWidth = containerWidth;
        // ratio is height over width. For example, 1080x1920 gives about 1.78, which is at most
        // 1.9, so the layers get negative margins. 1080x2340 gives about 2.17 and leaves the
        // layout unchanged. A zero width yields Infinity or NaN, and neither passes the check.
        float ratio = containerHeight / (containerWidth + 0.0f);
        // There is no else branch, so a later call with a tall ratio does not undo margins set by
        // an earlier short-ratio call.
        if (ratio <= 1.9f) {
            LayoutParams topParams = (LayoutParams) topLayer.getLayoutParams();
            if (topParams != null) {
                // The top layer is pulled up 20dp and the bottom layer pushed down 50dp, while the
                // middle cloud and the third runner are lifted 35dp from the bottom.
                topParams.topMargin = -ScreenUtils.dp2px(context, 20);
                topLayer.setLayoutParams(topParams);
            }
            LayoutParams bottomParams = (LayoutParams) bottomLayer.getLayoutParams();
            if (bottomParams != null) {
                bottomParams.bottomMargin = -ScreenUtils.dp2px(context, 50);
                bottomLayer.setLayoutParams(bottomParams);
            }

            LayoutParams cloudMidParams = (LayoutParams) cloudMid.getLayoutParams();
            if (cloudMidParams != null) {
                cloudMidParams.bottomMargin = ScreenUtils.dp2px(context, 35);
                cloudMid.setLayoutParams(cloudMidParams);
            }

            LayoutParams runnerThreeParams = (LayoutParams) runnerThree.getLayoutParams();
            if (runnerThreeParams != null) {
                runnerThreeParams.bottomMargin = ScreenUtils.dp2px(context, 35);
                runnerThree.setLayoutParams(runnerThreeParams);
            }
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // Each setup is posted on the view it animates, so it runs from the message queue after
        // start returns and reads sizes such as getWidth at that later time.
        cloudLeft.post(whileStarted(this::animateClouds));
        runnerMain.post(whileStarted(this::startRunnerMain));

        runnerOne.post(whileStarted(this::moveRunnerOne));
        runnerTwo.post(whileStarted(this::moveRunnerTwo));

        cloudMid.post(whileStarted(this::moveCloudMid));

        runnerThree.post(whileStarted(this::moveRunnerThree));
        runnerFour.post(whileStarted(this::moveRunnerFour));
        cloudFar.post(whileStarted(this::moveCloudFar));
        cloudNear.post(whileStarted(this::moveCloudNear));
    }


    /** Wraps a posted animation so that it does nothing if stop() is called before it runs. */
    private Runnable whileStarted(Runnable animation) {
        // Captures the count at post time. For example, start captures 0 and stop raises it to 1;
        // the runnable then sees 0 != 1 and skips. The next start captures 1 and its runnables
        // run.
        int count = stopCount;
        return () -> {
            if (count == stopCount) {
                animation.run();
            }
        };
    }

    /**
     * Cancels only animators that are still running, drops the animations start() posted that have
     * not run yet, then empties both lists and clears started so start() can run again.
     */
    public void stop() {
        stopCount++;
        // Only running animators are cancelled here, and clear() below drops every entry either
        // way.
        for (int i = 0; i < animators.size(); i++) {
            if (animators.get(i) != null && animators.get(i).isRunning()) {
                animators.get(i).cancel();
            }
        }
        for (int i = 0; i < animatorSets.size(); i++) {
            if (animatorSets.get(i) != null && animatorSets.get(i).isRunning()) {
                animatorSets.get(i).cancel();
            }
        }
        animators.clear();
        animatorSets.clear();
        started = false;
    }


    private void animateClouds() {
        // The drift distance is the container width plus the cloud width plus 80dp. With a 1080px
        // container, a 200px cloud and unitSize 3, that is 1080 + 200 + 240 = 1520px over 20s. The
        // right cloud covers its own distance over 30s, so it moves more slowly.
        ObjectAnimator cloudLeftAnimator = ObjectAnimator.ofFloat(cloudLeft, "translationX", 0, containerWidth + cloudLeft.getWidth() + 80 * unitSize).setDuration(20000);
        ObjectAnimator cloudRightAnimator = ObjectAnimator.ofFloat(cloudRight, "translationX", 0, containerWidth + cloudRight.getWidth() + 80 * unitSize).setDuration(30000);
        cloudLeftAnimator.setInterpolator(new LinearInterpolator());
        cloudLeftAnimator.setRepeatMode(ObjectAnimator.RESTART);
        cloudLeftAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        cloudRightAnimator.setInterpolator(new LinearInterpolator());
        cloudRightAnimator.setRepeatMode(ObjectAnimator.RESTART);
        cloudRightAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Jumps each cloud part way into its cycle before starting, 2000 of 20000 ms (10%, about
        // 152px in the example above) and 5000 of 30000 ms, so the two clouds do not begin at
        // their base positions.
        cloudLeftAnimator.setCurrentPlayTime(2000);
        cloudRightAnimator.setCurrentPlayTime(5000);
        cloudLeftAnimator.start();
        cloudRightAnimator.start();
        animators.add(cloudLeftAnimator);
        animators.add(cloudRightAnimator);
    }

    private void startRunnerMain() {
        AnimatorSet runnerAnimatorSet = new AnimatorSet();
        // Puts the pivot at the view's center by halving its size, for example 60 for a width of
        // 120, so the sway rotates about the middle.
        runnerMain.setPivotX(runnerMain.getWidth() >> 1);
        runnerMain.setPivotY(runnerMain.getHeight() >> 1);
        // rotateView has already added this animator to animators, and the set is not added to
        // animatorSets, so stop reaches the rotation through animators.
        runnerAnimatorSet.play(rotateView(runnerMain, 4));
        runnerAnimatorSet.start();
        // The translation loop starts alongside the rotation and runs independently of it.
        moveRunnerMain();
    }

    private void moveRunnerMain() {
        ObjectAnimator runnerMainAnimator1X = ObjectAnimator.ofFloat(runnerMain, "translationX", 0, unitSize * 2).setDuration(2500);
        ObjectAnimator runnerMainAnimator2X = ObjectAnimator.ofFloat(runnerMain, "translationX", 2 * unitSize, 5 * unitSize).setDuration(2500);
        ObjectAnimator runnerMainAnimator3X = ObjectAnimator.ofFloat(runnerMain, "translationX", 5 * unitSize, -unitSize * 5).setDuration(2500);
        ObjectAnimator runnerMainAnimator4X = ObjectAnimator.ofFloat(runnerMain, "translationX", -unitSize * 5, 0).setDuration(2500);
        ObjectAnimator runnerMainAnimator1Y = ObjectAnimator.ofFloat(runnerMain, "translationY", 0, -unitSize * 2).setDuration(2500);
        ObjectAnimator runnerMainAnimator2Y = ObjectAnimator.ofFloat(runnerMain, "translationY", -unitSize * 2, unitSize * 5).setDuration(2500);
        ObjectAnimator runnerMainAnimator3Y = ObjectAnimator.ofFloat(runnerMain, "translationY", unitSize * 5, -2.5f * unitSize).setDuration(2500);
        ObjectAnimator runnerMainAnimator4Y = ObjectAnimator.ofFloat(runnerMain, "translationY", -2.5f * unitSize, 0).setDuration(2500);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each leg's X and Y play together, and each X leg is chained to the next, so four 2.5s
        // legs run back to back in a 10s cycle. In dp the path is (0,0), then (2,-2), (5,5),
        // (-5,-2.5) and back to (0,0). Each leg starts where the previous one ended, so there are
        // no jumps.
        animatorSet.playTogether(runnerMainAnimator1X, runnerMainAnimator1Y);
        animatorSet.playSequentially(runnerMainAnimator1X, runnerMainAnimator2X);
        animatorSet.playTogether(runnerMainAnimator2X, runnerMainAnimator2Y);
        animatorSet.playSequentially(runnerMainAnimator2X, runnerMainAnimator3X);
        animatorSet.playTogether(runnerMainAnimator3X, runnerMainAnimator3Y);
        animatorSet.playSequentially(runnerMainAnimator3X, runnerMainAnimator4X);
        animatorSet.playTogether(runnerMainAnimator4X, runnerMainAnimator4Y);
        // When the last X leg ends, a new set is built and started, which repeats the cycle.
        addEndListener(runnerMainAnimator4X, this::moveRunnerMain);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    /**
     * Same four-leg, 10s pattern. The third leg holds X at -5dp while Y falls from 10dp to -2.5dp,
     * and runnerOneAnimator4X then returns X from -5dp to 0.
     */
    private void moveRunnerOne() {
        ObjectAnimator runnerOneAnimator1X = ObjectAnimator.ofFloat(runnerOne, "translationX", 0,
                unitSize * 2).setDuration(2500);
        ObjectAnimator runnerOneAnimator2X = ObjectAnimator.ofFloat(runnerOne, "translationX",
                2 * unitSize, -unitSize * 5).setDuration(2500);
        ObjectAnimator runnerOneAnimator3X = ObjectAnimator.ofFloat(runnerOne, "translationX",
                -unitSize * 5, -unitSize * 5).setDuration(2500);
        ObjectAnimator runnerOneAnimator4X = ObjectAnimator.ofFloat(runnerOne, "translationX",
                -unitSize * 5, 0).setDuration(2500);
        ObjectAnimator runnerOneAnimator1Y = ObjectAnimator.ofFloat(runnerOne, "translationY",
                0, -unitSize * 2).setDuration(2500);
        ObjectAnimator runnerOneAnimator2Y = ObjectAnimator.ofFloat(runnerOne, "translationY",
                -unitSize * 2, unitSize * 10).setDuration(2500);
        ObjectAnimator runnerOneAnimator3Y = ObjectAnimator.ofFloat(runnerOne, "translationY",
                unitSize * 10, -2.5f * unitSize).setDuration(2500);
        ObjectAnimator runnerOneAnimator4Y = ObjectAnimator.ofFloat(runnerOne, "translationY",
                -2.5f * unitSize, 0).setDuration(2500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(runnerOneAnimator1X, runnerOneAnimator1Y);
        animatorSet.playSequentially(runnerOneAnimator1X, runnerOneAnimator2X);
        animatorSet.playTogether(runnerOneAnimator2X, runnerOneAnimator2Y);
        animatorSet.playSequentially(runnerOneAnimator2X, runnerOneAnimator3X);
        animatorSet.playTogether(runnerOneAnimator3X, runnerOneAnimator3Y);
        animatorSet.playSequentially(runnerOneAnimator3X, runnerOneAnimator4X);
        animatorSet.playTogether(runnerOneAnimator4X, runnerOneAnimator4Y);
        addEndListener(runnerOneAnimator4X, this::moveRunnerOne);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    private void moveCloudMid() {
        // Moves 15dp right over 5s, then back over 5s because of REVERSE, with no end. No
        // interpolator is set, so the animator's default easing applies.
        ObjectAnimator cloudMidAnimator = ObjectAnimator.ofFloat(cloudMid, "translationX", 0, unitSize * 15).setDuration(5000);
        cloudMidAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        cloudMidAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        cloudMidAnimator.start();
        animators.add(cloudMidAnimator);
    }

    private void moveRunnerTwo() {
        // Two 5s legs give a 10s cycle with the path (0,0), (-5,-10), (0,0) in dp; the end of the
        // second X leg restarts the cycle.
        ObjectAnimator runnerTwoAnimator1X = ObjectAnimator.ofFloat(runnerTwo, "translationX", 0, -unitSize * 5).setDuration(5000);
        ObjectAnimator runnerTwoAnimator2X = ObjectAnimator.ofFloat(runnerTwo, "translationX", -unitSize * 5, 0).setDuration(5000);

        ObjectAnimator runnerTwoAnimator1Y = ObjectAnimator.ofFloat(runnerTwo, "translationY", 0, -unitSize * 10).setDuration(5000);
        ObjectAnimator runnerTwoAnimator2Y = ObjectAnimator.ofFloat(runnerTwo, "translationY", -unitSize * 10, 0).setDuration(5000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(runnerTwoAnimator1X, runnerTwoAnimator1Y);
        animatorSet.playSequentially(runnerTwoAnimator1X, runnerTwoAnimator2X);
        animatorSet.playTogether(runnerTwoAnimator2X, runnerTwoAnimator2Y);
        addEndListener(runnerTwoAnimator2X, this::moveRunnerTwo);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    private void moveRunnerThree() {
        // The path is (0,0), (-3,8), (0,0) in dp over two 5s legs; this runner dips down while the
        // others mostly rise.
        ObjectAnimator runnerThreeAnimator1X = ObjectAnimator.ofFloat(runnerThree, "translationX", 0, -unitSize * 3).setDuration(5000);
        ObjectAnimator runnerThreeAnimator2X = ObjectAnimator.ofFloat(runnerThree, "translationX", -unitSize * 3, 0).setDuration(5000);

        ObjectAnimator runnerThreeAnimator1Y = ObjectAnimator.ofFloat(runnerThree, "translationY", 0, unitSize * 8).setDuration(5000);
        ObjectAnimator runnerThreeAnimator2Y = ObjectAnimator.ofFloat(runnerThree, "translationY", unitSize * 8, 0).setDuration(5000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(runnerThreeAnimator1X, runnerThreeAnimator1Y);
        animatorSet.playSequentially(runnerThreeAnimator1X, runnerThreeAnimator2X);
        animatorSet.playTogether(runnerThreeAnimator2X, runnerThreeAnimator2Y);

        addEndListener(runnerThreeAnimator2X, this::moveRunnerThree);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    private void moveRunnerFour() {
        // The path is (0,0), (-8,-3), (0,0) in dp over two 5s legs.
        ObjectAnimator runnerFourAnimator1X = ObjectAnimator.ofFloat(runnerFour, "translationX", 0, -8 * unitSize).setDuration(5000);
        ObjectAnimator runnerFourAnimator2X = ObjectAnimator.ofFloat(runnerFour, "translationX", -8 * unitSize, 0).setDuration(5000);
        ObjectAnimator runnerFourAnimator1Y = ObjectAnimator.ofFloat(runnerFour, "translationY", 0, -unitSize * 3).setDuration(5000);
        ObjectAnimator runnerFourAnimator2Y = ObjectAnimator.ofFloat(runnerFour, "translationY", -unitSize * 3, 0).setDuration(5000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(runnerFourAnimator1X, runnerFourAnimator1Y);
        animatorSet.playSequentially(runnerFourAnimator1X, runnerFourAnimator2X);
        animatorSet.playTogether(runnerFourAnimator2X, runnerFourAnimator2Y);
        addEndListener(runnerFourAnimator2X, this::moveRunnerFour);
        animatorSet.start();
        animatorSets.add(animatorSet);
    }

    private void moveCloudFar() {
        // Swings 20dp to the right and back, every 5s each way.
        ObjectAnimator cloudFarAnimator = ObjectAnimator.ofFloat(cloudFar, "translationX", 0, unitSize * 20).setDuration(5000);
        cloudFarAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        cloudFarAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        cloudFarAnimator.start();
        animators.add(cloudFarAnimator);
    }

    private void moveCloudNear() {
        // Swings 15dp to the left, the opposite direction from the middle and far clouds, so the
        // layers drift apart and back together.
        ObjectAnimator cloudNearAnimator = ObjectAnimator.ofFloat(cloudNear, "translationX", 0, -unitSize * 15).setDuration(5000);
        cloudNearAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        cloudNearAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        cloudNearAnimator.start();
        animators.add(cloudNearAnimator);
    }

    /**
     * degrees is the sway angle, so 4 gives a 4° sway back and forth every 5s. Each call also
     * adds the animator to animators.
     */
    private ObjectAnimator rotateView(ImageView view, int degrees) {
        // 对 view 的 rotation 做动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, degrees).
                setDuration(5000);
        // REVERSE makes it go 0 to the given degrees and back. The animator is not started here;
        // the caller plays it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animators.add(animator);
        return animator;
    }

    /**
     * Null arguments are ignored. Only onAnimationEnd reaches the listener; start, cancel and
     * repeat events do nothing.
     */
    private void addEndListener(ObjectAnimator animator, final AniEndListener listener) {
        if (animator == null || listener == null) {
            return;
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAniEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Callback used by addEndListener to rebuild a runner's cycle when its last leg ends.
     */
    public interface AniEndListener {
        void onAniEnd();
    }

}
