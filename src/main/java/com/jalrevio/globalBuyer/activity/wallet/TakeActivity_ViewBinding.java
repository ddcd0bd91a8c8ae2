/*
 * Binds TakeActivity's title, symbol and amount fields to views in the inflated layout, and routes
 * both the back and max views to onViewClicked through debouncing listeners. Each listener passes
 * the clicked view, so onViewClicked can tell the two apart by id. Both views are kept in fields
 * so unbind can remove their listeners; unbind clears target first and throws
 * IllegalStateException when called a second time.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TakeActivity_ViewBinding implements Unbinder {
    private TakeActivity target;

    private View includeBackView;
    private View maxView;

    @UiThread
    public TakeActivity_ViewBinding(final TakeActivity target, View source) {
        this.target = target;

        View view;
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.symbol = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'symbol'", TextView.class);
        target.takeEt = Utils.findRequiredViewAsType(source, R.id.take_et, "field 'takeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
        includeBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for the second lookup; the back view's reference is
        // already saved in includeBackView.
        view = Utils.findRequiredView(source, R.id.max, "method 'onViewClicked'");
        maxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeActivity target = this.target;
        // A null target means bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeTitle = null;
        target.symbol = null;
        target.takeEt = null;

        includeBackView.setOnClickListener(null);
        includeBackView = null;
        maxView.setOnClickListener(null);
        maxView = null;
    }
}
