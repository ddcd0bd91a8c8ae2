/*
 * Binds each bank card row with fixed bank, number and type text, and forwards row taps through
 * the base adapter's itemCallback.
 */
package com.jalrevio.globalBuyer.adapter

import android.view.View
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.base.CheckBaseAdapter
import com.jalrevio.globalBuyer.base.NewBaseRecyclerViewAdapter

class MyCardAdapter : CheckBaseAdapter<String>() {


    private fun bindCard(
        holder: NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder,
        isSelect: Boolean,
        data: String?,
        position: Int
    ) {
        holder.getTextView(R.id.bank).setText("招商银行")
        holder.getTextView(R.id.cardNumber).setText("**** **** **** 8888")
        holder.getTextView(R.id.cardType).setText("主卡")
        // Only the first row carries the default label, which matches ModifyBankCardActivity
        // treating a passed position of 0 as the default card.
        holder.getTextView(R.id.defaultFlag).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            onItemClick(data, position, it)
        }
    }

    /**
     * Always reports action type 0; MyCardActivity's onItemClick ignores the type and uses only
     * the position.
     */
    private fun onItemClick(data: String?, position: Int, view: View) {
        itemCallback.onItemAction(data, position, 0)
    }

    override fun bindCheckableItem(
        holder: NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder,
        isSelect: Boolean,
        data: String?,
        position: Int
    ) {
        bindCard(holder, isSelect, data, position)
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.my_bank_card
    }
}
