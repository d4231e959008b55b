/*
 * Stand-in for the CSJ ad SDK's TTFeedAd (not served by any registry): a feed ad holding the
 * values a run gives it, as the SDK hands an ad over, and the SDK's part of binding the app's
 * views (a tap on a click view or a creative view reaches the listener; binding counts as shown;
 * each is reported to the log).
 */
package com.bytedance.sdk.openadsdk;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTFeedAd {

    /** The SDK reports to its ad network; here its reports go to the log under this tag. */
    public static final String TAG = "TTFeedAd";

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdCreativeClick(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    private final String title;
    private final String description;
    private final String source;
    private final int imageMode;
    private final List<TTImage> imageList;
    private final TTImage icon;
    private final int interactionType;

    public TTFeedAd(String title, String description, String source, int imageMode, List<TTImage> imageList,
                    TTImage icon, int interactionType) {
        this.title = title;
        this.description = description;
        this.source = source;
        this.imageMode = imageMode;
        this.imageList = imageList;
        this.icon = icon;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public int getImageMode() {
        return imageMode;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public TTImage getIcon() {
        return icon;
    }

    /** 4 is an app download ad. */
    public int getInteractionType() {
        return interactionType;
    }

    /**
     * The container is never used here, whereas the SDK watches it to report the show once the ad
     * is on screen; here onAdShow comes at once during binding, and a tap on a creative view only
     * reaches the listener, while the SDK also acts on that tap itself.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                Log.i(TAG, "click " + title);
                listener.onAdClicked(v, this);
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                Log.i(TAG, "creative click " + title);
                listener.onAdCreativeClick(v, this);
            });
        }
        Log.i(TAG, "show " + title);
        listener.onAdShow(this);
    }
}
