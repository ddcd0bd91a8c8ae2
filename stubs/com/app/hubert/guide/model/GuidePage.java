// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: only
// the members this app calls.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One screen of a guide: the areas left uncovered, each with an optional explanation. */
public class GuidePage {

    private final List<Object> areas = new ArrayList<>();
    private final List<RelativeGuide> guides = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Highlights {@code view}, wherever it is when the page is shown. */
    public GuidePage addHighLight(View view) {
        return addHighLight(view, null);
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        areas.add(view);
        guides.add(relativeGuide);
        return this;
    }

    /** Highlights {@code rectF}, in the coordinates of the activity's window. */
    public GuidePage addHighLight(RectF rectF, RelativeGuide relativeGuide) {
        areas.add(new RectF(rectF));
        guides.add(relativeGuide);
        return this;
    }

    /** Used by the guide overlay. */
    public int getHighLightCount() {
        return areas.size();
    }

    /** Used by the guide overlay: highlight {@code index} in {@code overlay}'s coordinates. */
    public RectF getHighLightRect(int index, View overlay) {
        int[] overlayLocation = new int[2];
        overlay.getLocationInWindow(overlayLocation);
        Object area = areas.get(index);
        RectF rect;
        if (area instanceof View) {
            View view = (View) area;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            rect = new RectF(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());
        } else {
            rect = new RectF((RectF) area);
        }
        rect.offset(-overlayLocation[0], -overlayLocation[1]);
        return rect;
    }

    /** Used by the guide overlay: the explanation of highlight {@code index}, or null. */
    public RelativeGuide getRelativeGuide(int index) {
        return guides.get(index);
    }
}
