/*
 * Shows a fixed list of two categories, complaint and refund, each as a title plus an explaining
 * body taken from string resources. Tapping either text of a row sends that row's index to the
 * ObjectCallback, so 0 means complaint and 1 means refund.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

public class SelectionCategoryAdapter extends RecyclerView.Adapter<SelectionCategoryAdapter.SelectionCategoryViewHolder> {

    /**
     * Paired by index with bodyResIds; both arrays must keep the same length, because getItemCount
     * counts this one while onBindViewHolder indexes both.
     */
    private int[] titleResIds = new int[]{
            R.string.complaint,
            R.string.refund
    };

    private int[] bodyResIds = new int[]{
            R.string.explain_complaint,
            R.string.explain_refund
    };

    private ObjectCallback listener;

    @Override
    public void onBindViewHolder(SelectionCategoryViewHolder holder, final int position) {
        // setText with an int treats it as a string resource id, not as a number to display.
        holder.title.setText(titleResIds[position]);
        holder.body.setText(bodyResIds[position]);

        View.OnClickListener radioOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both views share one handler; the id check limits it to those two views, and
                // either one reports the same row.
                switch (view.getId()) {
                    case R.id.body:
                    case R.id.title:
                        // The listener is called without a null check, so it must be set before a
                        // row is tapped.
                        listener.onResult(position);
                        break;
                }
            }
        };
        holder.body.setOnClickListener(radioOnClickListener);
        holder.title.setOnClickListener(radioOnClickListener);
    }

    @Override
    public SelectionCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_category, parent, false);
        return new SelectionCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return titleResIds.length;
    }

    class SelectionCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.body)
        TextView body;

        public SelectionCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(ObjectCallback listener) {
        this.listener = listener;
    }

}
