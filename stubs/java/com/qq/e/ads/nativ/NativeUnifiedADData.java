/*
 * Stand-in for the GDT ad SDK's NativeUnifiedADData (not served by any registry): an ad holding
 * the values a run gives it, as the SDK hands an ad over, and the SDK's part of binding: it puts
 * its ad mark in the container at the given place, reports the exposure and hands taps on the
 * click views to the listener; its reports go to the log.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class NativeUnifiedADData {

    /** The SDK reports to its ad network; here its reports go to the log under this tag. */
    public static final String TAG = "NativeUnifiedADData";

    public interface NativeADEventListener {
        void onADExposed();

        void onADClicked();
    }

    private final String title;
    private final String desc;
    private final String imgUrl;
    private final List<String> imgList;
    private final String iconUrl;
    private final int adPatternType;
    private final boolean appAd;
    private NativeADEventListener listener;

    public NativeUnifiedADData(String title, String desc, String imgUrl, List<String> imgList, String iconUrl,
                               int adPatternType, boolean appAd) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgList = imgList;
        this.iconUrl = iconUrl;
        this.adPatternType = adPatternType;
        this.appAd = appAd;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** 3 is a three-image ad, 2 a video ad. */
    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK takes its own NativeAdContainer here and reports the exposure only once the ad is
     * seen on screen; this stub accepts any ViewGroup and calls onADExposed at once during
     * binding.
     */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        TextView mark = new TextView(context);
        mark.setText("广告");
        container.addView(mark, logoParams);
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                Log.i(TAG, "click " + title);
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        Log.i(TAG, "exposed " + title);
        if (listener != null) {
            listener.onADExposed();
        }
    }
}
