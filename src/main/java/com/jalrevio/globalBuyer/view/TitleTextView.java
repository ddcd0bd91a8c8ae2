/*
 * Compound view that inflates a title-and-body layout and styles both text views from XML
 * attributes prefixed titleView_. Each constructor calls applyAttributes, where every attribute
 * falls back to the child's value from the layout, so unset ones change nothing. The inflated root
 * is added as the single child at full width, and the padding attributes are applied as margins.
 * After that, the setters and getBody work directly on the two cached text views.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrevio.globalBuyer.R;

public class TitleTextView extends LinearLayout {
    /**
     * Used by applyAttributes to inflate the layout and to read the styled attributes.
     */
    private Context context;

    private TextView titleView, bodyView;

    /**
     * This constructor has no XML attributes, so the layout's own defaults are used.
     */
    public TitleTextView(Context context) {
        super(context);
        this.context = context;
        applyAttributes(null);
    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    public TitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
    }

    /**
     * attr可以设置的属性：
     * @see @attr/title 顶部标题 @attr/titleColor @attr/titleFontSize
     * @see @attr/titlePaddingLeft @attr/titlePaddingRight @attr/titlePaddingTop @attr/titlePaddingBottom
     * @see @attr/body @attr/bodyColor @attr/bodyFontSize
     * @see @attr/bodyPaddingLeft @attr/bodyPaddingRight @attr/bodyPaddingTop @attr/bodyPaddingBottom
     * */
    private void applyAttributes(AttributeSet attrs) {
        // Not attached on inflate; this view only supplies layout params from the XML, and addView
        // below adds the root once it is styled.
        View rootView = LayoutInflater.from(context).inflate(R.layout.title_text, this, false);
        titleView = rootView.findViewById(R.id.titleText_title);
        bodyView = rootView.findViewById(R.id.titleText_body);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView);
        // getString gives null for an unset title, which TextView shows as empty text.
        titleView.setText(array.getString(R.styleable.TitleTextView_titleView_title));
        titleView.setTextColor(array.getColor(R.styleable.TitleTextView_titleView_titleColor, titleView.getCurrentTextColor()));
        // Sizes are read in pixels and set with COMPLEX_UNIT_PX. The fallback getTextSize is also
        // in pixels, so an absent size keeps the layout's size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.TitleTextView_titleView_titleFontSize, titleView.getTextSize()));
        bodyView.setText(array.getString(R.styleable.TitleTextView_titleView_body));
        bodyView.setTextColor(array.getColor(R.styleable.TitleTextView_titleView_bodyColor, bodyView.getCurrentTextColor()));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.TitleTextView_titleView_bodyFontSize, bodyView.getTextSize()));
        addView(rootView);
        // Set in place right after addView and before any layout pass, so the full width applies
        // on the first layout.
        rootView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        // The cast requires both text views to sit directly in a ConstraintLayout; any other
        // parent throws ClassCastException.
        ConstraintLayout.LayoutParams titleParam = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // Padding attributes are applied as margins, each rounded to whole pixels and defaulting
        // to the layout's own margin.
        titleParam.setMargins(
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_titlePaddingLeft, titleParam.leftMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_titlePaddingTop, titleParam.topMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_titlePaddingRight, titleParam.rightMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_titlePaddingBottom, titleParam.bottomMargin));
        titleView.setLayoutParams(titleParam);
        ConstraintLayout.LayoutParams bodyParam = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
        bodyParam.setMargins(
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_bodyPaddingLeft, bodyParam.leftMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_bodyPaddingTop, bodyParam.topMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_bodyPaddingRight, bodyParam.rightMargin),
                array.getDimensionPixelSize(R.styleable.TitleTextView_titleView_bodyPaddingBottom, bodyParam.bottomMargin));
        bodyView.setLayoutParams(bodyParam);
    }

    /**
     * @return 底部文字
     * */
    public String getBody() {
        // Returns the body's current text, empty when nothing was set.
        return bodyView.getText().toString();
    }
    public void setBody(String body) {
        bodyView.setText(body);
    }

    /**
     * @param title 顶部文字
     * */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id; an id that does not resolve throws Resources.NotFoundException.
     */
    public void setBody(int body) {
        bodyView.setText(body);
    }

    /**
     * As with setBody(int), the int is a string resource id, not text to display.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }
}
