/*
 * Connects AuditStatusActivity to its inflated layout. The constructor looks up four views by id
 * and stores them in the activity's fields. It also routes the back and home buttons to the
 * activity's one onClick, which tells them apart by id. unbind reverses all of this and may run
 * only once per binding.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

/**
 * Keeps the activity and both clickable views so unbind can detach their listeners later.
 */
public class AuditStatusActivity_ViewBinding implements Unbinder {
    private AuditStatusActivity target;
    private View backButtonView;
    private View homeButtonView;

    /**
     * Utils.findRequiredView throws when an id is absent from source, so the layout must hold all
     * six ids. The debouncing listener drops clicks that arrive in quick succession.
     */
    @UiThread
    public AuditStatusActivity_ViewBinding(final AuditStatusActivity target2, View source) {
        this.target = target2;
        target2.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target2.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target2.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target2.noPayHint = Utils.findRequiredViewAsType(source, R.id.no_pay_hint, "field 'noPayHint'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
        this.backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.home_button, "method 'onClick'");
        this.homeButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target2.onClick(p0);
            }
        });
    }

    /**
     * Nulling target first makes a second call throw IllegalStateException instead of touching
     * cleared fields. Removing the listeners stops the buttons from holding the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        AuditStatusActivity target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.includeTitle = null;
            target2.recyclerView = null;
            target2.refreshLayout = null;
            target2.noPayHint = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.homeButtonView.setOnClickListener(null);
            this.homeButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
