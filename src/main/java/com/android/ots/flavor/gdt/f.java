/*
 * Registers a click listener on a GDT native ad, then binds the ad into the container with its
 * logo layout and clickable views.
 */
package com.android.ots.flavor.gdt;

import android.content.Context;
import android.support.shadow.interfaces.e;
import android.view.View;
import android.widget.FrameLayout;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * Binds a GDT ad to the app's views through the SDK.
 */
public final class f {

    private f() {
    }

    public static void a(Context context, NewsEntity news, List<View> clickViews, MediationContainer container,
                         FrameLayout.LayoutParams logoParams, e listener) {
        // The cast fails unless a_2.f(news) is true.
        NativeUnifiedADData ad = (NativeUnifiedADData) news.getLocalThirdPartyAdEntity();
        ad.setNativeAdEventListener(new NativeUnifiedADData.NativeADEventListener() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked() {
                listener.onAdClicked();
            }
        });
        // The listener is set before binding, so it is in place once the views become clickable.
        ad.bindAdToView(context, container, logoParams, clickViews);
    }
}
