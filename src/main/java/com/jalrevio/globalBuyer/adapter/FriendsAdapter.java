/*
 * Shows invitees in a RecyclerView, one row per entry with name, invite time and avatar image.
 * setInvitees replaces the backing list and redraws every row. onCreateViewHolder inflates a row,
 * and its holder binds the three views, which onBindViewHolder then fills from the entry at the
 * same position.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.FriendsEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendsViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setInvitees is called.
     */
    private List<FriendsEntity.InviteeBean> invitees = new ArrayList<>();

    @Override
    public void onBindViewHolder(FriendsViewHolder friendsViewHolder, int i) {
        friendsViewHolder.name.setText(invitees.get(i).getName());
        friendsViewHolder.time.setText(invitees.get(i).getInvite_time());
        // The stored avatar path is joined to a fixed host prefix to form the image URL, with the
        // default portrait drawable passed alongside.
        ImageLoader.showPlaceholderUrl(friendsViewHolder.photo,
                R.drawable.default_portrait,
                "https://www.shop.example" + invitees.get(i).getAvatar());
    }

    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friends_act, viewGroup, false);
        return new FriendsViewHolder(view);
    }

    public void setInvitees(List<FriendsEntity.InviteeBean> invitees) {
        // The caller's list is kept, not copied, so the caller must not change it without
        // notifying this adapter; passing null would make getItemCount throw.
        this.invitees = invitees;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return invitees.size();
    }

    class FriendsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;

        public FriendsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
