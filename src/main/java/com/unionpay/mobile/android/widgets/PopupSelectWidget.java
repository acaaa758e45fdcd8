/*
 * Implements a pick-one field: the constructor turns a JSON array of [value, label] pairs into
 * parallel values and labels lists, builds adapter rows from the labels, and wraps them in a
 * SelectorView shown in a full-screen popup when the row is tapped. Picking a row calls
 * selectIndex, which updates the adapter highlight and the visible label, then closes the popup.
 * selectedIndex holds an adapter position that includes header rows, so each use subtracts the
 * adapter's header count to reach a list index. Read-only widgets instead show the label matching
 * the configured value and ignore taps.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upwidget.ItemListAdapter;
import com.unionpay.mobile.android.upwidget.SelectorView;
import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * 弹出式选择控件
 */
public final class PopupSelectWidget extends BaseWidget {

    private Spinner spinner = null;

    /**
     * This widget's option values and labels, at matching positions.
     */
    private List<String> values;
    private List<String> labels;
    /**
     * Adapter rows, one per label, each mapping text1 to the label, text2 to an empty string and
     * editable to false.
     */
    private List<Map<String, Object>> items;

    SelectorView popupController;
    private ItemListAdapter listAdapter;
    /**
     * Adapter position of the current choice, header rows included; for example, with one header
     * row, position 1 maps to labels.get(0).
     */
    private int selectedIndex = 1;

    /**
     * Returns null rather than an empty list when there are no labels, and that null is handed
     * straight to the adapter.
     */
    private List<Map<String, Object>> buildItems() {
        if (labels != null && labels.size() > 0) {
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(
                    labels.size());
            for (int n = 0; n < labels.size(); n += 1) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("text1", labels.get(n));
                item.put("text2", "");
                item.put("editable", false);
                result.add(item);
            }
            return result;
        }
        return null;
    }

    private String emptyText = Strings.selectPrompt;

    private RelativeLayout container;

    private TextView valueView;

    /**
     * Scans every entry, so with duplicate values the last matching label wins; returns an empty
     * string when nothing matches or values is null.
     */
    private String getNameForValue(String value) {
        String name = "";
        for (int i = 0; values != null && i < values.size(); i += 1) {
            if (values.get(i).equals(value)) {
                name = labels.get(i);
            }
        }
        return name;
    }

    /**
     * The adapter receives the full position, while the displayed text uses the header-adjusted
     * index into labels.
     */
    private void selectIndex(int index) {
        selectedIndex = index;
        int selection = selectedIndex - listAdapter.getHeaderCount();
        listAdapter.setSelectedIndex(selectedIndex);
        if (valueView != null && labels != null) {
            valueView.setText(labels.get(selection));
        }
    }

    // the popup window is created lazily on first use
    private void showPopup(View anchor) {
        // The window fills the screen, is focusable, and gets a translucent dark background behind
        // the selector.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupController,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT, true);
            ColorDrawable background = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(background);
            popupWindow.update();
        }
        // Bottom gravity with zero offsets places the popup against the bottom of the anchor's
        // window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Read-only widgets report the configured value; otherwise the value at the selected label
     * index, or an empty string when that index is negative or there are no labels.
     */
    @Override
    public final String getCurrentValue() {
        String value = "";
        // Same header offset as selectIndex, so both agree on which label is current.
        int selection = selectedIndex - listAdapter.getHeaderCount();
        if (readOnly) {
            value = getValue();
        } else if (labels != null && selection >= 0 && selection <= labels.size()) {
            value = values.get(selection);
        }
        return value;
    }

    /**
     * Null until the first tap opens it, which is why the listeners check before dismissing.
     */
    PopupWindow popupWindow;

    public PopupSelectWidget(Context context, JSONObject data, JSONArray array) {

        // Runs BaseWidget construction first, which reads readOnly and value and creates the
        // inputContainer used below.
        super(context, data);

        List<JSONArray> items = new ArrayList<JSONArray>(1);
        for (int n = 0; n < array.length(); n += 1) {
            JSONArray item = (JSONArray) JsonUtils.getObjectAt(array, n);
            items.add(item);
        }
        // With an empty array the lists stay null and the widget has no rows.
        if (items.size() > 0) {
            labels = new ArrayList<String>(items.size());
            values = new ArrayList<String>(items.size());
            for (int n = 0; n < items.size(); n += 1) {
                // Element 0 of each pair is the value and element 1 the label; for example, an
                // entry ["A", "Alpha"] stores A in values and Alpha in labels at the same index.
                String value = JsonUtils.getStringAt(items.get(n), 0);
                values.add(value);
                String label = JsonUtils.getStringAt(items.get(n), 1);
                labels.add(label);
            }
        }
        // Must follow the list fill above, since the rows are built from the labels.
        this.items = buildItems();
        // The adapter gets the rows, the select prompt as its empty text, and the starting
        // selectedIndex of 1.
        this.listAdapter = new ItemListAdapter(context, this.items, emptyText, "",
                "", selectedIndex, 0);
        this.popupController = new SelectorView(context, this.listAdapter);
        // Row clicks select and close; the controller's other click target only closes.
        this.popupController.addItemClickListener(itemClickListener);
        this.popupController.addClickListener(anchorClickListener);

        RelativeLayout root = this.inputContainer;
        DrawableCache cache = DrawableCache.getInstance(context);
        Drawable background = cache.getDrawable(2014);
        RelativeLayout.LayoutParams layout = null;
        this.container = new RelativeLayout(context);
        this.container.setBackgroundDrawable(background);
        // Tapping anywhere on the row opens the popup; the read-only branch below turns this off.
        this.container.setOnClickListener(clickListener);

        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.itemHeight);
        layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        root.addView(this.container, layout);
        layout = null;

        ImageView icon = new ImageView(context);
        // Ids come from hashCode so the value text can be placed right of the title and left of
        // the arrow icon.
        icon.setId(icon.hashCode());
        icon.setBackgroundDrawable(cache.getDrawable(1002));
        int px = DisplayUtils.dpToPx(context, 15);
        layout = new RelativeLayout.LayoutParams(px, px);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.rightMargin = DisplayUtils.dpToPx(context, 10);
        container.addView(icon, layout);
        layout = null;

        TextView title = new TextView(context);
        title.setId(title.hashCode());
        title.setTextSize(UiConstants.mediumTextSize);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setSingleLine(true);
        title.setEms(4);
        title.setText(Strings.selectLabel);

        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout.leftMargin = DisplayUtils.dpToPx(context, 10);
        container.addView(title, layout);
        layout = null;

        valueView = new TextView(context);
        valueView.setTextSize(UiConstants.mediumTextSize);
        valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        valueView.setSingleLine(true);
        valueView.setTextColor(0xff666666);

        layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.RIGHT_OF, title.getId());
        layout.addRule(RelativeLayout.LEFT_OF, icon.getId());
        container.addView(valueView, layout);

        // Read-only rows show the matching label, hide the arrow and stop responding to taps.
        if (readOnly) {
            String value = getValue();
            String name = getNameForValue(value);
            valueView.setText(name);
            icon.setVisibility(View.GONE);
            container.setClickable(false);
        } else {
            // Editable rows start on adapter position 1, showing that row's label at once.
            selectIndex(1);
        }

    }

    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            showPopup(v);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position,
                long id) {
            selectIndex(position);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };
    
    private final OnClickListener anchorClickListener = new OnClickListener() {
        @Override
        public void onClick(View anchor) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Both flags are fixed at true for this widget, whether read-only or not.
     */
    @Override
    public final boolean isSelectable() {
        return true;
    }

    @Override
    public final boolean isEditable() {
        return true;
    }

}
