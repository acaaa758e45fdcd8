/*
 * Callback from TabBarView with the tapped tab's text and its zero-based index.
 */
package com.garnorio.component.viewPager;

public interface OnTabSelectedListener {
    /**
     * 选中
     */
    void onTabSelected(String name, int index);
}
