/*
 * ViewHolder that caches child views by id in an ArrayMap, so repeated binds skip findViewById;
 * the typed getters return null when the view is missing or of another type.
 */
package com.jalrevio.globalBuyer.base;

import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private ArrayMap<Integer, View> views = new ArrayMap<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    public CheckBox getCheckBox(@IdRes int viewId) {
        if (findView(viewId) instanceof CheckBox) {
            return (CheckBox) findView(viewId);
        }
        return null;
    }

    public TextView getTextView(@IdRes int textId) {
        if (findView(textId) instanceof TextView) {
            return (TextView) findView(textId);
        }
        return null;
    }

    /**
     * A null result is also cached, but as null, so a missing id is searched for again on each
     * call.
     */
    public View findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // 保存
            views.put(viewId, view);
        }
        return view;
    }

}
