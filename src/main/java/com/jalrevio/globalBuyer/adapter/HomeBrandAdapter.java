/*
 * Shows brands in item_brand rows with name and description. A tap opens the brand's web page
 * through ActivityRouter under the brand title string, passing "buy" when if_develop is 1 and
 * "entrust" otherwise, such as for 0 or 2.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.javabean.HomeBrandEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;

public class HomeBrandAdapter extends BaseRecyclerViewAdapter<HomeBrandEntity.DataBean> {
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.getTextView(R.id.title).setText(dataList.get(position).getBrand());
        holder.getTextView(R.id.message).setText(dataList.get(position).getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and if_develop are read when the row is tapped, from the index bound to
                // this row.
                ActivityRouter.startWebPageByResId(v.getContext(),
                        dataList.get(position).getUrl(),
                        R.string.title_activity_brand,
                        dataList.get(position).getIf_develop() == 1 ? "buy" : "entrust");
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_brand;
    }
}
