/*
 * Binds the fragment's six view fields to views looked up by id in the root view and clears them
 * again on unbind; the fields are package-visible so this class can assign them directly.
 */
package com.jalrevio.globalBuyer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class ClassificationFragment_ViewBinding implements Unbinder {
    private ClassificationFragment target;

    /**
     * Each lookup throws, naming the field, if the id is absent or the view has another type, so a
     * layout mismatch shows up at bind time.
     */
    @UiThread
    public ClassificationFragment_ViewBinding(ClassificationFragment target, View source) {
        this.target = target;
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.topRv = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'topRv'", RecyclerView.class);
        target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", OctopusRecyclerView.class);
        target.hintGroup = Utils.findRequiredViewAsType(source, R.id.hint_group, "field 'hintGroup'", Group.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        ClassificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.spinner = null;
        target.searchEdit = null;
        target.topRv = null;
        target.goodsRv = null;
        target.hintGroup = null;
        target.hintTv = null;
    }
}
