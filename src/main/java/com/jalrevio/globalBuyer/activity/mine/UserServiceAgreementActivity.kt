/*
 * Shows the user service agreement under a fixed title; the only interaction is the return button,
 * which closes the screen.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.base.BaseActivity

class UserServiceAgreementActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun handleClick(view: View) {
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.include_title).setText(R.string.user_service_agreement)
        // handleClick takes a View, so a reference to it fits OnClickListener directly, and it
        // ignores which view was clicked.
        findViewById<ImageView>(R.id.include_return).setOnClickListener(::handleClick)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_service_agreement
    }
}
