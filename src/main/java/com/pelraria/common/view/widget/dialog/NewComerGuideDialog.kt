/*
 * Builds a full-screen, non-cancelable guide dialog with a close button and a confirm button,
 * reports show, close and click analytics events, and runs two endless animations while it is
 * visible. Builder.create inflates the layout, wires both buttons to the optional
 * NewComerGuideListener and to dismiss, and registers show and dismiss listeners. The show
 * listener calls startAnim, which keeps both animators in Builder fields, and the dismiss listener
 * cancels them. The listener fields are read when each event fires, so they can be set before or
 * after create, but show must be called on the returned dialog for any animation to run.
 */
package com.pelraria.common.view.widget.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import com.pelraria.business.analytics.event.EventTracker
import com.pelraria.business.utils.DisplayUtils
import com.shmj.xiaoxiucai.R

class NewComerGuideDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    class Builder(private val context: Context) {
        private lateinit var mDialog: NewComerGuideDialog
        private var listener: NewComerGuideListener? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null
        fun setListener(listener: NewComerGuideListener): Builder {
            this.listener = listener
            return this
        }

        fun setDismissListener(listener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Returns null when the layout fails to inflate. "show" is reported here, before show() is
         * called, so it is reported even if the dialog is never shown; the animations start only
         * once the dialog shows.
         */
        fun create(): NewComerGuideDialog? {
            mDialog = NewComerGuideDialog(context, R.style.hc)
            val view: View
            try {
                view = LayoutInflater.from(context).inflate(R.layout.bs, null)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            // Back presses and outside touches do not close the dialog, so only the two buttons
            // dismiss it, and each dismissal runs the dismiss listener below.
            mDialog.setCancelable(false)
            mDialog.setContentView(
                view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // The window attributes are set to MATCH_PARENT in both directions and the window is
            // anchored at the bottom, so the dialog window covers the screen instead of taking the
            // theme's default size.
            val layoutParams = mDialog.window?.attributes
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            mDialog.window?.attributes = layoutParams
            mDialog.window?.setGravity(Gravity.BOTTOM)

            val mCancel = view.findViewById<Button>(R.id.av)
            // The order on close is listener callback, then the "close" event, then dismiss, which
            // in turn forwards to dismissListener and stops the animators.
            mCancel.setOnClickListener {
                listener?.onClose()
                track("close")
                mDialog.dismiss()
            }
            val mGo = view.findViewById<Button>(R.id.az)
            mGo.setOnClickListener {
                listener?.onConfirm()
                track("click")
                mDialog.dismiss()
            }
            rotateBg = view.findViewById(R.id.bx)
            flashView = view.findViewById(R.id.fo)
            // The caller's listener receives null rather than the dialog. Cancelling the infinite
            // animators and removing their update listeners stops them from changing the views
            // after the dialog is gone.
            mDialog.setOnDismissListener {
                dismissListener?.onDismiss(null)
                colorAnimator?.cancel()
                colorAnimator?.removeAllUpdateListeners()
                rotateAnim?.cancel()
                rotateAnim?.removeAllUpdateListeners()
            }
            // The animators are built anew each time the dialog shows, and the new ones replace
            // the previous ones held in the fields.
            mDialog.setOnShowListener { startAnim() }
            track("show")
            return mDialog
        }

        private fun track(action: String) {
            EventTracker.report("3001069", "page", "tianci", "", "", action)
        }

        private var rotateBg: View? = null
        private var flashView: ImageView? = null
        private var rotateAnim: ObjectAnimator? = null
        private var colorAnimator: ValueAnimator? = null
        /**
         * The rotation swings through 0, -5, 0, 5 and 0 degrees over 1500 ms, so each quarter
         * takes 375 ms at constant speed and repeats until the dialog is dismissed.
         */
        private fun startAnim() {
            //背景旋转动画
            rotateAnim = ObjectAnimator.ofFloat(
                rotateBg, "rotation",
                0f, -5f, 0f, 5f, 0f
            ).setDuration(1500L)
            // The pivot comes from dp values converted by DisplayUtils, so it sits at the same dp
            // position on any screen density.
            rotateBg?.pivotY = DisplayUtils.dp2px(120).toFloat()
            rotateBg?.pivotX = DisplayUtils.dp2px(191).toFloat() / 2 + 10f
            rotateAnim?.repeatCount = ValueAnimator.INFINITE
            rotateAnim?.interpolator = LinearInterpolator()
            rotateAnim?.start()

            // This local is captured by the update listener, so the image resource changes only on
            // a transition in or out of the window, not on every frame.
            var isFlashing = false
            //闪烁动画
            colorAnimator = ValueAnimator.ofInt(0, 50, 0)
                .setDuration(2400L)
            colorAnimator?.repeatCount = ValueAnimator.INFINITE
            colorAnimator?.interpolator = LinearInterpolator()
            colorAnimator?.addUpdateListener { animation ->
                val value = animation?.animatedValue as Int
                // The value rises from 0 to 50 over the first 1200 ms and falls back over the next
                // 1200 ms. Since 47/50 of 1200 ms is 1128 ms, it stays in 47..50 for about 72 ms
                // on each side of the peak, so jt is shown for roughly 144 ms of each 2400 ms
                // cycle and ju the rest of the time.
                if (value in 47..50) {
                    if (!isFlashing) {
                        isFlashing = true
                        flashView?.setImageResource(R.drawable.jt)
                    }
                } else if (isFlashing) {
                    isFlashing = false
                    flashView?.setImageResource(R.drawable.ju)
                }
            }
            colorAnimator?.start()
        }
    }

    /**
     * Any exception from the platform show or dismiss is caught and dropped, so the caller gets no
     * error if the dialog fails to appear or close.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

}
