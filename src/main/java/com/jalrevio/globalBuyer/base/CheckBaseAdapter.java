/*
 * Adds optional multi-select to NewBaseRecyclerViewAdapter. A parallel list holds one Boolean per
 * item; setItems resets every entry to false, and checkbox clicks or setAllChecked change them.
 * AllCheckedListener is told whether every item is checked. The checkable flag shows or hides the
 * view with id checkbox, and subclasses bind the rest of the row in bindCheckableItem.
 */
package com.jalrevio.globalBuyer.base;

import android.view.View;

import com.jalrevio.globalBuyer.R;

import java.util.ArrayList;
import java.util.List;

//可复选item
public abstract class CheckBaseAdapter<T> extends NewBaseRecyclerViewAdapter<T> {
    private boolean checkable = false;
    /**
     * Index-aligned with items; setItems refills it to the same size.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    private AllCheckedListener allCheckedListener;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(final NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, T item, int position) {
        holder.getCheckBox(R.id.checkbox).setVisibility(checkable ? View.VISIBLE : View.GONE);  //会影响其他使用checkbox的效果
        if (checkable) {
            holder.getCheckBox(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when the click happens, so the entry stays correct after
                    // rows move.
                    checkedStates.set(holder.getAdapterPosition(), holder.getCheckBox(R.id.checkbox).isChecked());

                    if (allCheckedListener != null) {
                        // All items count as checked when no false entry remains.
                        allCheckedListener.onAllChecked(!checkedStates.contains(false));
                    }
                }
            });

            // Restores the state from the list, since recycled views still hold the previous row's
            // check.
            holder.getCheckBox(R.id.checkbox).setChecked(checkedStates.get(holder.getAdapterPosition()));
        }
        bindCheckableItem(holder, checkable, item, position);
    }


    @Override
    public void setItems(List<T> items) {
        checkedStates.clear();
        // The states are cleared before the parent replaces items and refilled after it.
        super.setItems(items);

        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(false);
        }

        if (allCheckedListener != null) {
            // An empty list reports false rather than true.
            allCheckedListener.onAllChecked(checkedStates.size() == 0 ? false : !checkedStates.contains(false));
        }
    }

    protected abstract void bindCheckableItem(NewBaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, boolean editable, T item, int position);


    public void setAllChecked(boolean isAllChecked) {  //遍历list修改值
        // Notifies the adapter but not allCheckedListener.
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, isAllChecked);
        }
        notifyDataSetChanged();
    }

    public void setAllCheckedListener(AllCheckedListener listener) {
        this.allCheckedListener = listener;
    }

    public interface AllCheckedListener {
        void onAllChecked(Boolean allChecked);
    }


}
