/*
 * Lists the user's bank cards and offers a manage mode for selecting them. The menu text view's
 * selected state is the mode flag: each tap flips it, tells MyCardAdapter whether rows are
 * checkable, and swaps the add-card row for the select-all bar. The adapter reports back through
 * two callbacks: one keeps the select-all box in step with the row checks, and one opens
 * ModifyBankCardActivity for a tapped row. The adapter is created in initView and used in
 * initData, so initData must run after initView.
 */
package com.jalrevio.globalBuyer.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.adapter.MyCardAdapter
import com.jalrevio.globalBuyer.base.BaseActivity

class MyCardActivity : BaseActivity() {

    private lateinit var adapter: MyCardAdapter

    private fun handleClick(view: View) {
        when (view) {
            findViewById<TextView>(R.id.include_menu) -> {
                // isSelected serves as the manage-mode flag, and every line below reads it after
                // the flip. For example, the first tap sets it true, which makes the rows
                // checkable, changes the menu text to cancel, hides add_card and shows checkGroup.
                findViewById<TextView>(R.id.include_menu).isSelected =
                    !findViewById<TextView>(R.id.include_menu).isSelected
                adapter.setCheckable(findViewById<TextView>(R.id.include_menu).isSelected)
                findViewById<TextView>(R.id.include_menu).setText(if (findViewById<TextView>(R.id.include_menu).isSelected) R.string.cancel else R.string.manage)
                findViewById<ConstraintLayout>(R.id.add_card).visibility =
                    if (findViewById<TextView>(R.id.include_menu).isSelected) View.GONE else View.VISIBLE
                findViewById<LinearLayoutCompat>(R.id.checkGroup).visibility =
                    if (findViewById<TextView>(R.id.include_menu).isSelected) View.VISIBLE else View.GONE
            }

            findViewById<ConstraintLayout>(R.id.add_card) -> {

            }

            // A checkbox toggles itself before its click listener runs, so isChecked here already
            // holds the new state, which is pushed to every row.
            findViewById<AppCompatCheckBox>(R.id.allCheck) -> {
                adapter.setAllChecked(findViewById<AppCompatCheckBox>(R.id.allCheck).isChecked)
            }

            findViewById<ImageView>(R.id.include_return) -> {
                finish()
            }
        }
    }

    /**
     * Setting isChecked from code does not fire the click listener, so syncing the box here never
     * calls setAllChecked back.
     */
    private fun onAllCheckChanged(checked: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.allCheck).isChecked = checked
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Four empty-string entries, so four card rows are bound.
        adapter.setItems(
            listOf(
                "",
                "",
                "",
                "",
            )
        )
    }

    private fun onItemClick(data: String, position: Int, type: Int) {
        // The row position goes out as the "default" extra, so position 0 becomes flag 0, which
        // matches the row MyCardAdapter labels as default.
        startActivity(
            Intent(
                this@MyCardActivity,
                ModifyBankCardActivity::class.java
            ).putExtra("default", position)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        val onClick = View.OnClickListener {
            handleClick(it)
        }
        findViewById<TextView>(R.id.include_title).setText(R.string.my_card)
        findViewById<TextView>(R.id.include_menu).visibility = View.VISIBLE
        findViewById<TextView>(R.id.include_menu).setText(R.string.manage)
        adapter = MyCardAdapter()
        adapter.setAllCheckedListener(::onAllCheckChanged)
        adapter.setItemCallback(::onItemClick)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@MyCardActivity)
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.include_menu).setOnClickListener(onClick)
        findViewById<ImageView>(R.id.include_return).setOnClickListener(onClick)
        findViewById<ConstraintLayout>(R.id.add_card).setOnClickListener(onClick)
        findViewById<AppCompatCheckBox>(R.id.allCheck).setOnClickListener(onClick)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }
}
