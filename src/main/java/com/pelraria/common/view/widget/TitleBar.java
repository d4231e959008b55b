/*
 * Inflates the title_bar layout into itself and keeps its title TextView. setTitelText changes the
 * text, and setLeftBtnOnClickListener wires the back view to a listener that takes no arguments,
 * so H5Activity can pass this::finish.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shmj.xiaoxiucai.R;

/**
 * A page's title with a back button on its left.
 */
public class TitleBar extends LinearLayout {

    private final TextView titleView;

    public interface OnLeftBtnClickListener {
        void onClick();
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        titleView = findViewById(R.id.title_bar_title);
    }

    public void setTitelText(String title) {
        titleView.setText(title);
    }

    public void setLeftBtnOnClickListener(OnLeftBtnClickListener listener) {
        // Each call replaces the previous listener; a null listener throws only when the back view
        // is tapped.
        findViewById(R.id.title_bar_back).setOnClickListener(v -> listener.onClick());
    }
}
