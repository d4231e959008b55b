/*
 * Hands a CSJ feed ad its container and views, split into click views and creative views, and
 * relays the SDK's callbacks to an f listener.
 */
package com.android.ots.flavor.csj;

import android.support.shadow.interfaces.f;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.Arrays;
import java.util.List;

/**
 * Binds a CSJ ad to the app's views through the SDK.
 */
public final class h {

    private h() {
    }

    /** Whether the ad is a CSJ ad. */
    public static boolean b(NewsEntity news) {
        // False for null news, and for any other SDK's ad.
        return news != null && news.getLocalThirdPartyAdEntity() instanceof TTFeedAd;
    }

    /** The first two views (the ad's area and its download button) are creative views. */
    public static void a(NewsEntity news, ViewGroup container, View[] views, f listener) {
        // views needs at least two entries. Indexes 0 and 1 become creative views and the rest
        // plain click views; with fewer than two, subList throws.
        List<View> all = Arrays.asList(views);
        // The caller must have checked b(news) first, because the cast fails for other ads.
        TTFeedAd ad = (TTFeedAd) news.getLocalThirdPartyAdEntity();
        ad.registerViewForInteraction(container, all.subList(2, all.size()), all.subList(0, 2),
                new TTFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTFeedAd ad) {
                        listener.a(view);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTFeedAd ad) {
                        listener.b(view);
                    }

                    @Override
                    public void onAdShow(TTFeedAd ad) {
                        // The SDK's show event goes to the listener's no-argument a().
                        listener.a();
                    }
                });
    }
}
