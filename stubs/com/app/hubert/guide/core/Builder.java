// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: only
// the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pages of a guide and shows them over the activity. A guide is shown once per
 * label (remembered in shared preferences) unless {@link #alwaysShow(boolean)} is set.
 */
public class Builder {

    private static final String PREFERENCES = "NewbieGuide";

    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The name under which "already shown" is remembered. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    /**
     * Covers the activity with the first page; each tap shows the next page, and the tap on the
     * last one removes the guide. Does nothing if the guide was shown before (unless always
     * shown) or this label's guide is on screen now.
     */
    public void show() {
        if (pages.isEmpty() || activity.isFinishing()) {
            return;
        }
        String key = String.valueOf(label);
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!alwaysShow && preferences.getBoolean(key, false)) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideLayout
                    && key.equals(((GuideLayout) decor.getChildAt(i)).getLabel())) {
                return;
            }
        }
        preferences.edit().putBoolean(key, true).apply();
        decor.addView(new GuideLayout(activity, key, pages), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
