/*
 * Connects GoodsReceiptActivity to its layout using ButterKnife's generated-binding pattern. The
 * constructor looks up the four annotated views in the source view and stores them in the
 * activity's fields. It also attaches debounced click listeners that send both the return button
 * and the home button to the activity's single onClick. unbind reverses all of this exactly once,
 * clearing the fields and listeners so the views no longer reach the activity.
 */
package com.jalrevio.globalBuyer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class GoodsReceiptActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private GoodsReceiptActivity target;

    /**
     * Kept only so unbind can detach the listeners it added.
     */
    private View includeReturnView;
    private View noPayHomeView;

    @UiThread
    public GoodsReceiptActivity_ViewBinding(final GoodsReceiptActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has another type, so a layout mismatch shows up at binding time.
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.no_pay_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.no_pay_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
        includeReturnView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap cannot start MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Routed to the same onClick, which tells the two buttons apart by view id.
        view = Utils.findRequiredView(source, R.id.no_pay_home, "method 'onClick'");
        noPayHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsReceiptActivity target = this.target;
        // A second unbind is treated as a programming error instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a later call to unbind finds null and throws.
        this.target = null;

        target.includeTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.noPayHint = null;

        // Removing the listeners drops the anonymous classes' references to the activity along
        // with the view references.
        includeReturnView.setOnClickListener(null);
        includeReturnView = null;
        noPayHomeView.setOnClickListener(null);
        noPayHomeView = null;
    }
}
