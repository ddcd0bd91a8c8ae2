/*
 * Shows entries in a RecyclerView with one title per row. Tapping a row hands the listener that
 * entry's brand-sign ids as strings. addList appends and adapterClear empties, and each then
 * refreshes the whole list.
 */
package com.jalrevio.globalBuyer.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.SeekOneJavaBean;

import java.util.ArrayList;
import java.util.List;

public class SeekOneAdapter extends RecyclerView.Adapter<SeekOneAdapter.SeekOneViewHolder> {

    private List<SeekOneJavaBean.DataBean> list = new ArrayList<>();

    private OnClickListener onClickListener;

    /**
     * Appends to the current rows, so call adapterClear first to replace them.
     */
    public void addList(List<SeekOneJavaBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void adapterClear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public SeekOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_one, parent, false);
        return new SeekOneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeekOneViewHolder holder, final int position) {

        holder.title.setText(list.get(position).getName());

        // The listener is checked at bind time, so rows bound before setOnClickListener get no
        // click handler until they are bound again.
        if (onClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The array has one slot per brand sign, each holding getId() as text: ids 3
                    // and 7 give ["3","7"], and no signs gives an empty array.
                    String id[] = new String[list.get(position).getGet_brand_sign().size()];
                    for (int i = 0; i < list.get(position).getGet_brand_sign().size(); i++) {
                        id[i] = String.valueOf(list.get(position).getGet_brand_sign().get(i).getGet_sign().getId());
                    }
                    onClickListener.OnItemClick(id);
                }
            });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SeekOneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_seek_one_title)
        TextView title;

        public SeekOneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped entry's ids in brand-sign order.
     */
    public interface OnClickListener {
        void OnItemClick(String[] s);
    }

}
