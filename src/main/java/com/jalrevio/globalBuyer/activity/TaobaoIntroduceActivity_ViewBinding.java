/*
 * Butter Knife binding that, when constructed, finds the required guide_pager ViewPager in the
 * given view (by default the activity's decor view) and stores it in the activity's guidePager
 * field. unbind clears that field and releases the activity.
 */
package com.jalrevio.globalBuyer.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevio.globalBuyer.R;

public class TaobaoIntroduceActivity_ViewBinding implements Unbinder {
    private TaobaoIntroduceActivity target;

    @UiThread
    public TaobaoIntroduceActivity_ViewBinding(TaobaoIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaobaoIntroduceActivity_ViewBinding(TaobaoIntroduceActivity target, View source) {
        this.target = target;

        target.guidePager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'guidePager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaobaoIntroduceActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guidePager = null;
    }
}
