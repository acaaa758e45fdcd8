/*
 * Click handler that forwards every click, whatever view it came from, to the given
 * SmailLoadingView's reload().
 */
package com.garnorio.component.loadingView;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {
    final SmailLoadingView loadingView;

    ReloadClickListener(SmailLoadingView view) {
        loadingView = view;
    }

    @Override
    public void onClick(View view)
    {
        loadingView.reload();
    }
}
