/*
 * Sits between a dialog and its ad. canShowAd filters the news entry, the bind methods tell the
 * dialog through its callback that the ad is ready, and getClickViews hands out the list of views
 * meant to take taps.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.bean.ExternalAd;
import com.shmj.xiaoxiucai.R;

import java.util.LinkedList;

/**
 * The ad of a dialog: whether it can show and which of the dialog's views take taps on it.
 */
public class AdDialogHelper {

    public interface AdDialogCallback {
        void onAdReady();
    }

    private final AdDialogCallback callback;
    /**
     * Returned by reference, so callers can add views to this same list.
     */
    private final LinkedList<View> clickViews = new LinkedList<>();

    /**
     * A dialog that is its own callback has its ad image among the click views from the start,
     * before the dialog hands them to the ad SDKs.
     */
    public AdDialogHelper(AdDialogCallback callback) {
        this.callback = callback;
        if (callback instanceof Dialog) {
            clickViews.add(((Dialog) callback).findViewById(R.id.fh));
        }
    }

    /** Only an ad (isadv "1") shows. */
    public boolean canShowAd(NewsEntity news) {
        return news != null && "1".equals(news.getIsadv());
    }

    /** Once the dialog's views are bound to news, the ad is ready. */
    public void bindNewsAd(NewsEntity news, Dialog dialog) {
        // A null entry returns without calling onAdReady.
        if (news == null) {
            return;
        }
        callback.onAdReady();
    }

    public void bindExternalAd(ExternalAd ad) {
        callback.onAdReady();
    }

    public LinkedList<View> getClickViews() {
        return clickViews;
    }

    /** The dialog's ads are still images: nothing plays that a lost focus would pause. */
    public void pause() {
    }

    public void resume() {
    }
}
