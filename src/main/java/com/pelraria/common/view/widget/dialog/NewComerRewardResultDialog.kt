/*
 * Builds a centered, non-cancelable result dialog with two text buttons: one only dismisses, and
 * the other opens the reward H5 page through H5Navigator and then dismisses. Every dismissal is
 * forwarded to the optional dismiss listener, which is read at the moment of dismissal, so it may
 * be set after create. Unlike the guide and reward dialogs, this one sends no analytics events.
 */
package com.pelraria.common.view.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelraria.busniess.nativeh5.navigation.H5Navigator
import com.pelraria.business.CommonUtil
import com.pelraria.business.H5Urls
import com.shmj.xiaoxiucai.R

class NewComerRewardResultDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {
    class Builder(private val context: Context) {
        private lateinit var mDialog: NewComerRewardResultDialog
        private var dismissListener: DialogInterface.OnDismissListener? = null
        fun setDismissListener(dismissListener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun create(): NewComerRewardResultDialog? {
            mDialog = NewComerRewardResultDialog(context, R.style.hc)
            val view: View
            try {
                view = LayoutInflater.from(context).inflate(R.layout.bu, null)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            mDialog.setCancelable(false)
            mDialog.setContentView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            mDialog.window?.setGravity(Gravity.CENTER)

            view.findViewById<TextView>(R.id.n3).setOnClickListener {
                mDialog.dismiss()
            }
            view.findViewById<TextView>(R.id.fn).setOnClickListener {
                // The page is opened from the Builder's context before dismissing, so the dismiss
                // listener fires only after navigation has been requested.
                H5Navigator.open(context, CommonUtil.buildUrl(H5Urls.REWARD_PAGE, ""), true)
                mDialog.dismiss()
            }
            mDialog.setOnDismissListener {
                // The caller's listener receives null rather than the dialog.
                dismissListener?.onDismiss(null)
            }
            return mDialog
        }
    }

    /**
     * Any exception from the platform show or dismiss is caught and dropped, so the caller gets no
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
