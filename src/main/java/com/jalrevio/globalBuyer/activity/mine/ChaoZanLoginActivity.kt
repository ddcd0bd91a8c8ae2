/*
 * Logs in by email and password. Login requires both fields filled and the agreement checkbox
 * ticked. On success the credentials and distributor id "22" are saved to `AppSettings` and a
 * local `REFRESH_DATA` broadcast is sent. `ChaoZanInfoActivity` opens when the returned user has
 * no email. Tapping the clause row shows the agreement dialog, whose callback ticks the checkbox.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.api.UserApi
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.cache.AppSettings
import com.jalrevio.globalBuyer.javabean.LogInEntity
import com.jalrevio.globalBuyer.tools.CommonUtils
import com.jalrevio.globalBuyer.tools.ToastUtils
import com.jalrevio.globalBuyer.view.DialogUtils

class ChaoZanLoginActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.chaozan_login_activity

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Forces the default typeface on both fields, so they render alike whatever input type the
        // layout gives them.
        findViewById<EditText>(R.id.accountNumber).typeface = Typeface.DEFAULT
        findViewById<EditText>(R.id.accountPassword).typeface = Typeface.DEFAULT

        val onClickListener = View.OnClickListener { view -> this.onClick(view) }

        findViewById<Button>(R.id.login_button).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.login_return).setOnClickListener(onClickListener)
        findViewById<LinearLayout>(R.id.register_clause).setOnClickListener(onClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        super.onCreate(savedInstanceState)
    }

    private fun onClick(view: View) {
        if (view == findViewById<View>(R.id.login_button)) {
            // Nothing further happens here unless both account and password contain text.
            if (CommonUtils.areFieldsNonEmpty(findViewById<EditText>(R.id.accountNumber), findViewById<EditText>(R.id.accountPassword))) {
                if (!findViewById<CheckBox>(R.id.register_checkbox).isChecked) {
                    ToastUtils.showMessage(getString(R.string.please_agreement_account_password))
                } else {
                    loadingDialog.showDialog()
                    CommonUtils.hideKeyboard(this)
                    // The same "22" sent here is stored as `userDistributorId` after a successful
                    // login, so the two literals must stay in step.
                    UserApi.getInstance()
                        .loginByEmail(findViewById<EditText>(R.id.accountNumber).text.toString(),
                            findViewById<EditText>(R.id.accountPassword).text.toString(),
                            "",
                            "22") { o: Any? -> this@ChaoZanLoginActivity.onLoginResult(o) }
                }
            }
        } else if (view == findViewById<View>(R.id.login_return)) {
            finish()
        } else if (view == findViewById<View>(R.id.register_clause)) {
            // The dialog receives the checkbox's current state. Its callback, `onClauseAgreed`,
            // ticks the box.
            DialogUtils.showAgreementScrollDialog(
                this,
                getString(R.string.sign_now),
                getString(R.string.agreement_and_privacy_policy),
                findViewById<CheckBox>(R.id.register_checkbox).isChecked) { o: Any? ->
                this.onClauseAgreed(
                    o
                )
            }
        }
    }


    /**
     * The fields are read again when the reply arrives, so the saved email and password are
     * whatever the fields hold at that moment.
     */
    private fun onLoginResult(o: Any?) {
        loadingDialog.dismissDialog()
        if (o is LogInEntity) {

            AppSettings.getInstance().userEmail =
                findViewById<EditText>(R.id.accountNumber).text.toString()

            AppSettings.getInstance().userPassword =
                findViewById<EditText>(R.id.accountPassword).text.toString()

            AppSettings.getInstance().userDistributorId = "22"

            val intent = Intent("REFRESH_DATA")
            // Sent through `LocalBroadcastManager`, so only receivers registered in this app's
            // process get `REFRESH_DATA`.
            LocalBroadcastManager.getInstance(this@ChaoZanLoginActivity).sendBroadcast(intent)

            // An empty or null email on the returned user sends them to profile completion before
            // this screen closes.
            if (TextUtils.isEmpty(o.data.email)) {
                startActivity(Intent(this@ChaoZanLoginActivity, ChaoZanInfoActivity::class.java))
            }

            finish()
        } else if (o is String) {
            showMessage(o.toString())
        } else {
            ToastUtils.showMessage(getString(R.string.internet_err_2))
        }
    }

    /**
     * Ticks the checkbox whatever value the dialog passes back.
     */
    private fun onClauseAgreed(o: Any?) {
        findViewById<CheckBox>(R.id.register_checkbox).isChecked = true
    }
}
