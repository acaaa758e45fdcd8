/*
 * Shows a pick list as a tappable row whose text is the chosen option's label. The constructor
 * splits "options" into parallel values and labels lists and builds the adapter rows from the
 * labels. Taps open the popup from showDropDown, and a picked row comes back through
 * onItemSelected, which turns the adapter position into an option index. getCurrentValue reads
 * values at that index, or the preset value when read-only.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.unionpay.mobile.android.upwidget.ItemListAdapter;
import com.unionpay.mobile.android.upwidget.SelectorView;
import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * Select field whose options ([value, label] pairs under "options") open in a full-screen popup
 * list; its value is the picked option's value.
 */
public final class DropdownSelector extends BaseWidget {
    /**
     * Built on the first showDropDown and reused after.
     */
    PopupWindow popup;
    private final List<String> values = new ArrayList<String>();
    private final List<String> labels = new ArrayList<String>();
    private final ItemListAdapter adapter;
    private final SelectorView listView;
    private final TextView valueView;
    /**
     * Index into values and labels. It stays 0 until a valid row is picked, so an editable field's
     * value starts as the first option.
     */
    private int selected = 0;

    public DropdownSelector(Context context, JSONObject data) {
        super(context, data);
        JSONArray options = JsonUtils.getJSONArray(data, "options");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; options != null && i < options.length(); i++) {
            // Each option must be a JSON array, else this cast throws; index 0 is the value sent
            // and index 1 the label shown.
            JSONArray option = (JSONArray) JsonUtils.getObjectAt(options, i);
            values.add(JsonUtils.getStringAt(option, 0));
            labels.add(JsonUtils.getStringAt(option, 1));
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text1", JsonUtils.getStringAt(option, 1));
            item.put("text2", "");
            item.put("editable", Boolean.FALSE);
            items.add(item);
        }
        adapter = new ItemListAdapter(context, items, getLabel(), "", "", 1, 0);
        listView = new SelectorView(context, adapter);
        listView.addItemClickListener(new DropdownItemClickListener(this));
        listView.addClickListener(new DismissClickListener(this));
        valueView = new TextView(context);
        valueView.setTextSize(UiConstants.normalTextSize);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setBackgroundDrawable(DrawableCache.getInstance(context).getDrawable(2014));
        // Only an editable field gets a click listener on its row.
        if (!readOnly) {
            valueView.setOnClickListener(new OwnerClickListener(this));
        }
        // A read-only preset value missing from the options gives index -1 in the call below, so
        // onItemSelected ignores it and the row stays blank.
        inputContainer.addView(valueView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.itemHeight));
        // Read-only shows the option whose value is the preset one.
        onItemSelected(adapter.getHeaderCount() + (readOnly ? values.indexOf(getValue()) : 0));
    }

    /**
     * Takes an adapter position; rows outside the options change nothing.
     */
    void onItemSelected(int position) {
        // Adapter positions count the header rows first; with one header, position 3 is option 2.
        int index = position - adapter.getHeaderCount();
        if (index >= 0 && index < labels.size()) {
            selected = index;
            adapter.setSelectedIndex(position);
            valueView.setText(labels.get(index));
        }
    }

    void showDropDown(View anchor) {
        if (popup == null) {
            // -1 is MATCH_PARENT for width and height, and true makes the popup focusable.
            popup = new PopupWindow(listView, -1, -1, true);
            popup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }

    @Override
    public String getCurrentValue() {
        // Read-only ignores the selection, so the preset value is returned even when it matched no
        // option.
        if (readOnly) {
            return getValue();
        }
        // With no options, selected is 0 and values is empty, so the value is "" and the form
        // counts the field as empty.
        return selected < values.size() ? values.get(selected) : "";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return !readOnly;
    }
}
