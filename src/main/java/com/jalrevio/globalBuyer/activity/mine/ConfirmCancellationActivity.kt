/*
 * Final step of account cancellation. It shows the phone number passed in extras and sends an SMS
 * code to it; a successful send starts a countdown on the `send_code` view. Confirming with a code
 * of four or more characters logs out locally: it posts a push-unbind request, clears stored
 * credentials and cached user data, resets the in-memory user, broadcasts `LOG_OUT` and closes.
 * `countDownTimer` is shared between `startCountDown` and `onDestroy`.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.activity.MainActivity
import com.jalrevio.globalBuyer.api.DistributorApi
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.cache.AppDataCache
import com.jalrevio.globalBuyer.cache.AppSettings
import com.jalrevio.globalBuyer.javabean.UserEntity
import com.jalrevio.globalBuyer.tools.CommonUtils
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication
import com.jalrevio.globalBuyer.tools.HttpManager
import com.jalrevio.globalBuyer.tools.ToastUtils

class ConfirmCancellationActivity : BaseActivity() {

    /**
     * Set each time a code send succeeds, and cancelled in `onDestroy`.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_confirm_cancellation

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.include_title).setText(R.string.console_log_out)

        val onClickListener = View.OnClickListener { view -> this.onClick(view) }

        findViewById<ImageView>(R.id.include_return).setOnClickListener(onClickListener)
        findViewById<AppCompatTextView>(R.id.send_code).setOnClickListener(onClickListener)
        findViewById<AppCompatButton>(R.id.determine).setOnClickListener(onClickListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing `call_prefix` becomes an empty prefix. For example, prefix "44" and phone
        // "7000" display as "447000".
        findViewById<AppCompatTextView>(R.id.phone_number).text =
            (if (intent.getStringExtra("call_prefix") != null) intent.getStringExtra("call_prefix") else "") + intent.getStringExtra(
                "mobile_phone"
            )
    }

    private fun onClick(view: View) {
        if (view == findViewById<View>(R.id.include_return)) {
            finish()
        } else if (view == findViewById<View>(R.id.send_code)) {
            // Sends the code to the same number and prefix that are displayed. The reply arrives
            // in `onSendCodeResult`.
            DistributorApi.getInstance().sendSmsCode(intent.getStringExtra("mobile_phone"),
                intent.getStringExtra("call_prefix")) { o: Any? -> this.onSendCodeResult(o) }
        } else if (view == findViewById<View>(R.id.determine)) {
            // Only the length of the entry is checked here. For example, "123" shows the
            // `input_sv_code` prompt, while "1234" proceeds.
            if (findViewById<AppCompatEditText>(R.id.phone_code).text.toString().length >= 4) {
                ToastUtils.showToastResource(R.string.unregister_success)

                val params = ArrayMap<String, String>()
                params["secret_key"] = GlobalBuyersApplication.user.secret_key
                // No callback is passed, so the result is never observed and the local logout
                // continues immediately.
                HttpManager.postForm(
                    MainActivity::class.java,
                    "https://www.store.example/api/platform/web/customer/jpush/unbind",
                    params,
                    null
                )

                // Blanks the stored login codes and credentials held in `AppSettings`.
                AppSettings.getInstance().wechatCode = ""
                AppSettings.getInstance().facebookCode = ""

                AppSettings.getInstance().userEmail = ""
                AppSettings.getInstance().userPassword = ""
                AppSettings.getInstance().userDistributorId = ""

                // Empties the cached user and replaces the in-memory user with a fresh
                // `UserEntity`, so later reads no longer see the old `secret_key`.
                AppDataCache.getInstance().setUserCache("")
                GlobalBuyersApplication.user = UserEntity()

                val intent = Intent("LOG_OUT")
                // Other screens listening locally for `LOG_OUT` are notified before this one
                // closes.
                LocalBroadcastManager.getInstance(this@ConfirmCancellationActivity).sendBroadcast(intent)

                finish()
            } else {
                ToastUtils.showToastResource(R.string.input_sv_code)
            }
        }
    }

    /**
     * A String reply is always shown to the user, and `isSuccess` decides whether the resend
     * countdown starts. A non-String reply, null included, shows a network error.
     */
    private fun onSendCodeResult(o: Any?) {
        loadingDialog.dismissDialog()
        if (o is String) {
            showMessage(o.toString())
            if (isSuccess(o.toString())) {
                startCountDown(GlobalBuyersApplication.remainingTime)
            }
        } else {
            ToastUtils.showMessage(getString(R.string.internet_err))
        }
    }

    private fun startCountDown(maxTime: Int) {
        // The countdown runs for `GlobalBuyersApplication.remainingTime` and drives the
        // `send_code` view.
        countDownTimer = CommonUtils.createCountdown(
            this,
            maxTime,
            findViewById<AppCompatTextView>(R.id.send_code)
        )
    }


    /**
     * Cancels any running countdown so it stops driving the `send_code` view after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }
}
