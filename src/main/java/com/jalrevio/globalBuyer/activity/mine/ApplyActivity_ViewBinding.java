/*
 * Wires ApplyActivity's layout to it: assigns thirteen view fields by id and sends clicks on seven
 * views to onViewClicked, then reverses both in unbind. The constructor requires every listed id
 * to exist in source with the expected type. unbind may be called once; afterwards the fields are
 * null and the seven views carry no listeners.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class ApplyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null means the bindings were already cleared.
     */
    private ApplyActivity target;

    /**
     * Views with a click listener, kept so unbind can detach them; five are also stored in
     * activity fields, while backView and submitView serve only for clicks.
     */
    private View idCard1View;
    private View idCard2View;
    private View editBirthView;
    private View phoneHeadView;
    private View getPhoneCodeView;
    private View backView;
    private View submitView;

    @UiThread
    public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when the id is absent or the view is of another
        // type, naming the field or method from the description string.
        target.includeTitle = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'includeTitle'", TextView.class);
        // Found once as a plain View so the same object serves both the ImageView field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.apply_id_card_1, "field 'applyIdCard1' and method 'onViewClicked'");
        target.applyIdCard1 = Utils.castView(view, R.id.apply_id_card_1, "field 'applyIdCard1'", ImageView.class);
        idCard1View = view;
        // The debouncing listener lets one click through and ignores further ones until the main
        // thread re-enables it, so a double tap cannot open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_id_card_2, "field 'applyIdCard2' and method 'onViewClicked'");
        target.applyIdCard2 = Utils.castView(view, R.id.apply_id_card_2, "field 'applyIdCard2'", ImageView.class);
        idCard2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.applyEditName = Utils.findRequiredViewAsType(source, R.id.apply_edit_name, "field 'applyEditName'", EditText.class);
        // The field for the man_rb button is what submitApply reads to choose the gender value.
        target.applyManRb = Utils.findRequiredViewAsType(source, R.id.man_rb, "field 'applyManRb'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.apply_edit_birth, "field 'applyEditBirth' and method 'onViewClicked'");
        target.applyEditBirth = Utils.castView(view, R.id.apply_edit_birth, "field 'applyEditBirth'", TextView.class);
        editBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.applyEditIdNumber = Utils.findRequiredViewAsType(source, R.id.apply_edit_id_number, "field 'applyEditIdNumber'", EditText.class);
        target.applyEditPhone = Utils.findRequiredViewAsType(source, R.id.apply_edit_phone, "field 'applyEditPhone'", EditText.class);
        target.applyEditCode = Utils.findRequiredViewAsType(source, R.id.apply_edit_code, "field 'applyEditCode'", EditText.class);
        target.applyEditBankCard = Utils.findRequiredViewAsType(source, R.id.apply_edit_bank_card, "field 'applyEditBankCard'", EditText.class);
        target.applyEditEmail = Utils.findRequiredViewAsType(source, R.id.apply_edit_email, "field 'applyEditEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.apply_phone_head, "field 'applyPhoneHead' and method 'onViewClicked'");
        target.applyPhoneHead = Utils.castView(view, R.id.apply_phone_head, "field 'applyPhoneHead'", TextView.class);
        phoneHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // onViewClicked disables this view itself when tapped; the listener here only forwards the
        // click.
        view = Utils.findRequiredView(source, R.id.apply_get_phone_code, "field 'applyGetPhoneCode' and method 'onViewClicked'");
        target.applyGetPhoneCode = Utils.castView(view, R.id.apply_get_phone_code, "field 'applyGetPhoneCode'", TextView.class);
        getPhoneCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and submit get no activity field, only a listener calling onViewClicked, which
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.include_return, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_submit, "method 'onViewClicked'");
        submitView = view;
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
        ApplyActivity target = this.target;
        // Rejects a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so any later call hits the guard even if the cleanup stops part
        // way.
        this.target = null;

        target.includeTitle = null;
        target.applyIdCard1 = null;
        target.applyIdCard2 = null;
        target.applyEditName = null;
        target.applyManRb = null;
        target.applyEditBirth = null;
        target.applyEditIdNumber = null;
        target.applyEditPhone = null;
        target.applyEditCode = null;
        target.applyEditBankCard = null;
        target.applyEditEmail = null;
        target.applyPhoneHead = null;
        target.applyGetPhoneCode = null;

        // Detaching the listeners drops the anonymous objects that hold the activity, so the views
        // stop keeping it reachable through them.
        idCard1View.setOnClickListener(null);
        idCard1View = null;
        idCard2View.setOnClickListener(null);
        idCard2View = null;
        editBirthView.setOnClickListener(null);
        editBirthView = null;
        phoneHeadView.setOnClickListener(null);
        phoneHeadView = null;
        getPhoneCodeView.setOnClickListener(null);
        getPhoneCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
