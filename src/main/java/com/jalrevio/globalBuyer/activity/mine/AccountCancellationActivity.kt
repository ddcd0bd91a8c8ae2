/*
 * Starts account cancellation. The confirm button opens an action dialog, and choosing `pay_now`
 * sends `cancelAccount` with the user's `secret_key`. A `CancellationPhoneEntity` reply opens
 * `ConfirmCancellationActivity`, carrying the reply's `message` as `mobile_phone` and its `data`
 * as `call_prefix`, then this screen closes.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.api.UserApi
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.javabean.CancellationPhoneEntity
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication
import com.jalrevio.globalBuyer.view.DialogUtils

class AccountCancellationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_account_cancellation

    override fun initData(savedInstanceState: Bundle?) {
        // One listener serves both buttons, and `onClick` dispatches on view id.
        val onClickListener = View.OnClickListener { view -> this.onClick(view) }

        findViewById<ImageView>(R.id.include_return).setOnClickListener(onClickListener)
        findViewById<AppCompatButton>(R.id.determine_and_cancel).setOnClickListener(onClickListener)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.include_title).setText(R.string.account_cancellation)
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.determine_and_cancel -> DialogUtils.showActionDialog(this) { integer ->
                onDialogConfirmed(
                    integer
                )
            }
            R.id.include_return -> finish()
        }
    }

    private fun onDialogConfirmed(integer: Int?) {
        // Only the `pay_now` choice proceeds. A null or any other id leaves the screen as it is.
        if (integer != null && integer == R.id.pay_now) {
            UserApi.getInstance().cancelAccount(
                GlobalBuyersApplication.user.secret_key, { response ->
                    navigateToConfirm(
                        response
                    )
                }
            )
        }
    }

    private fun navigateToConfirm(response: Any?) {
        // Any other or null response is ignored, and the user stays on this screen.
        if (response != null && response is CancellationPhoneEntity) {
            val intent = Intent(this@AccountCancellationActivity, ConfirmCancellationActivity::class.java)
            // These extra keys are the ones `ConfirmCancellationActivity` reads to display the
            // number and send the SMS code.
            startActivity(
                intent.putExtra("mobile_phone", response.message)
                    .putExtra("call_prefix", response.data)
            )
            finish()
        }
    }
}
