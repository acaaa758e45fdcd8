/*
 * Builds a fixed-height header bar: a padded left group with an icon whose taps reach the optional
 * listener through TitleBarClickListener, a centered single-line title, and two images anchored to
 * the right edge. Both constructors set the context, listener and 10 dp padding before initViews,
 * which depends on them; the second also supplies a custom icon and width. After construction,
 * setTitle replaces the title text and hideContent hides the left group, which also removes its
 * tap target.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.utils.DisplayUtils;

public final class TitleBar extends RelativeLayout {

    private Context context = null;
    /**
     * Package-private so TitleBarClickListener can read it when a tap arrives; may be null.
     */
    TitleBarListener listener;
    private LinearLayout contentLayout;
    private TextView actionView = null;
    private ImageView trailingIcon = null;
    private ImageView arrowView;
    private TextView titleView = null;
    private Drawable iconDrawable = null;
    /**
     * Zero means the default 11 dp icon width is used.
     */
    private int iconWidth = 0;
    private int height = 0;
    /**
     * Pixel value of 10 dp, used for the left group's padding and the right images' margin.
     */
    private int padding = 0;

    public TitleBar(Context context, String title,
            TitleBarListener titleBarListener) {
        super(context);
        this.context = context;
        this.listener = titleBarListener;
        this.padding = DisplayUtils.dpToPx(this.context, 10);
        initViews(title);
    }

    public TitleBar(Context context, String title, Drawable icon, int iconWidth,
            TitleBarListener titleBarListener) {
        super(context);
        this.context = context;
        this.listener = titleBarListener;
        this.padding = DisplayUtils.dpToPx(this.context, 10);
        this.iconDrawable = icon;
        this.iconWidth = iconWidth;
        initViews(title);
    }

    /**
     * Lays out all children; the bar's height comes from Dimens.titleBarHeight and is kept in
     * height for the title and right-side views.
     */
    private void initViews(String title) {
        height = Dimens.titleBarHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(Dimens.titleBarColor);

        DrawableCache cache = DrawableCache.getInstance(this.context);
        RelativeLayout.LayoutParams inLayout = null;

        RelativeLayout.LayoutParams parentLayout = null;

        this.contentLayout = new LinearLayout(this.context);
        // The listener is on the whole group, so taps on its padding count as well as taps on the
        // icon.
        this.contentLayout.setOnClickListener(new TitleBarClickListener(this));
        this.contentLayout.setPadding(padding, padding, padding, padding);
        this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        parentLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parentLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        parentLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.addView(this.contentLayout, parentLayout);

        int he = DisplayUtils.dpToPx(this.context, 20);
        int wi = DisplayUtils.dpToPx(this.context, 11);
        // Height is always 20 dp; width is 11 dp unless a nonzero iconWidth was given, in which
        // case that value is used as raw pixels.
        if (this.iconWidth != 0) {
            wi = this.iconWidth;
        }
        ImageView iconView = new ImageView(this.context);
        // A supplied drawable replaces the cached default.
        if (this.iconDrawable != null) {
            iconView.setBackgroundDrawable(this.iconDrawable);
        } else {
            iconView.setBackgroundDrawable(cache
                    .getDrawable(1029));
        }
        inLayout = new RelativeLayout.LayoutParams(wi, he);
        inLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        contentLayout.addView(iconView, inLayout);

        // The title has a fixed width from Dimens and is centered in the whole bar, not between
        // the side views, so long text is cut with an ellipsis at the end.
        parentLayout = new RelativeLayout.LayoutParams(Dimens.titleWidth, height);
        parentLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(20);
        this.titleView.setTextColor(0xFFFFFFFF);
        this.titleView.setText(title);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(this.titleView, parentLayout);

        String action = null;
        if (!TextUtils.isEmpty(action)) {
            int r = Dimens.actionMargin;
            parentLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, height);
            parentLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            parentLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            parentLayout.rightMargin = r;

            actionView = new TextView(this.context);
            actionView.setTextSize(16);
            actionView.setTextColor(0xFFFFFFFF);
            actionView.setText(action);
            actionView.setGravity(Gravity.CENTER_VERTICAL);
            actionView.setId(actionView.hashCode());
            this.addView(actionView, parentLayout);

            he = Dimens.dividerHeight;
            parentLayout = new RelativeLayout.LayoutParams(Dimens.dividerWidth, he);
            parentLayout.addRule(RelativeLayout.LEFT_OF, actionView.getId());
            parentLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            parentLayout.rightMargin = r;
            SeparatorView separator = new SeparatorView(this.context, Dimens.dividerColor, 1);
            this.addView(separator, parentLayout);
        }

        // The arrow and the trailing image share the right edge and margin, so they occupy the
        // same spot; the trailing image, added later, is drawn on top and has no drawable set
        // here.
        parentLayout = new RelativeLayout.LayoutParams(Dimens.arrowWidth, Dimens.iconSize);
        parentLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        parentLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parentLayout.rightMargin = padding;

        this.arrowView = new ImageView(this.context);
        Drawable drawable = cache
                .getDrawable(1031);
        this.arrowView.setBackgroundDrawable(drawable);
        this.addView(this.arrowView, parentLayout);

        parentLayout = new RelativeLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize);
        parentLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        parentLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parentLayout.rightMargin = padding;

        this.trailingIcon = new ImageView(this.context);
        this.addView(this.trailingIcon, parentLayout);
    }

    /**
     * Hides the left group, so the icon and its tap handling disappear together.
     */
    public final void hideContent() {
        if (this.contentLayout != null) {
            this.contentLayout.setVisibility(View.GONE);
        }
    }

    public final void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
