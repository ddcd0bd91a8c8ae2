/*
 * Looks up the title text and the row layout of a currency row by id and stores them in the
 * holder's fields, and nulls those fields on unbind. A missing view or a view of the wrong type
 * makes the constructor throw. A second unbind throws because the target reference is already
 * cleared.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TransportCurrencyDialogAdapter$TransportCurrencyViewHolder_ViewBinding implements Unbinder {
    private TransportCurrencyDialogAdapter.TransportCurrencyViewHolder target;

    @UiThread
    public TransportCurrencyDialogAdapter$TransportCurrencyViewHolder_ViewBinding(TransportCurrencyDialogAdapter.TransportCurrencyViewHolder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.set_payment_type_title, "field 'title'", TextView.class);
        target.relative = Utils.findRequiredViewAsType(source, R.id.set_payment_type_relative, "field 'relative'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransportCurrencyDialogAdapter.TransportCurrencyViewHolder target = this.target;
        // The check relies on this.target being set to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.relative = null;
    }
}
