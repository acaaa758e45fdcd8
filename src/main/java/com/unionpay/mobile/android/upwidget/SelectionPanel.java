package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * A list of items ({label, query}) of which one is picked. With asyncQuery, picking an item with a
 * query value tells the listeners and locks the panel while the query runs.
 */
final class SelectionPanel extends LinearLayout {
    int selectedIndex = -1;
    boolean asyncQuery;
    Item[] items;
    final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    static final class Item {
        String queryValue;
        View container;
    }

    SelectionPanel(Context context, JSONArray data, boolean asyncQuery) {
        super(context);
        setOrientation(VERTICAL);
        this.asyncQuery = asyncQuery;
        View.OnClickListener clickListener = new SelectClickListener(this);
        items = new Item[data.length()];
        for (int i = 0; i < items.length; i++) {
            JSONObject json = data.optJSONObject(i);
            LinearLayout row = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(JsonUtils.getString(json, "label"));
            row.addView(label, new LinearLayout.LayoutParams(0, -2, 1));
            row.addView(new TextView(context));
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(clickListener);
            addView(row);
            items[i] = new Item();
            items[i].queryValue = JsonUtils.getString(json, "query");
            items[i].container = row;
        }
    }

    void select(int index) {
        if (selectedIndex >= 0) items[selectedIndex].container.setSelected(false);
        selectedIndex = index;
        items[index].container.setSelected(true);
    }

    /**
     * The status text at the end of an item's row.
     */
    void showStatus(LinearLayout container, String status) {
        ((TextView) container.getChildAt(1)).setText(status);
    }

    void lockWhileQuerying() {
        for (Item item : items) item.container.setClickable(false);
    }
}
