package com.garnorio.component;

/**
 * Told of each load state change of a request, with the number of items loaded and the load type.
 */
public interface LoadingStateListener {
    /**
     * loadType is the code given to execute: 1 for the next page, 2 for a reload.
     */
    public void updateState(int state, int count, int loadType);
}
