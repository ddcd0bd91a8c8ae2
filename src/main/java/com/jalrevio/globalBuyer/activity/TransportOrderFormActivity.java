/*
 * Lists the goods of a transport order and hands them to the transshipment list. The adapter
 * drives the loading dialog through a Boolean listener, and the dialog is already shown before
 * that listener is set. Tapping chooseCountry copies every adapter item into a TbShopCartEntity,
 * serialises the list to JSON and passes it, along with the shopLink extra, to
 * TransshipmentListActivity. An empty list only shows a toast.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.TransportOrderFormAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.javabean.TransportOrderFormEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransportOrderFormActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    private TransportOrderFormAdapter orderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_order_form;
    }

    /**
     * Does nothing; all setup happens in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.goods_general_information);
        orderAdapter = new TransportOrderFormAdapter(this);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setNestedScrollingEnabled(false);
        goodsList.setHasFixedSize(true);
        goodsList.setAdapter(orderAdapter);
        // Shown up front; only the adapter's listener calling back with false dismisses it.
        loadingDialog.showDialog();
        orderAdapter.setLoadingListener(new ObjectCallback() {
            @Override
            public void onResult(Object value) {
                // The value must be a Boolean: true shows the dialog and false dismisses it.
                if ((Boolean) value) {
                    loadingDialog.showDialog();
                } else {
                    loadingDialog.dismissDialog();
                }
            }
        });
    }

    @OnClick({R.id.backView, R.id.chooseCountry, R.id.selectAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both back and selectAddress just close the screen.
            case R.id.backView:
            case R.id.selectAddress:
                finish();
                break;

            case R.id.chooseCountry:
                List<TbShopCartEntity> cartList = new ArrayList<>();
                List<TransportOrderFormEntity> items = orderAdapter.getItems();
                // With no items there is nothing to forward, so the user gets a toast and stays
                // here.
                if (items.size() == 0) {
                    ToastUtils.showToastResource(R.string.emptyGoods);
                    return;
                } else {
                    // Each field is copied across one by one; the integer quantity becomes a
                    // string, so for example 3 becomes "3".
                    for (int i = 0; i < items.size(); i++) {
                        TbShopCartEntity entity = new TbShopCartEntity();
                        entity.setAttributes(items.get(i).getGoods_specs());
                        entity.setCurrency(items.get(i).getGoods_currency());
                        entity.setGoodLink(items.get(i).getSource_url());
                        entity.setName(items.get(i).getGoods_name());
                        entity.setPicture(items.get(i).getGoods_pic());
                        entity.setPrice(items.get(i).getGoods_price());
                        entity.setQuantity(String.valueOf(items.get(i).getGoods_num()));
                        cartList.add(entity);

                    }
                    Intent intent = new Intent(this, TransshipmentListActivity.class);
                    // The goods travel as one JSON string under goodsData, alongside the unchanged
                    // shopLink extra.
                    intent.putExtra("goodsData", JsonUtils.toJsonList(cartList));
                    intent.putExtra("shopLink", getIntent().getStringExtra("shopLink"));
                    startActivity(intent);
                    // This screen closes once the next one has been started.
                    finish();
                }
                break;
        }
    }
}
