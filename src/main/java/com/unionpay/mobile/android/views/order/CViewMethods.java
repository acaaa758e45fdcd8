/*
 * Builds a titled vertical list of up to four clickable rows, each chosen by a bit of flags. Each
 * row shows a label and a right-aligned icon, both looked up by that row's flag value. Clicks go
 * to RowClickHandler, which gets the same value as its index. The setters return this for chaining
 * and take effect only when buildView runs. buildView clears all children and rebuilds them, and
 * hides the view when flags is NONE.
 */
package com.unionpay.mobile.android.views.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.util.HashMap;

public class CViewMethods extends LinearLayout {
    /**
     * Boxed constants; they are unboxed wherever they are passed as layout sizes.
     */
    private static final Integer MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private static final Integer WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    private static final int spacing = UiConstants.spacing;
    private Context context;
    private TextView titleView;
    /**
     * Bitmask of rows to show; it starts as NONE, which makes buildView hide the view.
     */
    private int flags;
    private Drawable itemBackground;
    IndexListener listener;
    private String title;
    /**
     * Keyed by flag value, the same key addItem receives as its index; icons uses the same keys.
     */
    private HashMap<Integer, String> labels;
    private HashMap<Integer, Drawable> icons;

    public CViewMethods(Context context) {
        this(context, null);
    }

    public CViewMethods(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CViewMethods(Context context, AttributeSet attrs, int defStyle) {
        super(context);
        this.context = context;
        flags = OrderDefaults.NONE;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The index is a flag value; it picks the label and icon and is passed to the row's click
     * handler.
     */
    private void addItem(LinearLayout container, int index) {
        float size = UiConstants.textSize;
        RelativeLayout item = new RelativeLayout(context);
        item.setClickable(true);
        // A new drawable from the constant state gives each row its own instance, so the rows do
        // not share one drawable's state.
        if (itemBackground != null) {
            item.setBackgroundDrawable(itemBackground.getConstantState()
                    .newDrawable());
        }
        item.setOnClickListener(new RowClickHandler(this, index));
        LayoutParams params = new LayoutParams(MATCH_PARENT, UiConstants.rowHeight);
        container.addView(item, params);
        RelativeLayout.LayoutParams rparams;
        ImageView icon = new ImageView(context);
        // The id lets the label be placed LEFT_OF the icon; it only needs to be unique inside this
        // row.
        icon.setId(icon.hashCode());
        if (icons != null) {
            Drawable iconDrawable = icons.get(index);
            if (iconDrawable != null) {
                icon.setBackgroundDrawable(iconDrawable);
            }
        }
        int iconSize = DisplayUtils.dpToPx(context, 15.0f);
        rparams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rparams.rightMargin = spacing;
        item.addView(icon, rparams);
        TextView text = new TextView(context);
        text.setClickable(false);
        text.setTextSize(size);
        text.setTextColor(0xff333333);
        if (labels != null) {
            String textValue = labels.get(index);
            if (textValue != null) {
                text.setText(textValue);
            }
        }
        rparams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        rparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // With ALIGN_PARENT_LEFT and LEFT_OF together, the label spans from the left edge to the
        // icon, so long text stops before it.
        rparams.addRule(RelativeLayout.LEFT_OF, icon.getId());
        rparams.leftMargin = spacing;
        item.addView(text, rparams);
    }

    /**
     * Only positive values replace the flags; zero or negative input keeps the current value.
     */
    public final CViewMethods setFlags(int flags_) {
        if (flags_ > 0) {
            flags = flags_;
        }
        return this;
    }

    public final CViewMethods setItemBackground(Drawable bcg) {
        itemBackground = bcg;
        return this;
    }

    public final CViewMethods setListener(IndexListener listener) {
        this.listener = listener;
        return this;
    }

    public final CViewMethods setTitle(String text_) {
        title = text_;
        return this;
    }

    public final CViewMethods setLabels(HashMap<Integer, String> labels) {
        this.labels = labels;
        return this;
    }

    public final void buildView() {

        // Clearing first makes a repeated buildView replace the rows instead of appending them.
        removeAllViews();

        if (flags == OrderDefaults.NONE) {
            setVisibility(GONE);
            return;
        }
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(UiConstants.textSize);
        // Called after titleView exists so the text is applied; a null title leaves the title
        // empty.
        showTitle(title);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        params.topMargin = spacing;
        params.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
        this.addView(titleView, params);
        LinearLayout mSeparatorLine = new LinearLayout(context);
        mSeparatorLine.setBackgroundColor(0xffcbd0d9);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                MATCH_PARENT, 1);
        lineParams.topMargin = spacing;
        this.addView(mSeparatorLine, lineParams);
        params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setBackgroundColor(0xffffffff);
        this.addView(item, params);
        // The & unboxes to an int, so == compares numbers, not Integer references; with FLAG_1 and
        // FLAG_3 set, rows 1 and 3 are added.
        if (Integer.valueOf(OrderDefaults.FLAG_1) == (Integer
                .valueOf(OrderDefaults.FLAG_1) & Integer.valueOf(flags))) {
            addItem(item, OrderDefaults.FLAG_1);
        }
        if (Integer.valueOf(OrderDefaults.FLAG_2) == (Integer
                .valueOf(OrderDefaults.FLAG_2) & Integer.valueOf(flags))) {
            addItem(item, OrderDefaults.FLAG_2);
        }
        if (Integer.valueOf(OrderDefaults.FLAG_3) == (Integer
                .valueOf(OrderDefaults.FLAG_3) & Integer.valueOf(flags))) {
            // The FLAG_3 and FLAG_4 rows get a 1-pixel divider indented 10dp above them, even when
            // no row precedes them.
            LinearLayout addLine = new LinearLayout(context);
            addLine.setBackgroundColor(0xffcbd0d9);
            LinearLayout.LayoutParams addLineParams = new LinearLayout.LayoutParams(
                    MATCH_PARENT, 1);
            addLineParams.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
            item.addView(addLine, addLineParams);
            addItem(item, OrderDefaults.FLAG_3);
        }
        if (Integer.valueOf(OrderDefaults.FLAG_4) == (Integer
                .valueOf(OrderDefaults.FLAG_4) & Integer.valueOf(flags))) {
            LinearLayout addLine = new LinearLayout(context);
            addLine.setBackgroundColor(0xffcbd0d9);
            LinearLayout.LayoutParams addLineParams = new LinearLayout.LayoutParams(
                    MATCH_PARENT, 1);
            addLineParams.leftMargin = DisplayUtils.dpToPx(context, 10.0f);
            item.addView(addLine, addLineParams);
            addItem(item, OrderDefaults.FLAG_4);
        }
        LinearLayout mSeparatorLine2 = new LinearLayout(context);
        mSeparatorLine2.setBackgroundColor(0xffcbd0d9);
        LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
        this.addView(mSeparatorLine2, lineParams2);
    }

    /**
     * Nothing changes for a null title, or before buildView has created titleView.
     */
    private void showTitle(String titlestring) {
        if (null != titlestring) {
            if (null != titleView) {
                titleView.setText(titlestring);
            }
            this.titleView = titleView;
        }
    }

    public final CViewMethods setIcons(HashMap<Integer, Drawable> icons) {
        this.icons = icons;
        return this;
    }
}
