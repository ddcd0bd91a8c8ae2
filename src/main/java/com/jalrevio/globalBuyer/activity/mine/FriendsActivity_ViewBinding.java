/*
 * Binds FriendsActivity's title, list and refresh layout using ButterKnife's generated-binding
 * pattern. The constructor stores each found view in the activity's fields and attaches a
 * debounced listener that sends the return button to the activity's no-argument onClick. unbind
 * may run only once: it clears the fields and the listener so the views no longer reach the
 * activity.
 */
package com.jalrevio.globalBuyer.activity.mine;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class FriendsActivity_ViewBinding implements Unbinder {
    private FriendsActivity target;

    private View includeReturnView;

    @UiThread
    public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view has the
        // wrong type.
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.noPayRecycler = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'noPayRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
        includeReturnView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so finish is not queued twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeTitle = null;
        target.noPayRecycler = null;
        target.refreshLayout = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        includeReturnView.setOnClickListener(null);
        includeReturnView = null;
    }
}
