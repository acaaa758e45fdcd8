package com.garnorio.component;

/**
 * A list row view that shows one item of a BaseListAdapter.
 */
public interface ItemBindable {
    /**
     * Called for every shown row, whether new or recycled.
     */
    public void bindItem(Object item, int position, BaseListAdapter<?> adapter);
}
