/*
 * Builds a NewsEntity from a unified native ad of a second ad SDK, filling images, texts, logo and
 * flags in the constructor. Both image lists are always set. The mini-image list comes from the
 * ad's image list or its main image. The lbimg list holds a single large entry from the main
 * image. The ad object is stored as the local third-party entity.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.b_2;
import android.support.shadow.utils.a_2;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.pelraria.busniess.news.newsstream.bean.ADLogoImg;
import com.pelraria.busniess.news.newsstream.bean.Image;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.shmj.xiaoxiucai.R;

import java.util.ArrayList;
import java.util.List;

public class GdtUnifiedAdNews extends NewsEntity {
    public GdtUnifiedAdNews(NativeUnifiedADData ad) {
        fromNativeAd(ad);
    }

    private void fromNativeAd(NativeUnifiedADData ad) {
        int adPatternType = ad.getAdPatternType();

        List<Image> miniImgs = new ArrayList<>();
        // Only pattern type 3 reads the image list. Five URLs give the first three, two URLs give
        // just the first, and a null or empty list falls back to getImgUrl. Every entry gets a
        // fixed 360 by 240 size instead of the image's real dimensions.
        if (adPatternType == 3) {
            List<String> imgList = ad.getImgList();
            if (imgList != null && imgList.size() >= 3) {
                for (int i = 0; i < imgList.size() && i < 3; i++) {
                    miniImgs.add(new Image(360, 240, imgList.get(i)));
                }
            } else if (imgList != null && imgList.size() > 0) {
                miniImgs.add(new Image(360, 240, imgList.get(0)));
            } else {
                miniImgs.add(new Image(360, 240, ad.getImgUrl()));
            }
        } else {
            miniImgs.add(new Image(360, 240, ad.getImgUrl()));
        }
        setMiniimg(miniImgs);

        List<Image> lbImgs = new ArrayList<>();
        lbImgs.add(new Image(1280, 720, ad.getImgUrl()));
        setLbimg(lbImgs);

        setAdtype(0);

        String[] split = a_2.a(ad.getTitle(), ad.getDesc());
        // The title and the topic both take index 1 of the split, and the description takes index
        // 0.
        setTitle(split[1]);
        setTopic(split[1]);
        setDesc(split[0]);

        setTitledisplay("01000000");
        setIsshowadvlabel("1");
        setAdIcon(ad.getIconUrl());
        ADLogoImg iconImg = new ADLogoImg();
        iconImg.setImgheight(14);
        iconImg.setImgwidth(17);
        iconImg.setSrc("R.drawable.gdt");
        setLogoimg(iconImg);
        setSource(b_2.a(R.string.dq));
        setLocalThirdPartyAdEntity(ad);
        setLocalAdType(3);
        setIsadv("1");
        setAdsource("gdtsdk");
        setLocalAdSource(2);
        // Pattern type 2 maps to data type 1, and every other pattern maps to 2.
        setDatatype(adPatternType == 2 ? 1 : 2);
        setIsThirdAd(true);
        // Ads that are not app ads leave the download flag as it was.
        if (ad.isAppAd()) {
            setIsdownload("1");
        }
    }
}
