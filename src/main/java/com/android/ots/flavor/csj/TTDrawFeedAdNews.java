/*
 * Turns one draw-feed ad from the ad SDK into a NewsEntity so it can appear in the news stream
 * with ordinary items. The constructor does all the work at once through fromNativeAd. That method
 * copies the images, icon, texts, source and display flags out of the ad. It also keeps the ad
 * object itself as the local third-party entity.
 */
package com.android.ots.flavor.csj;

import android.support.shadow.b_2;
import android.support.shadow.utils.a_2;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.pelraria.busniess.news.newsstream.bean.ADLogoImg;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

public class TTDrawFeedAdNews extends NewsEntity {

    public TTDrawFeedAdNews(TTDrawFeedAd ad) {
        fromNativeAd(ad);
    }

    void fromNativeAd(TTDrawFeedAd ad) {
        List<Image> images = new ArrayList<>();
        // Image modes 4 and 2 fill the mini-image list, and modes 3 and 16 fill the lbimg list.
        // Any other mode sets neither list nor adtype, so those keep whatever NewsEntity already
        // held. A null or empty image list still stores an empty list.
        if (ad.getImageMode() == 4 || ad.getImageMode() == 2) {
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                for (int i = 0; i < imageList.size(); i++) {
                    TTImage image = imageList.get(i);
                    images.add(new Image(image.getWidth(), image.getHeight(), image.getImageUrl()));
                }
            }
            setMiniimg(images);
            setAdtype(0);
        } else if (ad.getImageMode() == 3 || ad.getImageMode() == 16) {
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                for (int i = 0; i < imageList.size(); i++) {
                    TTImage image = imageList.get(i);
                    images.add(new Image(image.getWidth(), image.getHeight(), image.getImageUrl()));
                }
            }
            setLbimg(images);
            setAdtype(0);
        }
        // The logo is fixed at 65 wide by 50 high with source "jinri". The icon URL is copied only
        // when the ad has an icon, so a null icon cannot throw here.
        ADLogoImg iconImg = new ADLogoImg();
        iconImg.setImgheight(50);
        iconImg.setImgwidth(65);
        iconImg.setSrc("jinri");
        setLogoimg(iconImg);
        if (ad.getIcon() != null) {
            setAdIcon(ad.getIcon().getImageUrl());
        }
        setTitledisplay("01000000");
        setIsdownload(ad.getInteractionType() == 4 ? "1" : "0");
        // Index 1 of the array returned by a_2.a becomes the topic, and index 0 becomes the
        // description.
        String[] split = a_2.a(ad.getTitle(), ad.getDescription());
        setTopic(split[1]);
        setDesc(split[0]);
        setLocalThirdPartyAdEntity(ad);
        String source = ad.getSource();
        // A null or empty source falls back to the value b_2.a gives for R.string.fq.
        setSource(TextUtils.isEmpty(source) ? b_2.a(R.string.fq) : source);
        setLocalAdType(3);
        setLocalAdSource(9);
        // Unlike TTFeedAdNews, the data type is fixed at 10 here whatever the image mode is.
        setDatatype(10);
        setIsThirdAd(true);
        setIsadv("1");
        setIsshowadvlabel("1");
    }
}
