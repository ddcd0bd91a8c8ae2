/*
 * Applies the expanded behaviour in onStart, which runs every time the dialog is shown, so
 * setExpanded must be called before show to affect that showing.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog for the share, payment and option sheets. With setExpanded(true) the sheet
 * opens fully expanded and closes without stopping half way.
 */
public class MyBottomSheetsDialog extends BottomSheetDialog {

    /**
     * False keeps BottomSheetDialog's default opening and collapsing.
     */
    private boolean expanded = false;

    public MyBottomSheetsDialog(@NonNull Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (expanded) {
            getBehavior().setSkipCollapsed(true);
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
