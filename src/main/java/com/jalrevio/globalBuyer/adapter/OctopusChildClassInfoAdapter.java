/*
 * Shows child class entries as rows with an image and a name, and hands the tapped
 * ChildClassInfoEntity.DataBean to an ObjectCallback through onResult. setChildClasses replaces
 * the list and redraws. setListener must come before rows are bound, because onBindViewHolder
 * attaches a click handler only when a listener is already set.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ChildClassInfoEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class OctopusChildClassInfoAdapter extends RecyclerView.Adapter<OctopusChildClassInfoAdapter.OctopusChildClassInfoViewHolder> {


    /**
     * Empty until setChildClasses runs, so no rows show before then. Afterwards it holds the
     * caller's list object rather than a copy.
     */
    private List<ChildClassInfoEntity.DataBean> childClasses=new ArrayList<>();

    private ObjectCallback listener;
    @NonNull
    @Override
    public OctopusChildClassInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_octopus_child_class_info,parent,false);
        return new OctopusChildClassInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OctopusChildClassInfoViewHolder holder, final int position) {
        // The pic value goes to ImageLoader.showUrl unchanged, with none of the http prefixing
        // that NoPayItemAdapter applies.
        ImageLoader.showUrl(holder.img,childClasses.get(position).getPic());
        holder.title.setText(childClasses.get(position).getName());
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the entry at the position captured when this row was bound.
                    listener.onResult(childClasses.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return childClasses.size();
    }

    class OctopusChildClassInfoViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;

        public OctopusChildClassInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setChildClasses(List<ChildClassInfoEntity.DataBean> childClasses){
        // notifyDataSetChanged rebinds every visible row from the new list; the handlers wired in
        // that rebind use the listener set at that time.
        this.childClasses=childClasses;
        notifyDataSetChanged();
    }
    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }
}
