/*
 * Turns an ad's isdownload value into a button state and sets the button text through the ad
 * layer's utils.
 */
package android.support.shadow.download;

import android.content.Context;
import android.widget.TextView;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Shows an ad's download state on its download button when the ad is shown.
 */
public class d_2 {

    /** Shows news's download state on button. */
    public void a(Context context, NewsEntity news, TextView button) {
        if (news != null) {
            String state = news.getIsdownload();
            // "1" gives 1 (download) and "2" gives 2 (install); anything else, null included,
            // gives 3, which the utils show as details.
            android.support.shadow.utils.a_2.a(button, "1".equals(state) ? 1 : "2".equals(state) ? 2 : 3);
        }
    }

    /** The ad is gone: the state was shown once, so nothing is left to stop. */
    public void a(NewsEntity news) {
    }
}
