/*
 * Shows attribute values as selectable labels in a vlayout-based list and lets at most one be
 * selected at a time. A parallel list of flags, one per value, is rebuilt with every value
 * unselected each time setData is called. A tap clears all flags, sets the tapped one and
 * refreshes, so each label's selected state is redrawn. setData must run before any bind or
 * getSelectedValue, because the flag list starts null.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseVLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectAttributesAdapter extends BaseVLayoutAdapter<String> {


    /**
     * Same length and order as dataList; entry i tells whether value i is selected.
     */
    private List<Boolean> selectedStates;

    public SelectAttributesAdapter(LayoutHelper layoutHelper, int itemCount) {
        super(layoutHelper, itemCount);
    }

    @Override
    public void setData(List<String> dataList) {
        super.setData(dataList);
        selectedStates = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            selectedStates.add(false);
        }
    }

    /**
     * Returns the first value whose flag is set, or null when none is; since taps leave at most
     * one flag true, that is the chosen value.
     */
    public String getSelectedValue() {
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i).booleanValue()) {
                return dataList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindItem(BaseVLayoutViewHolder holder, String item, final int position) {
        holder.getTextView(R.id.attributes).setText(item);
        holder.getTextView(R.id.attributes).setSelected(selectedStates.get(position));
        holder.getTextView(R.id.attributes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single selection: clear all, then mark the clicked one
                for (int i = 0; i < dataList.size(); i++) {
                    selectedStates.set(i, false);
                }
                selectedStates.set(position, true);
                // A full refresh is used because the previously selected row, wherever it sits,
                // must also be redrawn as unselected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_attribute;
    }

}
