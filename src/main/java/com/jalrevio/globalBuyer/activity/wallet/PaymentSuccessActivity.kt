/*
 * Confirms a successful checkout payment and then leaves the screen. The return button and the
 * complete button share one handler, so both behave the same way.
 */
package com.jalrevio.globalBuyer.activity.wallet

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.base.BaseActivity

/**
 * 功能 : 收银台支付成功
 *
 */
class PaymentSuccessActivity : BaseActivity() {
    private fun handleClick(view: View) {
        // The extra holds a class name. When it is present, the named activity is opened before
        // this one finishes, resolved within this app's package through ComponentName(this, ...).
        val paymentSuccessJumpPage: String? = intent.getStringExtra("paymentSuccessJumpPage")
        // isEmpty covers both null and "", and the !! below relies on that check; with no target,
        // the screen just finishes.
        if (!TextUtils.isEmpty(paymentSuccessJumpPage)) {
            val intent = Intent()
            intent.component =
                ComponentName(this, paymentSuccessJumpPage!!)
            startActivity(intent)
        }
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.include_title).setText(R.string.payment_success)
        val onClick = View.OnClickListener {
            handleClick(it)
        }
        findViewById<ImageView>(R.id.include_return).setOnClickListener(onClick)
        findViewById<AppCompatTextView>(R.id.success_complete).setOnClickListener(onClick)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_success
    }
}
