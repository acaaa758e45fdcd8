/*
 * Footer shown at the end of a list while further pages load: a loading box while loading, a
 * complete text when there is nothing more, and a tappable retry text after a failure.
 * onFinishInflate looks up both children in the view's own inflated layout. It wires the retry
 * text to reload() through ReloadClickListener, which reaches the OnReloadListener held by
 * LoadingView.
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.LoadingState;

/**
 * 列表滚动到底部时加载更多显示的效果
 */
public class SmailLoadingView extends LoadingView {

    private LinearLayout smallBox;

    private TextView reloadButton;

    public SmailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable footer consumes taps on itself instead of passing them to the views behind
        // it.
        this.setClickable(true);
    }

    /**
     * 显示加载更多
     */
    private void showLoading() {
        hideAll();
        this.smallBox.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载完毕
     */
    private void showComplete() {
        hideAll();
        this.reloadButton.setVisibility(View.VISIBLE);
        this.reloadButton.setText(R.string.load_complete);
        // Turned off so the finished text does not trigger reload(); showFailure turns it back on.
        this.reloadButton.setClickable(false);
    }

    /**
     * 显示重新加载
     */
    private void showFailure() {
        hideAll();
        this.reloadButton.setText(R.string.loading_failure_reset);
        this.reloadButton.setClickable(true);
        this.reloadButton.setVisibility(View.VISIBLE);
    }

    private void hideAll() {
        smallBox.setVisibility(View.INVISIBLE);
        reloadButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: LOADING with loadType 2 matches no branch, so whichever view was shown stays. Any
     * other unmatched state also leaves the view unchanged.
     */
    @Override
    public void updateState(int nowState, int count, int loadType) {

        // LOADING does not reset the view when the load type is 2 (page 1 reloaded), and LOADED
        // shows the loading box too, so the footer stays visible while more items arrive.
        if ((nowState == LoadingState.LOADING && loadType != 2) ||
                (nowState == LoadingState.LOADED)) {
            showLoading();
        } else if (nowState == LoadingState.COMPLETE) {
            showComplete();
        } else if (nowState == LoadingState.FAILED) {
            showFailure();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both ids must exist among this view's inflated children; a missing retry text makes the
        // listener call below throw, and a missing box fails later in hideAll.
        smallBox = (LinearLayout) findViewById(R.id.loading_smail_box);
        reloadButton = (TextView) findViewById(R.id.loading_smail_reload_btn);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
    }

}
