/*
 * Binds the views of AmendUserActivity's layout into the activity's fields and routes clicks on
 * eight views to its onClick method, then undoes both in unbind. The constructor looks each view
 * up by id in source, so the layout must hold every id used here with the expected type or
 * construction fails. unbind may run only once; afterwards the target's view fields are null and
 * the eight remembered views carry no listeners.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.view.TitleEditText;

public class AmendUserActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; a null target marks the bindings as
     * already cleared.
     */
    private AmendUserActivity target;

    /**
     * Each of these keeps a view that got a click listener so unbind can detach it;
     * nicknameRowView holds the modification_password view, phoneRowView the modification_logout
     * view and editBackView the cancel_cancellation view.
     */
    private View includeMenuView;
    private View editSexView;
    private View editBirthView;
    private View backView;
    private View avatarView;
    private View nicknameRowView;
    private View phoneRowView;
    private View editBackView;

    @UiThread
    public AmendUserActivity_ViewBinding(final AmendUserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not the given type, and the quoted description goes into that message.
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View, cast for
        // the field, and kept as a View for the listener.
        view = Utils.findRequiredView(source, R.id.include_menu, "field 'includeMenu' and method 'onClick'");
        target.includeMenu = Utils.castView(view, R.id.include_menu, "field 'includeMenu'", TextView.class);
        includeMenuView = view;
        // DebouncingOnClickListener lets one click through and drops further clicks until the main
        // thread re-enables it, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editNickname = Utils.findRequiredViewAsType(source, R.id.modification_nickname, "field 'editNickname'", TitleEditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.modification_phone, "field 'editPhone'", TitleEditText.class);
        view = Utils.findRequiredView(source, R.id.modification_sex, "field 'editSex' and method 'onClick'");
        target.editSex = Utils.castView(view, R.id.modification_sex, "field 'editSex'", TitleEditText.class);
        editSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editMobilePhone = Utils.findRequiredViewAsType(source, R.id.modification_mobile_phone, "field 'editMobilePhone'", TitleEditText.class);
        view = Utils.findRequiredView(source, R.id.modification_birth, "field 'editBirth' and method 'onClick'");
        target.editBirth = Utils.castView(view, R.id.modification_birth, "field 'editBirth'", TitleEditText.class);
        editBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.modification_email, "field 'editEmail'", TitleEditText.class);
        // These views only trigger clicks, so no activity field is assigned; all eight listeners
        // call the same target.onClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.include_return, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modification_avatar, "method 'onClick'");
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modification_password, "method 'onClick'");
        nicknameRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.modification_logout, "method 'onClick'");
        phoneRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_cancellation, "method 'onClick'");
        editBackView = view;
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
        AmendUserActivity target = this.target;
        // A second unbind call fails here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so the guard above trips on any later call, even if the cleanup
        // below stops part way.
        this.target = null;

        target.includeTitle = null;
        target.includeMenu = null;
        target.editNickname = null;
        target.editPhone = null;
        target.editSex = null;
        target.editMobilePhone = null;
        target.editBirth = null;
        target.editEmail = null;

        // Removing the listeners drops the anonymous objects that hold the activity, so the views
        // no longer keep it reachable through them.
        includeMenuView.setOnClickListener(null);
        includeMenuView = null;
        editSexView.setOnClickListener(null);
        editSexView = null;
        editBirthView.setOnClickListener(null);
        editBirthView = null;
        backView.setOnClickListener(null);
        backView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        nicknameRowView.setOnClickListener(null);
        nicknameRowView = null;
        phoneRowView.setOnClickListener(null);
        phoneRowView = null;
        editBackView.setOnClickListener(null);
        editBackView = null;
    }
}
