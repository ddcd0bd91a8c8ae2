/*
 * Connects WalletChoosePayActivity's view fields to layout views by id and sends clicks on the
 * return button to its onViewClicked; unbind undoes both. The lookups are "required", so a missing
 * view or a view of the wrong type fails at bind time, using the quoted description in the error.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class WalletChoosePayActivity_ViewBinding implements Unbinder {
    private WalletChoosePayActivity target;

    /**
     * The return button is kept so unbind can remove its listener.
     */
    private View viewIncludeReturn;

    @UiThread
    public WalletChoosePayActivity_ViewBinding(final WalletChoosePayActivity target, View source) {
        this.target = target;

        View view;
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.wallet_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
        viewIncludeReturn = view;
        // The debouncing listener ignores a click that comes too soon after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletChoosePayActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listener drops the view's link to the activity, so the view no longer keeps
        // it alive.
        viewIncludeReturn.setOnClickListener(null);
        viewIncludeReturn = null;
    }
}
