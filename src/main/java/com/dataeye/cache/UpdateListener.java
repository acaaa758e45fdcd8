/*
 * Callback interface whose method runs once configuration has been updated.
 */
package com.dataeye.cache;

public interface UpdateListener {
    public void onConfigUpdated();
}
