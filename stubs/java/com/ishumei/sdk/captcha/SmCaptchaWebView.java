/*
 * Stand-in for the captcha SDK's SmCaptchaWebView (not served by any registry): only the members
 * the app calls. It shows a slider; it loads only while a network is connected (else onError, and
 * reloadCaptcha tries again); sliding it to the end passes with a new rid, letting go earlier
 * fails and puts the slider back.
 */
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.UUID;

public class SmCaptchaWebView extends LinearLayout {

    public static final int ERROR_NETWORK = 1002;

    private final SeekBar slider;
    private ResultListener listener;

    public interface ResultListener {
        void onReady();

        void onError(int error);

        void onSuccess(CharSequence rid, boolean pass);
    }

    public static class SmOption {
        public String organization;
        public String appId;
        public String deviceId;
    }

    public SmCaptchaWebView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView hint = new TextView(context);
        hint.setText("向右滑动完成验证");
        addView(hint);
        slider = new SeekBar(context);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean pass = seekBar.getProgress() == seekBar.getMax();
                if (!pass) {
                    seekBar.setProgress(0);
                }
                if (listener != null) {
                    listener.onSuccess(pass ? UUID.randomUUID().toString() : "", pass);
                }
            }
        });
        addView(slider);
    }

    /**
     * The option is ignored here, while the SDK needs its organization and app id to fetch a
     * captcha from its service; this stub checks none of them and decides ready or error only from
     * the device's connectivity.
     */
    public boolean initWithOption(SmOption option, ResultListener listener) {
        this.listener = listener;
        load();
        return true;
    }

    public void reloadCaptcha() {
        slider.setProgress(0);
        load();
    }

    private void load() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onReady();
        } else {
            listener.onError(ERROR_NETWORK);
        }
    }
}
