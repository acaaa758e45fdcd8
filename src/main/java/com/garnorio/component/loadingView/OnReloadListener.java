/*
 * Callback that LoadingView.reload() invokes when the user asks to retry loading.
 */
package com.garnorio.component.loadingView;

public interface OnReloadListener {
    public void onReload();
}
