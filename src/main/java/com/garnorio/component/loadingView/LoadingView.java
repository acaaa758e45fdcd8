/*
 * Abstract FrameLayout base for list state views: subclasses supply updateState for
 * LoadingStateListener, and this class keeps one OnReloadListener that their retry actions reach
 * through reload().
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garnorio.component.LoadingStateListener;

public abstract class LoadingView extends FrameLayout implements
        LoadingStateListener {
    private OnReloadListener reloadListener;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始加载
     */
    public void reload() {
        // With no listener set, a reload request is silently dropped.
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns reload() into a no-op.
     */
    public void setReLoadListener(OnReloadListener listener) {
        reloadListener = listener;
    }
}
