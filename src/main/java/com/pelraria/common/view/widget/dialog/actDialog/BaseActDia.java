/*
 * An abstract full-screen activity dialog that shows a reward message and, when available, an ad
 * entry. Construction inflates the subclass layout, finds every view, wires the close, reward and
 * cancel actions and creates the reporter and ad helper. After that, bindData fills the texts from
 * ActDialogData, and showAd decides whether the ad area appears, calls show(), and posts ad
 * binding and animations to run after it. show and dismiss keep the static isDialogShowing flag
 * and report visibility through ActDialogReporter, with most reporting gated by callbackEnabled.
 * Window focus changes pause and resume the ad helper.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.shadow.b_2;
import android.support.shadow.download.d_2;
import android.support.shadow.view.CountCloseView;
import android.support.shadow.view.TouchInterceptRelativeLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ots.flavor.csj.h;
import com.android.ots.flavor.gdt.MediationContainer;
import com.pelraria.business.CommonUtil;
import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.ActDialogAdManager;
import com.pelraria.common.view.widget.dialog.AdDialogHelper;
import com.pelraria.common.view.widget.dialog.bean.ActDialogData;
import com.pelraria.common.view.widget.dialog.bean.ActDialogListener;
import com.pelraria.common.view.widget.dialog.bean.ExternalAd;
import com.shmj.xiaoxiucai.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：活动类弹窗。
 */
public abstract class BaseActDia extends Dialog implements AdDialogHelper.AdDialogCallback {

    /**
     * Shared by every instance: set right after super.show() and cleared right after
     * super.dismiss(), so it reflects the most recent transition of any of these dialogs.
     */
    public static boolean isDialogShowing;

    /**
     * Only the two-argument constructor sets this (otherwise it stays 0). show() copies it onto
     * the news entity; it is never used as a theme.
     */
    protected int dialogStyle;

    private Context context;

    private TouchInterceptRelativeLayout touchLayout;
    private TextView descText;
    private TextView topicText;
    private ViewGroup adContainer;
    private ImageView adImage;
    private ImageView logoImage;
    private FrameLayout rewardArea;
    private TextView countdownText;
    private TextView downloadText;
    private MediationContainer mediationContainer;

    private ActDialogData data;//传入的数据
    private RelativeLayout contentLayout;
    private ActDialogReporter rewardHelper;
    private AdDialogHelper adHelper;
    private TextView rewardText;
    private ImageView spinImage;
    private View scaleView;
    //点击取消
    private TextView cancelText;
    private TextView titleText;
    private ImageView typeImage;
    //广告model
    private android.support.shadow.model.a_2 adModel;
    //金额
    private TextView coinText;
    private CountCloseView closeCountView;
    private ImageView closeImage;

    private NewsEntity news;

    /**
     * When false, the show, dismiss and reward reports and the needsRefresh bookkeeping are
     * skipped. dialogListener callbacks and the cancel report still fire.
     */
    private boolean callbackEnabled = true;
    /**
     * Reward and cancel clicks clear this before dismissing, so dismiss() then skips onDismiss and
     * the dismissed report. Nothing sets it back to true, so that instance never reports an
     * automatic close afterwards.
     */
    private boolean autoClose = true;//自动关闭
    private ActDialogListener dialogListener;
    /**
     * Set when showAd finds a showable ad and cleared in dismiss; both changes are skipped while
     * callbackEnabled is false.
     */
    private boolean needsRefresh = false;
    /**
     * When non-null, click binding, click reporting and exposure reporting all take the
     * external-ad branch instead of the news branch.
     */
    private ExternalAd externalAd;
    private d_2 downloadTracker = new d_2();

    public BaseActDia(Context context) {
        super(context, R.style.dp);
        init(context);
    }

    /**
     * The theme is R.style.dp in both constructors; dialogStyle is only stored.
     */
    public BaseActDia(Context context, int dialogStyle) {
        super(context, R.style.dp);
        this.dialogStyle = dialogStyle;
        init(context);
    }

    /**
     * The order is views, then window size, then the non-cancelable flags, then the subclass hook,
     * so onViewInitialized can use every field found in bindViews, including both helpers.
     */
    private void init(Context context) {
        this.context = context;
        bindViews();
        setupWindow();
        // Back press and outside touches do nothing; in this class only the close image, reward
        // area and cancel text call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        onViewInitialized();
    }

    private void bindViews() {
        // getLayoutId is called from the superclass constructor chain, so subclass implementations
        // run before their own fields are initialised and should return a constant.
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));

        adContainer = findViewById(R.id.jw);
        descText = findViewById(R.id.a_);
        topicText = findViewById(R.id.a5);
        spinImage = findViewById(R.id.ai);
        scaleView = findViewById(R.id.kv);
        rewardText = findViewById(R.id.j_);
        rewardArea = findViewById(R.id.d1);
        titleText = findViewById(R.id.d3);
        countdownText = findViewById(R.id.d2);
        coinText = findViewById(R.id.lz);
        touchLayout = findViewById(R.id.a4);
        downloadText = findViewById(R.id.kr);
        adImage = findViewById(R.id.fh);
        logoImage = findViewById(R.id.aq);
        contentLayout = findViewById(R.id.bp);
        cancelText = findViewById(R.id.oj);
        typeImage = findViewById(R.id.j9);
        // Built around touchLayout and later passed into every click report in the default branch
        // of bindAdViews.
        adModel = new android.support.shadow.model.a_2(touchLayout);
        closeImage = findViewById(R.id.ci);
        cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        closeCountView = findViewById(R.id.bj);
        try {
            // If the background cannot be applied, the exception is ignored and the layout keeps
            // whatever background it declares.
            contentLayout.setBackgroundResource(R.drawable.cb);
        } catch (Exception e) {
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mediationContainer = findViewById(R.id.e2);
        // autoClose is cleared before dismiss() so the dismiss callbacks are skipped.
        // onRewardClicked, and so the reward report, runs only when a dialogListener is set.
        rewardArea.setOnClickListener(new View.OnClickListener() {// 领取金币
            @Override
            public void onClick(View v) {
                autoClose = false;
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onRewardClick();
                    onRewardClicked();
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears the cancel before the dialog closes, and the reporter's
                // cancel count ignores callbackEnabled.
                autoClose = false;
                if (dialogListener != null) {
                    dialogListener.onCancelClick();
                }
                rewardHelper.onCancelClick();
                dismiss();
            }
        });
        // Both helpers are created after the click listeners are attached. The listeners only read
        // them when clicked, by which time both exist.
        rewardHelper = new ActDialogReporter();
        adHelper = new AdDialogHelper(this);
    }

    /**
     * 触摸热区适配
     */
    protected FrameLayout.LayoutParams createCloseParams() {
        // Produces a 46 by 14 area with 79 bottom and 5 right margins, all converted by the same
        // helper and pinned to the bottom-right corner. bindAdViews passes it only on its second
        // branch; subclasses may override it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.support.shadow.utils.a_2.a(46), android.support.shadow.utils.a_2.a(14));
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.bottomMargin = android.support.shadow.utils.a_2.a(79);
        params.rightMargin = android.support.shadow.utils.a_2.a(5);
        return params;
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen, with the
        // layout positioning the content inside it.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * data must be non-null, since every bind step reads its fields. Call this before showAd so
     * the reward and count texts are filled when the dialog appears. The reporter receives the
     * data last.
     */
    public BaseActDia bindData(ActDialogData data) {
        this.data = data;
        bindIcon();
        bindRewardText();
        bindTexts();
        updateCancelVisibility();
        showCoinReward(data.coin, data.money);
        rewardHelper.setData(data);
        return this;
    }

    /**
     * 根据不同的场景绑定不同的ICON图标
     */
    private void bindIcon() {
        // Any scene other than the three named ones, including a null scene, gets the default
        // icon.
        if ("bigggbx".equals(data.scene)) {
            typeImage.setImageResource(R.drawable.hr);
        } else if ("bigtishi".equals(data.scene)) {
            typeImage.setImageResource(R.drawable.hw);
        } else if ("bigtili".equals(data.scene)) {
            typeImage.setImageResource(R.drawable.i0);
        } else {
            typeImage.setImageResource(R.drawable.hs);
        }
    }

    /**
     * 绑定领取金额
     */
    private void bindRewardText() {
        // Only a positive reward gets the enlarged, coloured number. For the "bigggbx" scene,
        // reward 500 gives "500", and spans cover indices 7 to 10 of the formatted string. For
        // other scenes, both spans run from index 4 to 5 + length, so 500 gives 4 to 8.
        if (data.reward > 0) {
            //特殊处理金币金额
            String coinStr = String.valueOf(data.reward);
            SpannableString span;
            if ("bigggbx".equals(data.scene)) {
                String str = String.format(CommonUtil.getString(R.string.i7), coinStr);
                span = new SpannableString(str);
                span.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(25)), 7,
                        7 + coinStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE65D54")), 7,
                        7 + coinStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                String str = String.format(CommonUtil.getString(R.string.i8), coinStr);
                span = new SpannableString(str);
                span.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(25)), 4,
                        5 + coinStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE65D54")), 4,
                        5 + coinStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            rewardText.setText(span);
        } else {
            // With a reward of zero or less, only these two scenes set a text; every other scene
            // leaves the layout's text unchanged.
            if ("bigtishi".equals(data.scene)) {//提示
                String str = CommonUtil.getString(R.string.i9);
                rewardText.setText(Html.fromHtml(str));
            } else if ("bigtili".equals(data.scene)) {//体力
                String str = String.format(CommonUtil.getString(R.string.ia), data.stamina);
                rewardText.setText(Html.fromHtml(str));
            }
        }
    }

    /**
     * 根据场景绑定不同的文案，布局
     */
    private void bindTexts() {

        // Types 1 and 3 hide the reward area and give contentLayout a fixed height from
        // b_2.c(128). All other types keep the reward area and may show the count line.
        if (data.type == 3 || data.type == 1) {
            rewardArea.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.height = (int) b_2.c(128);
            contentLayout.setLayoutParams(params);
        } else {// 普通类型
            if (!TextUtils.isEmpty(data.title)) {
                titleText.setText(data.title);
            }
            if (!"bigtishi".equals(data.scene) && !"bigtili".equals(data.scene)) {
                // remaining defaults to 2 when remainCount is zero or negative. Example:
                // remainCount 5 gives "5", and the 18dp span covers index 1 to 2 of the formatted
                // text.
                int remaining = 2;
                if (data.remainCount > 0) {
                    remaining = data.remainCount;
                }

                String countStr = String.valueOf(remaining);
                String str = String.format(CommonUtil.getString(R.string.i6), countStr);
                SpannableString span = new SpannableString(str);
                span.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(18)), 1,
                        1 + countStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                countdownText.setText(span);
                countdownText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据场景更新取消按钮的状态
     */
    private void updateCancelVisibility() {
        // This only ever makes the cancel text visible; other scenes keep the visibility declared
        // in the layout.
        if ("bigtishi".equals(data.scene)) {
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    public BaseActDia setDialogListener(ActDialogListener listener) {
        this.dialogListener = listener;
        return this;
    }

    public BaseActDia setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
        return this;
    }

    /**
     * Call after bindData. this.news is stored only when the helper accepts the ad, so on the
     * no-ad path it keeps its previous value, null for a fresh dialog. In that case show() and the
     * posted binding run without a news ad. show() is called on both paths.
     */
    public void showAd(NewsEntity news) {
        ActDialogAdManager.onShowAd();
        boolean isAdReady = adHelper.canShowAd(news);
        if (isAdReady) {//广告位加载成功
            touchLayout.setVisibility(View.VISIBLE);
            this.news = news;
            descText.setText(news.getDesc());
            topicText.setText(news.getTopic());
            bindDownloadStatus(news);
            // The close image stays hidden for 3000 ms after an ad is shown; on the no-ad path it
            // is shown at once.
            closeImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImage.setVisibility(View.VISIBLE);
                }
            }, 3000);
            news.increaseExposureCount();
            android.support.shadow.utils.a_2.a(adImage, news, true);
            markNeedsRefresh();
        } else {
            closeImage.setVisibility(View.VISIBLE);
            mediationContainer.setVisibility(View.GONE);
            onNoAd();
        }
        show();
        bindAdClick();
    }

    private void bindAdClick() {
        // Posted to spinImage's queue so the ad binding and the animations run after show() has
        // finished and the views are attached.
        spinImage.post(new Runnable() {
            @Override
            public void run() {
                if (externalAd != null) {
                    adHelper.bindExternalAd(externalAd);
                } else {
                    adHelper.bindNewsAd(news, BaseActDia.this);
                }
                startAnimations();
            }
        });
    }

    @Override
    public void onAdReady() {
        // Some ads get their touchLayout exposure report here, once the helper signals readiness,
        // instead of in reportExposure. The same a_2.b test divides the two cases.
        if (news != null && android.support.shadow.utils.a_2.b(news)) {
            android.support.shadow.g.c.a(news.getLocalAdPosition(), touchLayout, news);
        }
    }

    @Override
    public void show() {
        // Order: the window is shown, the flag is set, the style is copied to news, then click
        // binding, exposure reporting and the shown report follow, all in the same call.
        super.show();
        isDialogShowing = true;
        if (news != null) {
            news.setDialogStyle(dialogStyle);
        }
        bindAdViews();
        reportExposure();
        notifyShown();
    }

    @Override
    public void dismiss() {
        // Animations are cleared and the ad helper paused before the window closes. The listener
        // and dismissed report follow only when autoClose is still true, and the download tracker
        // gets news last, even when it is null.
        if (spinImage.getAnimation() != null) {
            spinImage.clearAnimation();
        }

        if (scaleView.getAnimation() != null) {
            scaleView.clearAnimation();
        }

        adHelper.pause();

        super.dismiss();
        isDialogShowing = false;

        if (autoClose) {
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
            notifyDismissed();
        }

        if (needsRefresh) {
            clearNeedsRefresh();
        }
        downloadTracker.a(news);
    }

    /**
     * 开始动画
     */
    private void startAnimations() {
        //图标旋转
        RotateAnimation spinAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnim.setDuration(7000);
        spinAnim.setInterpolator(new LinearInterpolator());
        spinAnim.setRepeatCount(-1);
        spinImage.startAnimation(spinAnim);

        // scale view
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(600);
        scaleAnim.setStartOffset(300);
        scaleAnim.setInterpolator(new OvershootInterpolator(2));
        scaleView.startAnimation(scaleAnim);
    }

    /**
     * 根据金币以及红包金额来显示
     */
    private void showCoinReward(int number, double money) {
        // The line is hidden unless both the coin count is positive and money is at least 0.01.
        // Example: 12345 coins and 1.234 gives "我的铜钱: " + icon + " 12,345≈1.23元", with the number
        // and the amount coloured separately.
        if (number <= 0 || money < 0.01) {
            coinText.setVisibility(View.GONE);
            return;
        }

        Resources resources = context.getResources();

        SpannableStringBuilder ssb = new SpannableStringBuilder("我的铜钱: ");

        Drawable icon = resources.getDrawable(R.drawable.gm);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        int st = ssb.length();
        // The three placeholder characters "img" are covered by an image span that draws the icon
        // in their place.
        ssb.append("img");
        ssb.setSpan(new android.support.shadow.view.a_2(icon), st, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(" ");

        String numberReward = new DecimalFormat("#,###").format(number);
        st = ssb.length();
        int numberColor = resources.getColor(R.color.f7);
        ForegroundColorSpan ncs = new ForegroundColorSpan(numberColor);
        ssb.append(numberReward);
        ssb.setSpan(ncs, st, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Locale.CHINA fixes the decimal separator as '.', and %.2f rounds to two places.
        String moneyReward = String.format(Locale.CHINA, "≈%.2f元", money);
        st = ssb.length();
        int moneyColor = resources.getColor(R.color.d3);
        ForegroundColorSpan mcs = new ForegroundColorSpan(moneyColor);
        ssb.append(moneyReward);
        ssb.setSpan(mcs, st, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        coinText.setText(ssb);
    }

    private void bindAdViews() {
        // Three exclusive branches attach clicks. The first passes all clickable views as one
        // array. The second passes a list plus the close-area params to a container. The third
        // attaches one shared listener here.
        final LinkedList<View> clickViews = adHelper.getClickViews();
        if (h.b(news)) {
            View[] clickArray = buildViewArray(clickViews);
            h.a(news, adContainer, clickArray, new android.support.shadow.interfaces.f() {
                @Override
                public void a(View view) {
                    onAdViewClicked();
                }

                @Override
                public void b(View view) {
                    onAdViewClicked();
                }

                @Override
                public void a() {
                }
            });
        } else if (android.support.shadow.utils.a_2.f(news)) {//GDT
            // The list order is description, logo, the helper's click views, topic and then the
            // download button.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(descText);
            clickableViews.add(logoImage);
            clickableViews.addAll(clickViews);
            clickableViews.add(topicText);
            clickableViews.add(downloadText);
            FrameLayout.LayoutParams params = createCloseParams();//获取布局参数
            com.android.ots.flavor.gdt.f.a(getContext(), news, clickableViews, mediationContainer, params,
                    new android.support.shadow.interfaces.e() {
                        @Override
                        public void onAdClicked() {
                            onAdViewClicked();
                        }
                    });
        } else {
            // This branch calls clickViews.get(0) on every click, so the helper must supply at
            // least one click view.
            downloadTracker.a(context, news, downloadText);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An external ad reports event 1 and never uses the download flag. A news ad
                    // passes true only when the download button (R.id.kr) was clicked.
                    if (externalAd != null) {
                        android.support.shadow.f.a.a_2.a(1, news);
                        android.support.shadow.utils.a_2.a(news.getLocalAdPosition(), news,
                                clickViews.get(0), adModel, false);
                    } else if (news != null) {
                        if (v.getId() == R.id.kr) {
                            android.support.shadow.utils.a_2.a(news.getLocalAdPosition(), news,
                                    clickViews.get(0), adModel, true);
                        } else {
                            android.support.shadow.utils.a_2.a(news.getLocalAdPosition(), news,
                                    clickViews.get(0), adModel, false);
                        }
                    }

                    // The download button and every other view route to different hooks, whichever
                    // branch reported the click.
                    if (v.getId() == R.id.kr) {
                        onDownloadClicked();
                    } else {
                        onAdViewClicked();
                    }
                }
            };

            touchLayout.setOnClickListener(clickListener);
            downloadText.setOnClickListener(clickListener);
            for (View view : clickViews) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 组装可点击控件数组：浮层、下载按钮及其余点击控件
     */
    private View[] buildViewArray(LinkedList<View> clickViews) {
        // Two leading slots are reserved. Example: 3 helper views give an array of 5, ordered
        // touchLayout, downloadText, then the three views in list order.
        View[] clickArray = new View[clickViews.size() + 2];
        clickArray[0] = touchLayout;
        clickArray[1] = downloadText;
        int index = 2;
        for (View view : clickViews) {
            clickArray[index++] = view;
        }
        return clickArray;
    }

    /**
     * An external ad reports event 2. A news ad reports its position right away, and it also
     * reports the touchLayout exposure now unless a_2.b(news) holds, in which case onAdReady makes
     * that call later. With neither, nothing is reported.
     */
    private void reportExposure() {
        if (externalAd != null) {
            android.support.shadow.f.a.a_2.a(2, news);
        } else if (news != null) {
            android.support.shadow.g.c.a(news.getLocalAdPosition(), news);
            if (!android.support.shadow.utils.a_2.b(news)) {
                android.support.shadow.g.c.a(news.getLocalAdPosition(), touchLayout, news);
            }
        }
    }

    /**
     * Called while the base constructor runs, before subclass fields are assigned.
     */
    abstract protected int getLayoutId();

    /**
     * Runs at the end of construction, after views, window settings and both helpers are ready;
     * the default does nothing.
     */
    protected void onViewInitialized() {

    }

    private void notifyShown() {
        notifyListener(true);
    }

    private void notifyDismissed() {
        notifyListener(false);
    }

    /**
     * true reports the dialog shown and false reports it dismissed; both are dropped while
     * callbackEnabled is false.
     */
    private void notifyListener(boolean shown) {
        if (!callbackEnabled) {
            return;
        }

        rewardHelper.onShowChanged(shown);
    }

    private void markNeedsRefresh() {
        if (!callbackEnabled) {
            return;
        }

        needsRefresh = true;
    }

    private void clearNeedsRefresh() {
        if (!callbackEnabled) {
            return;
        }

        needsRefresh = false;
    }

    private void onAdViewClicked() {
        if (!callbackEnabled) {
            return;
        }
    }

    private void onDownloadClicked() {
        if (!callbackEnabled) {
            return;
        }
    }

    /**
     * Reached only from the reward click, and only when a dialogListener is set.
     */
    private void onRewardClicked() {
        if (!callbackEnabled) {
            return;
        }

        rewardHelper.onRewardClick();
    }

    private void bindDownloadStatus(NewsEntity news) {
        // "1" maps to 1, "2" maps to 2, and anything else, including null, maps to 3; the
        // literal-first equals calls cannot throw on null.
        int downStatus = 3;
        if ("1".equals(news.getIsdownload())) {
            downStatus = 1;
        } else if ("2".equals(news.getIsdownload())) {
            downStatus = 2;
        }
        android.support.shadow.utils.a_2.a(downloadText, downStatus);
    }

    private void onNoAd() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus gain resumes the ad helper and focus loss pauses it; dismiss also pauses it before
        // the window closes.
        if (hasFocus) {
            adHelper.resume();
        } else {
            adHelper.pause();
        }
    }
}
