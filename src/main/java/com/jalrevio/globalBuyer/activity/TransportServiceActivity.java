/*
 * Shows a list of four shop entries, built from three parallel arrays of titles, icons and links.
 * Tapping a row opens the order form for the custom entry; any other row opens the shop page
 * activity with that row's title and link. The back view closes the screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

public class TransportServiceActivity extends BaseActivity {


    @BindView(R.id.includeTitle)
    TextView includeTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * All three arrays are read by the same list position, so they must keep the same length and
     * order; getItemCount takes the count from titleResIds alone.
     */
    private int[] titleResIds = {R.string.tb_jd, R.string.tb_netease, R.string.tb_1688, R.string.tb_customShopping};
    private int[] iconResIds = {R.drawable.ic_jd_, R.drawable.ic_netease_, R.drawable.ic_1688_, R.drawable.ic_custom_};
    /**
     * The last entry is a sentinel rather than a URL, and the click handler compares against it to
     * choose the custom order form.
     */
    private String[] shopLinks = {"https://p.m.jd.com/cart/cart.action?fromnav=1", "http://m.you.163.com/cart",
            "https://cart2.m.1688.com/page/cart.html", "SHOP_LINK_CUSTOM"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_service;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.tb_crossBorderBuying);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from the arrays by position rather than from items held in the adapter.
        recyclerView.setAdapter(new BaseRecyclerViewAdapter<Integer>() {
            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                ImageLoader.showResource(holder.getImageView(R.id.img), iconResIds[position]);
                holder.getTextView(R.id.text).setText(titleResIds[position]);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, position 3 holds the sentinel and goes to
                        // TransportOrderFormActivity, while positions 0 to 2 go to the shop page
                        // activity.
                        if (TextUtils.equals(shopLinks[position], "SHOP_LINK_CUSTOM")) {
                            startActivity(new Intent(TransportServiceActivity.this, TransportOrderFormActivity.class).putExtra("shopLink", shopLinks[position]));
                        } else {
                            Intent intent = new Intent(TransportServiceActivity.this, TaoBaoActivity.class);
                            // The title is read back from the bound row's text, so the extra
                            // carries the resolved string rather than the resource id.
                            intent.putExtra("shopTitle", holder.getTextView(R.id.text).getText());
                            intent.putExtra("shopLink", shopLinks[position]);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titleResIds.length;
            }

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.item_shop_center;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @OnClick(R.id.backView)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.backView) {
            finish();
        }
    }
}
