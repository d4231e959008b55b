/*
 * A two-button reminder dialog assembled by its nested Builder. create() inflates the layout,
 * registers the Builder itself as click listener on both buttons, sets the width from a dimension
 * resource and centres the window. A click tells the optional RemindClickListener whether the user
 * cancelled or confirmed, then dismisses. The dialog's show and dismiss discard any exception, so
 * failures in window operations never reach callers.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shmj.xiaoxiucai.R;

public class AccountExistRemindDialog extends Dialog {
    public AccountExistRemindDialog(Context context) {
        super(context);
    }

    public AccountExistRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The exception is discarded, so a caller cannot tell whether the dialog actually appeared.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * onClick dismisses the dialog stored by create(), so clicks can only arrive after create()
     * has run. The listener is read at click time, so setListener works before or after create().
     */
    public static class Builder implements View.OnClickListener {
        private Context context;
        private RemindClickListener listener;
        private AccountExistRemindDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(RemindClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AccountExistRemindDialog create() {
            dialog = new AccountExistRemindDialog(context, R.style.hc);
            View rootView = LayoutInflater.from(context).inflate(R.layout.b7, null);
            bindViews(rootView);
            // The width is a fixed pixel size from resources and the height wraps the content.
            // Both go to setContentView as layout params rather than to the window.
            int width = context.getResources().getDimensionPixelSize(R.dimen.cy);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(rootView, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            return dialog;
        }

        private void bindViews(View rootView) {
            View tv_no = rootView.findViewById(R.id.aw);
            View tv_yes = rootView.findViewById(R.id.b2);
            tv_no.setOnClickListener(this);
            tv_yes.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener hears the choice before the dialog closes. The dialog is dismissed even
            // when no listener was set.
            switch (v.getId()) {
                case R.id.aw:
                    if (null != listener) {
                        listener.onCancel();
                    }
                    dialog.dismiss();
                    break;
                case R.id.b2:
                    if (null != listener) {
                        listener.onConfirm();
                    }
                    dialog.dismiss();
                    break;
            }
        }
    }

    public interface RemindClickListener {
        void onConfirm();

        void onCancel();
    }
}
