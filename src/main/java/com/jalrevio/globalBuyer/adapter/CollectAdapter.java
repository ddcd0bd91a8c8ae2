/*
 * Lists collected products, with an edit mode in which each row shows a check box. The adapter
 * keeps checkedList parallel to dataList, one flag per entry at the same index, and setDataList,
 * deleteSelected and removeItem each update both lists together so indexes stay aligned. In edit
 * mode a row's check box writes its flag and reports through checkStateListener whether every flag
 * is now set. Row taps and long taps go to OnCollectItemListener, with the product link or with
 * the id and position.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.CollectEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {

    private boolean editMode = false;
    private OnCollectItemListener itemClickListener;
    private List<CollectEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Selection flag per entry, in the same order and of the same length as dataList; setDataList
     * rebuilds it as all false.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    private ObjectCallback checkStateListener;

    public void selectAll(boolean select){
        for (int i = 0; i < checkedList.size(); i++) {
            checkedList.set(i, select);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the lists and removes each checked entry from both, notifying the removal at its
     * current index. After a removal the index steps back because the next entry has shifted into
     * the same slot: flags [true, true, false] remove index 0, recheck index 0, remove it again,
     * and leave [false].
     */
    public void deleteSelected(){
        for (int i = 0; i < checkedList.size(); i++) {
            if (checkedList.get(i)){
                checkedList.remove(i);
                dataList.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Collects the ids of checked entries in list order; returns an empty list when nothing is
     * checked.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < checkedList.size(); i++) {
            if (checkedList.get(i)){
                list.add(dataList.get(i).getId());
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        // Image values lacking "http" get "http:" prepended, so a value that starts with two
        // slashes becomes an http address.
        if (dataList.get(holder.getAdapterPosition()).getImage().contains("http")) {
            ImageLoader.showUrl(holder.img, dataList.get(holder.getAdapterPosition()).getImage());
        } else {
            ImageLoader.showUrl(holder.img, "http:" + dataList.get(holder.getAdapterPosition()).getImage());
        }

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The check state is taken from checkedList, since a recycled check box may still show
        // another row's state.
        holder.checkBox.setChecked(checkedList.get(holder.getAdapterPosition()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the flag at the holder's current position, then scans for any false flag;
                // the scan stops at the first one.
                checkedList.set(holder.getAdapterPosition(), isChecked);

                boolean allSelected = true;
                for (int i = 0; i < checkedList.size(); i++) {
                    if (!checkedList.get(i)) {
                        allSelected = false;
                        break;
                    }
                }
                // Reports true only when every entry is checked after this change.
                checkStateListener.onResult(allSelected);
            }
        });


        if (itemClickListener != null) {
            // Rows with buy type "item-price" get no click listener here, and any listener a
            // recycled holder had from an earlier row is cleared.
            if (!TextUtils.equals("item-price", dataList.get(holder.getAdapterPosition()).getBuy_type())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(dataList.get(holder.getAdapterPosition()).getLink());
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // Long taps pass the entry id as text plus the current position; returning false
            // leaves the long click unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemClickListener.onItemLongClick(String.valueOf(dataList.get(holder.getAdapterPosition()).getId())
                            , holder.getAdapterPosition());
                    return false;
                }
            });
        }

        holder.title.setText(dataList.get(holder.getAdapterPosition()).getTitle());
        holder.source.setText(String.format(holder.itemView.getContext().
                getString(R.string.product_source), dataList.get(holder.getAdapterPosition()).getSource()));
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_tem, parent, false);
        return new CollectViewHolder(view);
    }

    /**
     * Removes the entry and its flag at one index; the flag is removed only if that index exists
     * in checkedList, while an index outside dataList's range throws.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        if (position < checkedList.size()) {
            checkedList.remove(position);
        }
        notifyItemRemoved(position);
    }

    public void setCheckStateListener(ObjectCallback listener) {
        checkStateListener = listener;
    }

    /**
     * Turning edit mode off resets every flag to false, so selections do not carry into the next
     * edit session; either way all rows redraw to show or hide their check boxes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (int i = 0; i < checkedList.size(); i++) {
                checkedList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself and builds a matching list of false flags, one per entry.
     */
    public void setDataList(List<CollectEntity.DataBean> dataList) {
        this.dataList = dataList;
        checkedList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            checkedList.add(false);
        }
        notifyDataSetChanged();
    }

    public void setOnCollectItemListener(OnCollectItemListener itemListener) {
        this.itemClickListener = itemListener;
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.collect_item_img)
        ImageView img;
        @BindView(R.id.collect_item_title)
        TextView title;
        @BindView(R.id.collect_item_source)
        TextView source;
        @BindView(R.id.collect_item_check)
        CheckBox checkBox;


        public CollectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCollectItemListener {
        void onItemClick(String url);

        void onItemLongClick(String id, int position);
    }
}
