/*
 * Two static reports to EventTracker, both tagged with the list position, the ad source and the
 * topic.
 */
package android.support.shadow.g;

import android.view.View;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Reports an ad's exposures: a(pos, news) when it is shown, a(pos, view, news) when its view is
 * on screen.
 */
public final class c {

    private c() {
    }

    public static void a(int position, NewsEntity news) {
        // news must not be null.
        EventTracker.report("ad_show", "ad", String.valueOf(position), news.getAdsource(), news.getTopic(), "show");
    }

    public static void a(int position, View view, NewsEntity news) {
        // The status field carries the view's size, for example "300x250"; a view not yet laid out
        // gives "0x0".
        EventTracker.report("ad_view", "ad", String.valueOf(position), news.getAdsource(), news.getTopic(),
                view.getWidth() + "x" + view.getHeight());
    }
}
