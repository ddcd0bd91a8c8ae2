/*
 * Connects PayWebActivity's annotated fields and its onClick handler to views in the inflated
 * layout, and undoes the connection in unbind. The constructor finds each required view by id,
 * casts it to the field's type, and installs debouncing click listeners on the menu and back views
 * that forward the clicked view to target.onClick, which switches on its id. unbind works only
 * once, because it clears target before releasing fields and listeners.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class PayWebActivity_ViewBinding implements Unbinder {
    private PayWebActivity target;

    private View includeMenuView;
    private View includeBackView;

    @UiThread
    public PayWebActivity_ViewBinding(final PayWebActivity target, View source) {
        this.target = target;

        View view;
        // The menu view is both a field and a click target, so one lookup serves the cast field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onClick'");
        target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
        includeMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The back view has no field; only this reference is kept, so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.include_back, "method 'onClick'");
        includeBackView = view;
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
        PayWebActivity target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeMenu = null;
        target.includeTitle = null;
        target.webView = null;
        target.progressBar = null;

        includeMenuView.setOnClickListener(null);
        includeMenuView = null;
        includeBackView.setOnClickListener(null);
        includeBackView = null;
    }
}
