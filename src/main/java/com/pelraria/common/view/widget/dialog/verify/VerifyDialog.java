/*
 * Builds a phone-and-code dialog whose buttons only hand trimmed input to a VerifyDialogListener,
 * which does the sending, checking and closing after success. builder() must run first, because it
 * inflates the layout and fills the view fields that every other method uses. A CountDownTimer
 * disables the send button and shows the seconds left. The timer field is the only shared state,
 * and it is null whenever no countdown runs.
 */
package com.pelraria.common.view.widget.dialog.verify;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraria.lib.common.utils.NetworkUtils;
import com.shmj.xiaoxiucai.R;

/**
 * Asks for a phone number and the code sent to it. For login (forBinding false) the dialog counts
 * down to a resend as soon as a code is asked for (while a network is there) and submit logs in;
 * for binding (true) the caller starts the countdown once the code is sent and submit binds.
 */
public class VerifyDialog extends Dialog {

    /**
     * One minute before send is enabled again, with a tick every second.
     */
    private static final long RESEND_MILLIS = 60_000;

    private final boolean forBinding;
    private VerifyDialogListener listener;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView sendButton;
    private CountDownTimer timer;

    public VerifyDialog(Activity activity, boolean forBinding) {
        super(activity, R.style.hc);
        this.forBinding = forBinding;
    }

    public VerifyDialog builder() {
        setContentView(R.layout.verify_dialog);
        phoneInput = findViewById(R.id.verify_phone);
        codeInput = findViewById(R.id.verify_code);
        sendButton = findViewById(R.id.verify_send);
        ((TextView) findViewById(R.id.verify_submit)).setText(forBinding ? R.string.verify_bind : R.string.verify_submit);
        sendButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRequestCode(phoneInput.getText().toString().trim());
            }
            // In login mode the countdown only starts when a network is up, so with none the
            // button stays enabled for another try. The request is passed on either way.
            if (!forBinding && NetworkUtils.isNetworkAvailable(getContext())) {
                startCountDown();
            }
        });
        findViewById(R.id.verify_submit).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        });
        findViewById(R.id.verify_close).setOnClickListener(v -> dismiss());
        // Runs for the close button and for any other dismissal, so the listener gets onDismiss
        // once per close.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        return this;
    }

    public VerifyDialog setListener(VerifyDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /** Disables "send" until the resend time has passed. */
    public void startCountDown() {
        // Stops any running timer first, so two timers never write to the same button.
        cancelCountDown();
        sendButton.setEnabled(false);
        timer = new CountDownTimer(RESEND_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 while time remains. With 1,200 ms left it
                // shows 2, and the first tick, just under 60,000 ms, shows 60.
                sendButton.setText(getContext().getString(R.string.verify_resend_in, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                cancelCountDown();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs even when there is no timer, so it restores the button after onFinish or
        // resetDialog alike.
        sendButton.setEnabled(true);
        sendButton.setText(R.string.verify_send);
    }

    public void showDialog() {
        show();
    }

    /** Clears the code and ends the countdown, for a new try. */
    public void resetDialog() {
        codeInput.setText("");
        cancelCountDown();
    }

    @Override
    public void dismiss() {
        // Stops the timer without touching the button, so no tick updates a closed dialog.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }
}
