/*
 * Compound view that inflates a layout holding a title, a body and an image, then styles those
 * children from XML attributes. Every constructor funnels into applyAttributes, which reads each
 * attribute with the child's current value as its fallback, so an unset attribute keeps whatever
 * the layout defines. The inflated root is added as the only child and stretched to full width,
 * and the padding attributes are applied as margins on the title and body. After that, the setters
 * change text and image visibility directly on the cached children.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrevio.globalBuyer.R;

public class ChooseMoreView extends LinearLayout {
    /**
     * Kept so applyAttributes can inflate the layout and read the styled attributes.
     */
    private Context context;

    /**
     * Cached by applyAttributes; the setters and getBody depend on a constructor having set them
     * first.
     */
    private TextView titleView, bodyView;
    private ImageView imageView;

    /**
     * This constructor runs applyAttributes with no attribute set, so the layout's defaults are used.
     */
    public ChooseMoreView(Context context) {
        super(context);
        this.context = context;
        applyAttributes(null);
    }

    public ChooseMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    public ChooseMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * @see @attr/imageVisibility 图片类型 visible gone invisible
     * */
    private void applyAttributes(AttributeSet attrs) {
        // Inflated with attachToRoot false, so this view only supplies layout params generated
        // from the XML. The view is added later by addView, once it has been styled.
        View rootView = LayoutInflater.from(context).inflate(R.layout.choose_more_type, this, false);
        titleView = rootView.findViewById(R.id.choose_more_title);
        bodyView = rootView.findViewById(R.id.choose_more_body);
        imageView = rootView.findViewById(R.id.choose_more_image);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChooseMoreView);
        // getString gives null for an unset title, and TextView shows that as empty text.
        titleView.setText(array.getString(R.styleable.ChooseMoreView_title));
        titleView.setTextColor(array.getColor(R.styleable.ChooseMoreView_titleColor, titleView.getCurrentTextColor()));
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. The fallback getTextSize is also in
        // pixels, so an unset size leaves the text size unchanged.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.ChooseMoreView_titleFontSize, titleView.getTextSize()));
        bodyView.setText(array.getString(R.styleable.ChooseMoreView_body));
        bodyView.setTextColor(array.getColor(R.styleable.ChooseMoreView_bodyColor, bodyView.getCurrentTextColor()));
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(R.styleable.ChooseMoreView_bodyFontSize, bodyView.getTextSize()));
        // The raw integer goes straight to setVisibility, so the attribute's values must equal
        // View.VISIBLE, INVISIBLE or GONE.
        imageView.setVisibility(array.getInteger(R.styleable.ChooseMoreView_imageVisibility, imageView.getVisibility()));
        addView(rootView);
        // The params object exists because inflate was given this view as parent. Changing the
        // width in place before the first layout pass is enough for it to apply.
        rootView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        // The cast requires the title and body to sit directly in a ConstraintLayout; any other
        // parent throws ClassCastException.
        ConstraintLayout.LayoutParams titleParam = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        // The padding attributes become margins, each rounded to whole pixels and falling back to
        // the margin set in the layout.
        titleParam.setMargins(
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_titlePaddingLeft, titleParam.leftMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_titlePaddingTop, titleParam.topMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_titlePaddingRight, titleParam.rightMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_titlePaddingBottom, titleParam.bottomMargin));
        titleView.setLayoutParams(titleParam);
        ConstraintLayout.LayoutParams bodyParam = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
        bodyParam.setMargins(
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_bodyPaddingLeft, bodyParam.leftMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_bodyPaddingTop, bodyParam.topMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_bodyPaddingRight, bodyParam.rightMargin),
                array.getDimensionPixelSize(R.styleable.ChooseMoreView_bodyPaddingBottom, bodyParam.bottomMargin));
        bodyView.setLayoutParams(bodyParam);
    }

    /**
     * @return 底部文字
     * */
    public String getBody() {
        // Returns the body's current text, which is empty when nothing was set.
        return bodyView.getText().toString();
    }
    public void setBody(String body) {
        bodyView.setText(body);
    }
    /**
     * @param visibility 可见性
     * */
    public void setImageVisibility(int visibility) {
        // Expects a View visibility constant, the same values the imageVisibility attribute takes.
        imageView.setVisibility(visibility);
    }
    /**
     * @param title 顶部文字
     * */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The int is a string resource id, not a number to display; an id that does not resolve throws
     * Resources.NotFoundException.
     */
    public void setBody(int body) {
        bodyView.setText(body);
    }

    /**
     * As with setBody(int), the int is a string resource id.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }
}
