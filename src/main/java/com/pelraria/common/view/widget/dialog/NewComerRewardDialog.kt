/*
 * Builds a centered, non-cancelable dialog that shows a reward amount in gradient-coloured text.
 * One image runs the caller's click listener and closes the dialog, and another image only closes
 * it. create reads rewardCoins while it builds the text, so setRewardCoins must be called before
 * create, while the click and dismiss listeners are read when their event fires. Analytics reports
 * "show" during create, "click" on the reward image, and "close" from the dismiss listener on
 * every dismissal.
 */
package com.pelraria.common.view.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelraria.business.analytics.event.EventTracker
import com.shmj.xiaoxiucai.R

class NewComerRewardDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    class Builder(private val context: Context) {
        private lateinit var mDialog: NewComerRewardDialog
        private lateinit var mTvCoins: TextView
        private var clickListener: View.OnClickListener? = null
        fun setClickListener(clickListener: View.OnClickListener): Builder {
            this.clickListener = clickListener
            return this
        }

        private lateinit var mTvTitle: TextView
        private lateinit var mIvGetVisitor: ImageView
        private var rewardCoins = 0
        fun setRewardCoins(coins: Int): Builder {
            rewardCoins = coins
            return this
        }

        private var dismissListener: DialogInterface.OnDismissListener? = null
        fun setDismissListener(dismissListener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun create(): NewComerRewardDialog? {
            mDialog = NewComerRewardDialog(context, R.style.hc)
            val view: View
            try {
                view = LayoutInflater.from(context).inflate(R.layout.bt, null)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            mDialog.setCancelable(false)
            mDialog.setContentView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            mDialog.window?.setGravity(Gravity.CENTER)
            val layoutParams = mDialog.window?.attributes
            mDialog.window?.attributes = layoutParams

            mTvCoins = view.findViewById(R.id.o_)
            // The size span covers everything but the two-character suffix. For example,
            // rewardCoins 120 gives "120铜钱" of length 5, so indices 0 to 3 ("120") are drawn at 46
            // dp while the suffix keeps the TextView's own size.
            val span = SpannableString("${rewardCoins}铜钱")
            span.setSpan(
                AbsoluteSizeSpan(46, true),
                0, span.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            mTvCoins.text = span
            mTvTitle = view.findViewById(R.id.o0)
            mIvGetVisitor = view.findViewById(R.id.fy)
            // One tap here reports "click" and then dismisses, and the dismiss listener then
            // reports "close", so a single tap sends both events.
            mIvGetVisitor.setOnClickListener { v ->
                clickListener?.onClick(v)
                track("click")
                mDialog.dismiss()
            }
            // This image skips clickListener and the "click" event, so only "close" is reported,
            // through the dismiss listener.
            view.findViewById<ImageView>(R.id.h1).setOnClickListener {
                mDialog.dismiss()
            }
            // The caller's listener receives null rather than the dialog.
            mDialog.setOnDismissListener { dialog ->
                track("close")
                dismissListener?.onDismiss(null)
            }
            // paint.textSize is the TextView's base size, not the 46 dp span size, so the coins
            // gradient runs over three times that base. For example, a 40 px base gives a gradient
            // from 0 to 120 px, while the title gradient spans one base size.
            applyGradient(mTvCoins, mTvCoins.paint.textSize * 3)
            applyGradient(mTvTitle, mTvTitle.paint.textSize)
            track("show")
            return mDialog
        }

        /**
         * Puts a vertical shader on the view's own paint from y = 0 to height, replacing any
         * shader already there. CLAMP keeps the second colour for any glyph that extends below
         * height.
         */
        fun applyGradient(textView: TextView, height: Float) {
            val gradient = LinearGradient(
                0f, 0f, 0f, height,
                Color.parseColor("#FBFDED"), Color.parseColor("#EEFEAF"),
                Shader.TileMode.CLAMP
            )
            val paint: TextPaint = textView.paint
            paint.shader = gradient
            textView.invalidate() // 更新TextView，使渐变色生效
        }

        private fun track(action: String) {
            EventTracker.report("1010005", "page", "newguest", "", "", action)
        }
    }

    /**
     * Exceptions from the platform show and dismiss are caught and dropped, so callers get no
     * error back.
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
