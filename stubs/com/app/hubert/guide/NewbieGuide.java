// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: only
// the members this app calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    /** Starts a guide over {@code activity}'s window. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
