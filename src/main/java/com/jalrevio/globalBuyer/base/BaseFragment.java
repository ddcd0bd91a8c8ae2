/*
 * Gives fragments a fixed setup order and shared helpers for server replies. onCreateView binds
 * the views and creates gson, loadingDialog and screenWidth before initView and initData run, so
 * both may use them. broadcastListener is set only after initData returns. The single local
 * receiver belongs to the view: registerReceivers replaces any earlier one, and onDestroyView
 * unregisters it. isSuccess and showResultMessage read the "code" and "message" fields of reply
 * JSON.
 */
package com.jalrevio.globalBuyer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import com.google.gson.Gson;

/**
 * Base for fragments: onCreateView inflates getLayoutId(), binds views, then calls initView before
 * initData, as BaseActivity does for screens. Subclasses that implement IntentReceiver get the
 * local broadcasts whose actions they pass to registerReceivers.
 */
public abstract class BaseFragment extends Fragment {

    /** Request code for activities started for a result from a fragment. */
    protected static final int REQUEST_CODE_DEFAULT = 0x100;
    /** Request code of the home page's QR scanner. */
    protected static final int HOME_FRAGMENT_CODE = 0x101;

    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    protected BaseBroadcastReceiver broadcastReceiver;
    protected IntentReceiver broadcastListener;

    protected Gson gson;
    protected LoadingDialog loadingDialog;
    protected int screenWidth;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so the bound fields are set when initView runs.
        ButterKnife.bind(this, view);
        gson = new Gson();
        loadingDialog = new LoadingDialog(getActivity());
        // The width in pixels, from the current display metrics.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        initView(savedInstanceState);
        initData(savedInstanceState);
        // As in BaseActivity, subclasses receive broadcasts by implementing IntentReceiver.
        if (this instanceof IntentReceiver) {
            // The receiver reads this field on each delivery, so broadcasts are passed on only
            // once it is set.
            broadcastListener = (IntentReceiver) this;
        }
        return view;
    }

    /**
     * Registers one receiver for the given local broadcast actions; it is unregistered with the
     * view in onDestroyView, so call once per view (from initView or initData).
     */
    protected void registerReceivers(String... actions) {
        // A second call replaces the earlier receiver and its actions rather than adding another
        // receiver.
        unregisterReceivers();
        broadcastReceiver = new BaseBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        // requireContext throws IllegalStateException when the fragment is not attached.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void unregisterReceivers() {
        // Does nothing when no receiver is registered, as in a view that never called
        // registerReceivers.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * True only when the "code" field equals "success"; empty input and parse errors count as
     * failure.
     */
    protected boolean isSuccess(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                final org.json.JSONObject jsonObject = new org.json.JSONObject(content);
                // A missing "code" field makes getString throw, which ends in false. Example:
                // {"code":"success"} gives true, and {"code":"fail"} gives false.
                return jsonObject.getString("code").equals("success");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** Old name of isSuccess. */
    protected boolean isCode(String content) {
        return isSuccess(content);
    }

    /**
     * Shows the "message" field of a server reply; a reply without one (or no reply, "null")
     * shows the unknown-error text.
     */
    protected void showResultMessage(String content) {
        String message = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                message = new org.json.JSONObject(content).getString("message");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty "message" value also shows the unknown-error text.
        ToastUtils.showMessage(TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message);
    }

    /** Old name of showResultMessage. */
    protected void toastMessage(String content) {
        showResultMessage(content);
    }

    protected void showToast(String text) {
        ToastUtils.showMessage(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is tied to the view, so it stops with the view even while the fragment
        // instance lives on.
        unregisterReceivers();
    }

    protected class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are dropped.
            if (broadcastListener != null && intent != null && !TextUtils.isEmpty(intent.getAction())) {
                // The action is passed apart from the intent for the listener to branch on.
                broadcastListener.onReceive(intent, intent.getAction());
            }
        }
    }
}
