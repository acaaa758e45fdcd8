/*
 * Builds an underlined, clickable text link from a JSON object that carries "label" and "href"
 * entries. The label is shown in an IconLabelView with an optional icon and a two-state text
 * colour. The href is only stored, for callers to read back through getHref, usually from the
 * click listener they attach.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.LinearLayout;

import org.json.JSONObject;

import com.unionpay.mobile.android.utils.DrawableFactory;
import com.unionpay.mobile.android.utils.JsonUtils;

public final class LinkView extends LinearLayout{
    private String href;
    private IconLabelView textView;

    private LinkView(Context context, String label, String link, Drawable icon){
        super(context);
        href = null;
        textView = null;
        setOrientation(HORIZONTAL);
        href = link;
        textView = IconLabelView.create(context, icon);
        // Wrapping the label in u tags and parsing it with Html.fromHtml is what draws the
        // underline.
        textView.setLabelText(Html.fromHtml(String.format("<u>%s</u>", new Object[]{
            label
        })));
        ColorStateList color = DrawableFactory.createTextColorList(-13601621, -15909519);
        textView.setLabelColor(color);
        addView(textView);
    }

    /**
     * Returns null when json_object is null. A missing label or href becomes an empty string
     * rather than null, because JsonUtils.getString falls back to "".
     */
    public static final LinkView create(Context context, JSONObject json_object, Drawable icon){
        LinkView link = null;
        if(json_object != null){
            String label = JsonUtils.getString(json_object, "label");
            String href = JsonUtils.getString(json_object, "href");
            link = new LinkView(context, label, href, icon);
        }
        return link;
    }

    public final String getHref(){
        return href;
    }

    /**
     * The listener goes on the inner label view, so it fires for taps on the label and icon, not
     * on this layout's own area.
     */
    public final void setLinkClickListener(android.view.View.OnClickListener listener){
        if(textView != null)
            textView.setOnClickListener(listener);
    }
}
