/*
 * Lists the editor-pick entries inside the home header. Each row shows the entry's title and an
 * image loaded from the host plus the entry's pic path, with a fallback drawable. A tap opens the
 * entry's URL as a web page, and the row count is capped at six.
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
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.List;

/**
 * 描述：首页-热销单品-编辑好物版块-适配器
 */
public class HomeInformationAdapter extends RecyclerView.Adapter<HomeInformationAdapter.HomeInformationViewHolder> {
    private List<HomeInformationEntity.DataBean> informations;

    public HomeInformationAdapter(List<HomeInformationEntity.DataBean> informations) {
        this.informations = informations;
    }

    @Override
    public HomeInformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeInformationViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        holder = new HomeInformationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeInformationViewHolder holder, final int position) {
        // Rows past the end of the list are left unbound, which happens when getItemCount reports
        // six rows for an empty list.
        if (informations.size() > position) {
            int defaultImg = R.drawable.shape_bg_information;
            ImageLoader.showUrlWithError(holder.img, "https://www.shop.example" + informations.get(position).getPic(), defaultImg);
            holder.title.setText(informations.get(position).getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An if_develop of 1 opens the page with type "buy"; any other value opens it
                    // with "entrust".
                    ActivityRouter.startWebPageByResId(v.getContext(), informations.get(position).getUrl(), R.string.app_name, informations.get(position).getIf_develop()==1?"buy":"entrust");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Examples: 3 entries give 3 rows, 8 entries give 6 rows, and 0 entries give 6 rows.
        return informations.size() == 0 || informations.size() >= 6 ? 6 : informations.size();
    }

    public class HomeInformationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_information_img)
        ImageView img;
        @BindView(R.id.tv_item_information_title)
        TextView title;

        public HomeInformationViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills img and title through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
