/*
 * Shows one bank card's details in either a view mode or an edit mode, and switches between them
 * only by changing which views are visible. initView connects four clickable views to one handler
 * and reads the "default" int extra into defaultFlag. handleClick then picks an action by which
 * view was clicked. defaultFlag is the only state kept across clicks, and it decides whether the
 * default label comes back when edit mode ends.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.base.BaseActivity

class ModifyBankCardActivity : BaseActivity() {

    /**
     * Zero marks this card as the default one, so its default label is shown; any other value
     * hides the label. It is read once, from the intent, in initView.
     */
    private var defaultFlag = 0

    private fun handleClick(view: View) {
        // Each branch compares the clicked view with a fresh lookup of that id, so a click on a
        // view with none of these ids does nothing.
        when (view) {
            findViewById<ImageView>(R.id.include_return) -> {
                finish()
            }

            // Entering edit mode hides the menu itself, so it can't be tapped again until confirm
            // brings it back, and the two modes always alternate.
            findViewById<TextView>(R.id.include_menu) -> {
                findViewById<TextView>(R.id.include_menu).visibility = View.GONE
                findViewById<Group>(R.id.checkGroup).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.confirmModify).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.defaultText).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.deleteNumber).visibility = View.VISIBLE
            }

            findViewById<AppCompatTextView>(R.id.confirmModify) -> {
                findViewById<TextView>(R.id.include_menu).visibility = View.VISIBLE
                findViewById<Group>(R.id.checkGroup).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.confirmModify).visibility = View.GONE
                // Restores the label the same way initView set it: flag 0 shows it, and a flag of
                // 2 leaves it gone.
                findViewById<AppCompatTextView>(R.id.defaultText).visibility =
                    if (defaultFlag == 0) View.VISIBLE else View.GONE
                findViewById<AppCompatImageView>(R.id.deleteNumber).visibility = View.GONE
            }

            findViewById<AppCompatImageView>(R.id.deleteNumber) -> {
                findViewById<AppCompatEditText>(R.id.bankNumberEt).setText("")
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val onClick = View.OnClickListener {
            handleClick(it)
        }
        findViewById<ImageView>(R.id.include_return).setOnClickListener(onClick)
        findViewById<TextView>(R.id.include_menu).setOnClickListener(onClick)
        findViewById<AppCompatTextView>(R.id.confirmModify).setOnClickListener(onClick)
        findViewById<AppCompatImageView>(R.id.deleteNumber).setOnClickListener(onClick)
        findViewById<TextView>(R.id.include_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.include_menu).setText(R.string.modify)
        findViewById<TextView>(R.id.include_title).setText(R.string.modify_bank_card)
        // A missing extra yields 0, so a card opened without it is treated as the default one;
        // MyCardActivity passes the tapped row's list position here.
        defaultFlag = intent.getIntExtra("default", 0)
        findViewById<AppCompatTextView>(R.id.defaultText).visibility =
            if (defaultFlag == 0) View.VISIBLE else View.GONE

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_bank_card
    }
}
