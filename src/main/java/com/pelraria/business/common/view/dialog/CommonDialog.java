/*
 * Builds the dialog from the common_dialog layout in the constructor and hides the title when the
 * title is empty. Each button dismisses the dialog, then calls the listener with its FROM_
 * constant. Callers chain create (or show), setCancelText and setConfirmText, then display, which
 * is the call that puts the dialog on screen.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.shmj.xiaoxiucai.R;

/**
 * A message with a title and two buttons; the listener learns which button was pressed.
 */
public class CommonDialog extends Dialog {

    public static final String FROM_CANCEL = "cancel";
    public static final String FROM_CONFIRM = "confirm";

    private final TextView cancelView;
    private final TextView confirmView;

    public interface CommonDialogListener {
        void onCancel(String dialogFrom);

        void onConfirm(String dialogFrom);
    }

    /**
     * Private, so instances come only from create or show.
     */
    private CommonDialog(Activity activity, String msg, String title, CommonDialogListener listener) {
        super(activity, R.style.hc);
        setContentView(R.layout.common_dialog);
        TextView titleView = findViewById(R.id.common_dialog_title);
        titleView.setText(title);
        // GONE frees the title's space, so the message moves up when there is no title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.common_dialog_msg)).setText(msg);
        cancelView = findViewById(R.id.common_dialog_cancel);
        confirmView = findViewById(R.id.common_dialog_confirm);
        cancelView.setOnClickListener(v -> {
            dismiss();
            // listener may be null; the button then only dismisses.
            if (listener != null) {
                listener.onCancel(FROM_CANCEL);
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(FROM_CONFIRM);
            }
        });
    }

    /** Builds the dialog; display() shows it once its button texts are set. */
    public static CommonDialog show(Activity activity, String msg, String title, CommonDialogListener listener) {
        return create(activity, msg, title, listener);
    }

    public static CommonDialog create(Activity activity, String msg, String title, CommonDialogListener listener) {
        return new CommonDialog(activity, msg, title, listener);
    }

    public CommonDialog setCancelText(String text) {
        // Returns this so the text setters chain into display().
        cancelView.setText(text);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public CommonDialog display() {
        // This is Dialog.show, not the static show(...), which only builds.
        show();
        return this;
    }
}
