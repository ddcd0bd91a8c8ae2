/*
 * Binds RechargeActivity's title, symbol and amount fields to views in the inflated layout and
 * wires the back view to onViewClicked, then reverses both in unbind. The back handler takes no
 * View argument, so the debouncing listener ignores the clicked view. unbind clears target first
 * and throws IllegalStateException if called again.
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

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    private View includeBackView;

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.rechargeSymbol = Utils.findRequiredViewAsType(source, R.id.recharge_symbol, "field 'rechargeSymbol'", TextView.class);
        target.rechargeEt = Utils.findRequiredViewAsType(source, R.id.recharge_et, "field 'rechargeEt'", EditText.class);
        // The back view has no matching field, so only this reference is stored for removing its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.include_back, "method 'onViewClicked'");
        includeBackView = view;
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
        RechargeActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeTitle = null;
        target.rechargeSymbol = null;
        target.rechargeEt = null;

        includeBackView.setOnClickListener(null);
        includeBackView = null;
    }
}
