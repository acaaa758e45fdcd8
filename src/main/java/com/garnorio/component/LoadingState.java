package com.garnorio.component;

/**
 * Load states of a request: LOADED means more pages remain, COMPLETE means no more pages.
 */
public class LoadingState {

    public static final int LOADING = 1;

    /**
     * The only state in which scrolling to the end loads the next page.
     */
    public static final int LOADED = 2;

    public static final int FAILED = 3;

    public static final int COMPLETE = 4;
}
