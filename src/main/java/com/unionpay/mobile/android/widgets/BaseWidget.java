/*
 * Builds a vertical form row from a JSON config: the constructor reads label, placeholder, tip,
 * name, value, type, regexp, readonly and margin, then adds an optional label, a body frame and an
 * optional yellow tip strip. Subclasses fill inputContainer and may override shouldSkipLabel and
 * usesCompactLayout; both are called from this constructor, so such overrides run before the
 * subclass's own field initializers. After construction the protected show and set helpers reveal
 * or change the label and tip, and do nothing when that view was never built.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

public abstract class BaseWidget extends LinearLayout implements SelectableValue {

    /**
     * Colors are ARGB ints applied to the label and tip text only at the moment those views are
     * created in the constructor.
     */
    protected int labelColor = 0xff000000;
    protected int tipColor = 0xff888888;
    protected String value = null;
    private String name = null;
    private String type = null;
    protected String label = null;
    private String tip = null;
    private String placeholder = null;
    protected boolean readOnly = false;
    protected String pattern = null;
    protected JSONObject config = null;
    private boolean hasMargin = false;

    private TextView labelView = null;
    protected LinearLayout tipContainer = null;
    protected TextView tipView = null;
    private ImageView iconView = null;
    protected RelativeLayout inputContainer = null;
    protected Context context = null;

    /**
     * Hook called during construction for non-string types; returning true leaves labelView null,
     * which turns showLabel, shrinkLabel and setLabelText into no-ops.
     */
    protected boolean shouldSkipLabel(LinearLayout container, String label) {
        return false;
    }

    /**
     * Adds a full-width FrameLayout holding inputContainer, with a small 10 by 5 dp image overlaid
     * at its bottom edge 20 dp from the left, hidden until a tip is present or showTip runs.
     */
    private void buildContainer() {
        FrameLayout body = new FrameLayout(context);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(body, lParams);

        inputContainer = new RelativeLayout(this.context);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        body.addView(inputContainer, fParams);

        this.iconView = new ImageView(this.context);
        Drawable drawable = DrawableCache.getInstance(this.context)
                .getDrawable(1038);
        this.iconView.setBackgroundDrawable(drawable);
        fParams = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(this.context, 10),
                DisplayUtils.dpToPx(this.context, 5));
        fParams.gravity = Gravity.BOTTOM;
        fParams.leftMargin = DisplayUtils.dpToPx(this.context, 20);
        this.iconView.setVisibility(View.GONE);
        body.addView(this.iconView, fParams);
    }

    public BaseWidget(Context context, JSONObject data) {
        super(context);
        this.config = data;
        this.context = context;
        label = JsonUtils.getString(data, "label");
        placeholder = JsonUtils.getString(data, "placeholder");
        tip = JsonUtils.getString(data, "tip");

        name = JsonUtils.getString(data, "name");
        value = JsonUtils.getString(data, "value");
        type = JsonUtils.getString(data, "type");
        pattern = JsonUtils.getString(data, "regexp");

        // Only the text true, in any letter case, marks the widget read-only; a missing or
        // different value leaves it editable.
        String readonly = JsonUtils.getString(data, "readonly");
        if (readonly != null && readonly.equalsIgnoreCase("true")) {
            this.readOnly = true;
        }
        boolean margin = false;

        // Any non-empty margin text sets hasMargin, whatever that text says.
        if (JsonUtils.getString(data, "margin").length() > 0) {
            margin = true;
        }
        this.hasMargin = margin;

        Context ctx = this.context;
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layout);
        this.setBackgroundColor(0);
        this.setOrientation(VERTICAL);

        // Padding is given in raw pixels, not converted from dp.
        this.setPadding(2, 2, 2, 2);
        // Both branches build the body; only non-string types may get a label row above it.
        if (!type.equalsIgnoreCase("string")) {
            if (shouldSkipLabel(this, label)) {
                // skip label
            } else {
                this.labelView = new TextView(this.context);
                labelView.setTextSize(20);
                labelView.setText("");
                labelView.setTextColor(labelColor);
                layout = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layout.leftMargin = Dimens.labelMargin;
                this.addView(labelView, layout);
                // The label text is stored when present, but the view starts hidden either way;
                // showLabel makes it visible.
                if (label != null && label.length() != 0) {
                    labelView.setText(label);
                    labelView.setVisibility(GONE);
                } else {
                    labelView.setVisibility(GONE);
                }
            }
            buildContainer();
        } else {
            buildContainer();
        }
        // string items get no tip area
        if (type.equalsIgnoreCase("string") || usesCompactLayout()) {
            // Returning here leaves tipContainer and tipView null, so showTip and setTipText do
            // nothing for these widgets.
            return;
        }

        // The tip strip sits below the body on a pale yellow background, with 15 sp gray text
        // inset 10 dp at the sides and 5 dp above and below.
        tipContainer = new LinearLayout(this.context);
        tipContainer.setBackgroundColor(0xfffbebb8);
        layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.addView(tipContainer, layout);

        tipView = new TextView(this.context);
        tipView.setTextSize(15);
        tipView.setTextColor(tipColor);

        layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int px = 10;
        layout.rightMargin = DisplayUtils.dpToPx(this.context, px);
        layout.leftMargin = DisplayUtils.dpToPx(this.context, px);
        layout.bottomMargin = DisplayUtils.dpToPx(this.context, 5);
        layout.topMargin = DisplayUtils.dpToPx(this.context, 5);
        tipContainer.addView(tipView, layout);

        // A non-empty tip is shown at once along with the bottom icon; otherwise strip and icon
        // stay hidden until showTip is called.
        if (tip != null && tip.length() > 0) {
            iconView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        } else {
            tipContainer.setVisibility(GONE);
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook read during construction; returning true omits the tip strip, as the string type does.
     */
    protected boolean usesCompactLayout() {
        return false;
    }

    /**
     * Always reports valid here; this class never checks the value against pattern.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Null and the empty string both count as blank; whitespace-only text counts as not blank.
     */
    public boolean isBlank(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }

    public final String getTip() {
        return tip;
    }

    public final String getPlaceholder() {
        return placeholder;
    }

    public String getValue() {
        return value;
    }

    protected final void showLabel() {
        if (labelView != null)
            labelView.setVisibility(View.VISIBLE);
    }

    /**
     * Only tipView is checked, because tipContainer and the icon always exist whenever tipView was
     * built.
     */
    protected final void showTip() {
        if (tipView != null) {
            tipContainer.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reduces the label text from 20 to 16 sp.
     */
    protected final void shrinkLabel() {
        if (labelView != null) {
            labelView.setTextSize(16);
        }
    }

    /**
     * Null or empty text is ignored, so this cannot clear the label.
     */
    protected final void setLabelText(CharSequence text, TextView.BufferType type) {
        if (labelView != null && text != null && text.length() > 0) {
            labelView.setText(text, type);
        }
    }

    /**
     * As with the label, null or empty text leaves the current tip unchanged.
     */
    protected final void setTipText(String text) {
        if (tipView != null && text != null && text.length() > 0) {
            tipView.setText(text);
        }
    }

}
