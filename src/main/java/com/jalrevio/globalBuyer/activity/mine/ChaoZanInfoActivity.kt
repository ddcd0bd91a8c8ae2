/*
 * Collects a phone number and email to complete the logged-in user's profile. Submit requires both
 * fields non-empty, shows the loading dialog and sends `completeProfile` with the user's
 * `secret_key`. `onSubmitResult` then hides the dialog and either closes the screen or reports the
 * error.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.api.UserApi
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.javabean.LogInEntity
import com.jalrevio.globalBuyer.tools.CommonUtils
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication
import com.jalrevio.globalBuyer.tools.ToastUtils

class ChaoZanInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_chaozan_info_activity

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val onClickListener = View.OnClickListener { view -> this.onClick(view) }

        findViewById<Button>(R.id.submit_button).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.login_return).setOnClickListener(onClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requests a translucent status bar on every API level except 26 (O), before
        // `super.onCreate` runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        super.onCreate(savedInstanceState)
    }

    private fun onClick(view: View) {
        // Clicks are told apart by comparing the clicked view with the view found by id.
        if (view == findViewById<View>(R.id.submit_button)) {
            if (CommonUtils.areFieldsNonEmpty(
                    findViewById<EditText>(R.id.phone_input),
                    findViewById<EditText>(R.id.email_input)
                )
            ) {
                loadingDialog.showDialog()
                // The arguments are passed email first, then phone, which is the reverse of the
                // validation order.
                UserApi.getInstance().completeProfile(GlobalBuyersApplication.user.secret_key,
                    findViewById<EditText>(R.id.email_input).text.toString(),
                    findViewById<EditText>(R.id.phone_input).text.toString()) { o: Any? -> this.onSubmitResult(o) }
            }
        } else if (view == findViewById<View>(R.id.login_return)) {
            finish()
        }
    }

    /**
     * A `LogInEntity` reply shows the server's message and closes the screen. A String reply is
     * shown and the screen stays open. Anything else, null included, shows a generic network
     * error.
     */
    private fun onSubmitResult(o: Any?) {
        loadingDialog.dismissDialog()
        if (o is LogInEntity) {
            ToastUtils.showMessage(o.message)
            finish()
        } else if (o is String) {
            showMessage(o.toString())
        } else {
            ToastUtils.showToastResource(R.string.internet_err)
        }
    }
}
