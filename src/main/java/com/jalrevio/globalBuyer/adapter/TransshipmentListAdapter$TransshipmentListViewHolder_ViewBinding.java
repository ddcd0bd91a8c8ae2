/*
 * Binds the six views of a TransshipmentListViewHolder by id into its fields and clears them again
 * on unbind. ButterKnife's findRequiredViewAsType reports the quoted field description when a view
 * is missing or of another type.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TransshipmentListAdapter$TransshipmentListViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on unbind; null means the bindings are gone.
     */
    private TransshipmentListAdapter.TransshipmentListViewHolder target;

    @UiThread
    public TransshipmentListAdapter$TransshipmentListViewHolder_ViewBinding(TransshipmentListAdapter.TransshipmentListViewHolder target, View source) {
        this.target = target;

        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'goodsImg'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'goodsName'", TextView.class);
        target.goodsAttributes = Utils.findRequiredViewAsType(source, R.id.tv_specs, "field 'goodsAttributes'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'goodsPrice'", TextView.class);
        target.goodsCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'goodsCount'", TextView.class);
        target.category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'category'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransshipmentListAdapter.TransshipmentListViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsImg = null;
        target.goodsName = null;
        target.goodsAttributes = null;
        target.goodsPrice = null;
        target.goodsCount = null;
        target.category = null;
    }
}
