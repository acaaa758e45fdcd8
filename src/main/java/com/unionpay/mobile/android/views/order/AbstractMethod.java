/*
 * Base vertical panel for one order method. Subclasses supply the header, content and footer
 * builders, the button text and the button's enabled state. buildLayout stacks these as header,
 * content, a full-width button row, then footer. The button's clicks go through ButtonClickHandler
 * to the OrderActionListener, carrying getType, getPosition and getItem. Of the UpViewComponent
 * methods, setData, setValue and setPairValue are final no-ops, and setLocked only toggles the
 * button.
 */
package com.unionpay.mobile.android.views.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.upviews.UpViewComponent;
import com.unionpay.mobile.android.upviews.UpViewData;
import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.utils.DrawableFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractMethod extends LinearLayout implements
        UpViewComponent {
    protected static final int spacing = UiConstants.spacing;
    private RelativeLayout header;
    protected SelectionListener selectListener;
    private Button button;
    protected Context context;
    protected OrderActionListener actionListener;

    protected String title;

    protected String subtitle;

    public AbstractMethod(Context context) {
        this(context, null);
    }

    public AbstractMethod(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractMethod(Context context, AttributeSet attrs, int defStyle) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns null when json is null or getString throws, for example when the key is absent; the
     * exception is printed.
     */
    protected static String getStringOrNull(JSONObject json, String key) {
        String result = null;
        if (json != null) {
            try {
                result = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A null view is ignored; otherwise it gets the shared text size and a color state list built
     * from the four colors.
     */
    protected static void applyTextStyle(TextView tv) {
        if (tv == null) {
            return;
        }
        tv.setTextSize(UiConstants.textSize);
        int active = 0xff5ca3da;
        int normal = 0xffa6cafd;
        int disabled = 0xffa6cafd;
        int focused = 0xff999999;
        tv.setTextColor(DrawableFactory.createColorStateList(active, normal,
                disabled, focused));
    }

    protected static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Child order fixes the vertical order: header, content, button row, footer; each build hook
     * is called after its container is attached.
     */
    public final void buildLayout() {
        /* Header */
        header = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.addView(header, lp);
        this.buildHeader(header);
        /* Content */
        RelativeLayout view = new RelativeLayout(context);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        this.buildContent(view);
        /* Button */
        RelativeLayout more = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This params object is reused for the footer container, so the footer also gets this top
        // margin.
        params.topMargin = Dimens.marginTop;
        this.addView(more, params);
        button = new Button(context);
        button.setText(getButtonText());
        button.setTextColor(DrawableFactory.createColorStateList(
                UiConstants.colorNormal, UiConstants.colorDisabled,
                UiConstants.colorDisabled, UiConstants.colorPressed));
        button.setTextSize(UiConstants.buttonTextSize);
        button.setOnClickListener(new ButtonClickHandler(this));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, UiConstants.rowHeight);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        buttonParams.topMargin = Dimens.marginTop;
        // 10dp is converted to pixels for the display density and used for both side margins.
        int margin = DisplayUtils.dpToPx(context, 10.0f);
        buttonParams.rightMargin = margin;
        buttonParams.leftMargin = margin;
        more.addView(button, buttonParams);
        RelativeLayout mCoupon = new RelativeLayout(context);
        this.addView(mCoupon, params);
        this.buildFooter(mCoupon);
        // Set only after every build hook has run, so isButtonEnabled sees any state those hooks
        // set.
        button.setEnabled(isButtonEnabled());
    }

    /**
     * Does nothing until buildLayout has created the button, or when the drawable is null.
     */
    public final void setButtonBackground(Drawable Bcg) {
        if (this.button != null && Bcg != null) {
            button.setBackgroundDrawable(Bcg);
        }
    }

    public abstract void buildHeader(RelativeLayout container);

    public abstract int getType();

    public abstract void buildContent(RelativeLayout container);

    public abstract UpViewData getItem();

    /**
     * Final and empty, so subclasses cannot receive data through this entry point.
     */
    @Override
    public final void setData(UpViewData data) {
        // empty
    }

    public abstract void buildFooter(RelativeLayout container);

    public abstract String getButtonText();

    public abstract boolean isButtonEnabled();

    /**
     * Default position 0 is what the button's click reports unless a subclass overrides it.
     */
    public int getPosition() {
        return 0;
    }

    public final void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    public final void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;
    }

    @Override
    public final void setValue(String value) {
        // empty
    }

    @Override
    public final void setPairValue(String ticket, String value) {
        // empty
    }

    /**
     * Requires buildLayout first, because the button is created there; a later call overrides the
     * isButtonEnabled result.
     */
    @Override
    public final void setLocked(boolean locked) {
        button.setEnabled(!locked);
    }

    /**
     * Requires buildLayout first, because the header is created there.
     */
    protected final void hideHeader() {
        header.setVisibility(View.GONE);
    }
}
