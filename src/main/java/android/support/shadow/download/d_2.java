package android.support.shadow.download;

import android.content.Context;
import android.widget.TextView;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * Keeps an ad's download button showing its download state while the ad is shown.
 */
public class d_2 {

    private NewsEntity news;

    /** Shows news's download state on button from now on. */
    public void a(Context context, NewsEntity news, TextView button) {
        this.news = news;
        if (news != null) {
            String state = news.getIsdownload();
            android.support.shadow.utils.a_2.a(button, "1".equals(state) ? 1 : "2".equals(state) ? 2 : 3);
        }
    }

    /** Stops following news. */
    public void a(NewsEntity news) {
        if (this.news == news) {
            this.news = null;
        }
    }
}
