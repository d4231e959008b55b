/*
 * Logs an externally triggered ad event through EventTracker, tagged with the ad's source.
 */
package android.support.shadow.f.a;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Reports an event of an ad from outside the app's ad layer: 1 a click, 2 a show.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(int action, NewsEntity news) {
        // Any action other than 1 is reported as a show, and a null news gives an empty source.
        EventTracker.report("ad_external", "ad", "", news == null ? "" : news.getAdsource(), "",
                action == 1 ? "click" : "show");
    }
}
