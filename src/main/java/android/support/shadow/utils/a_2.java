/*
 * Static helpers the ad views share: text fallback, dp conversion, image loading, SDK type checks,
 * click handling and download button text. They read resources through App's context and report
 * clicks through EventTracker. A click on one of the app's own ads goes through a(position, news,
 * view, touch, download), which needs the touch record that model.a_2 filled in.
 */
package android.support.shadow.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelraria.business.App;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.nativeh5.navigation.H5Navigator;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.shmj.xiaoxiucai.R;

import java.util.List;

/**
 * The ad layer's helpers.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * An ad's title and description as {description, topic}: each falls back to the other when it
     * is empty.
     */
    public static String[] a(String title, String desc) {
        // With title "A" and an empty desc the result is {"A", "A"}. If both are empty,
        // description gets title and topic gets desc as they are.
        String description = TextUtils.isEmpty(desc) ? title : desc;
        String topic = TextUtils.isEmpty(title) ? desc : title;
        return new String[]{description, topic};
    }

    /** dp in pixels. */
    public static int a(int dp) {
        // Rounded to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
        return Math.round(dp * App.getContext().getResources().getDisplayMetrics().density);
    }

    /** Loads the ad's large image (or its first small one) into view; big prefers the large one. */
    public static void a(ImageView view, NewsEntity news, boolean big) {
        List<Image> first = big ? news.getLbimg() : news.getMiniimg();
        List<Image> second = big ? news.getMiniimg() : news.getLbimg();
        // An empty or missing first choice falls back to the other list, which may itself be null.
        List<Image> images = first != null && !first.isEmpty() ? first : second;
        // Nothing is loaded when there is no image or its src is empty, so the view keeps whatever
        // it showed before.
        if (images == null || images.isEmpty() || TextUtils.isEmpty(images.get(0).getSrc())) {
            return;
        }
        Glide.with(view.getContext()).load(images.get(0).getSrc()).into(view);
    }

    /** Whether the ad's SDK reports its exposure itself once its view is bound. */
    public static boolean b(NewsEntity news) {
        return news.isThirdAd();
    }

    /** Whether the ad is a GDT ad. */
    public static boolean f(NewsEntity news) {
        return news != null && news.getLocalThirdPartyAdEntity() instanceof NativeUnifiedADData;
    }

    /**
     * A tap on an ad of the app's own: reported with where the touch went, then its page opens in
     * the app, or with download the system downloads it.
     */
    public static void a(int position, NewsEntity news, View view, android.support.shadow.model.a_2 touch, boolean download) {
        EventTracker.report("ad_click", "ad", String.valueOf(position), news.getAdsource(), news.getTopic(),
                touch.downX + "," + touch.downY + "," + touch.upX + "," + touch.upY);
        // The click is reported even when the ad has no url; only the navigation is skipped.
        if (TextUtils.isEmpty(news.getUrl())) {
            return;
        }
        Context context = view.getContext();
        if (download) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(news.getUrl()));
            // NEW_TASK lets the intent start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            H5Navigator.open(context, news.getUrl());
        }
    }

    /** The download button's text: 1 download, 2 install, else details. */
    public static void a(TextView view, int status) {
        // Only 1 and 2 have their own text; every other status shows details.
        view.setText(status == 1 ? R.string.ad_download : status == 2 ? R.string.ad_install : R.string.ad_detail);
    }
}
