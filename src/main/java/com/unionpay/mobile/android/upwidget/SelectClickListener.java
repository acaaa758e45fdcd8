/*
 * Handles taps on SelectionPanel items whose tags hold their Integer index. It selects the tapped
 * item and, on asynchronous panels, starts a query for it.
 */
package com.unionpay.mobile.android.upwidget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

final class SelectClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    SelectClickListener(SelectionPanel sp) {
        panel = sp;
    }

    @Override
    public final void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        // Tapping the item that is already selected does nothing.
        if (index != panel.selectedIndex) {
            panel.select(index);
            if (panel.asyncQuery && !TextUtils.isEmpty(panel.items[index].queryValue)) {
                // The tag briefly holds the query value so panel.listeners can read it. The
                // Integer index is restored afterwards because the next click casts the tag back
                // to Integer.
                v.setTag(panel.items[index].queryValue);
                for (View.OnClickListener l : panel.listeners) {
                    l.onClick(v);
                }
                panel.showStatus((LinearLayout) panel.items[index].container, "正在查询。。。");
                panel.lockWhileQuerying();
            }
            v.setTag(Integer.valueOf(index));
        }
    }
}
