/*
 * Stand-in for the CSJ ad SDK's TTDrawFeedAd (not served by any registry): a full-screen feed ad,
 * otherwise a TTFeedAd.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTDrawFeedAd extends TTFeedAd {

    public TTDrawFeedAd(String title, String description, String source, int imageMode, List<TTImage> imageList,
                        TTImage icon, int interactionType) {
        super(title, description, source, imageMode, imageList, icon, interactionType);
    }
}
