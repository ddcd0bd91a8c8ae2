/*
 * Binds a list of pay cards as single-choice checkboxes, backed by a parallel list of Booleans
 * with one entry per item.
 */
package com.jalrevio.globalBuyer.adapter

import android.view.View
import com.jalrevio.globalBuyer.base.NewBaseRecyclerViewAdapter
import com.jalrevio.globalBuyer.R

class ChoosePayCardAdapter : NewBaseRecyclerViewAdapter<String>() {

    private lateinit var checkList: MutableList<Boolean>

    /**
     * Clears every flag, then sets the one at pos, and rebinds all rows so that only one box shows
     * as checked.
     */
    private fun selectItem(pos: Int, view: View) {
        for (index in 0..checkList.size - 1) {
            checkList[index] = false
        }
        checkList[pos] = true
        notifyDataSetChanged()
    }

    /**
     * Requires a non-null list. It resets the choice so item 0 starts checked: three items give
     * [true, false, false], and an empty list gives an empty checkList.
     */
    override fun setItems(list: MutableList<String>?) {
        super.setItems(list)
        checkList = mutableListOf()
        for (index in 0..list!!.size - 1) {
            checkList.add(index == 0)
        }
    }

    override fun bindItem(holder: NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder, data: String, position: Int) {
        holder.getCheckBox(R.id.checkbox).isChecked = checkList[position]
        holder.getCheckBox(R.id.checkbox).setOnClickListener {
            selectItem(position, it)
        }
    }

    override fun getItemLayoutId(position: Int): Int {
        return com.jalrevio.globalBuyer.R.layout.pay_card
    }
}
