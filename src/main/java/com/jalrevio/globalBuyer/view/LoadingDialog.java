/*
 * Wraps a non-cancelable AlertDialog that shows a loading image. Show and dismiss are guarded so
 * they act only when the showing state would change and the owning activity is still alive.
 */
package com.jalrevio.globalBuyer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.ImageLoader;

public class LoadingDialog {
    private Context context;
    private AlertDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.translate_dialog);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        builder.setView(view);
        ImageView img = view.findViewById(R.id.dialog_loading_gif);
        ImageLoader.showResource(img, R.drawable.loading100);
        // Back presses and outside taps cannot close it; only a tap on the root view or a call to
        // dismissDialog does.
        builder.setCancelable(false);
        dialog = builder.create();
        view.findViewById(R.id.dialog_loading_root).setOnClickListener(v -> dialog.dismiss());
    }

    public void dismissDialog() {
        // The context must be an Activity or the cast throws. Nothing happens once the activity is
        // finishing or destroyed.
        if (dialog.isShowing() && !((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) dialog.dismiss();
    }

    public void showDialog() {
        if (!dialog.isShowing() && !((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) dialog.show();
    }
}
