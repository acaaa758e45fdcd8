/*
 * Shows a full-size state layer over a list that has no items yet: a loading indicator, a no-data
 * message or a network-error panel. onFinishInflate inflates the three layouts and adds them as
 * children. updateState then either hides all three and makes one visible, or hides all of them
 * once count is above zero. A tap on the error panel's no_wifi view calls reload(), which reaches
 * the OnReloadListener kept by LoadingView, and the settings button opens the system network
 * settings.
 */
package com.garnorio.component.loadingView;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.LoadingState;

/**
 * 数据初次加载显示的加载效果
 */
public class FirstTimeLoadingView extends LoadingView implements OnClickListener {

    private View networkErrorView;

    private View noDataView;

    private View loadingIndicator;

    /**
     * Text view inside the no-data layout; it stays null until onFinishInflate, which is why
     * setNoContent checks it.
     */
    private TextView noContentText;

    public FirstTimeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示网络异常
     */
    private void showNetworkError() {
        hideAll();
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数据加载
     */
    private void showLoading() {
        hideAll();
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有数据
     */
    private void showNoData() {
        hideAll();
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有视图
     */
    private void hideAll() {
        // INVISIBLE rather than GONE keeps each hidden child laid out, and every show method calls
        // this first, so at most one of the three is visible.
        loadingIndicator.setVisibility(View.INVISIBLE);
        networkErrorView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: state LOADED with count 0 shows the no-data view, while FAILED with count 5 hides
     * everything. A state matching none of the checks with count 0 leaves the current views as
     * they are. Must run only after onFinishInflate, since the three views are null until then.
     */
    @Override
    public void updateState(int nowState, int count, int loadType) {

        // Once the list holds items (count above zero) every state view is hidden, whatever the state.
        if (count == 0) {
            if (nowState == LoadingState.LOADING) {
                showLoading();
            } else if (nowState == LoadingState.COMPLETE
                    || nowState == LoadingState.LOADED) {
                showNoData();
            } else if (nowState == LoadingState.FAILED) {
                showNetworkError();
            }
        } else {
            hideAll();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is false, so each layout's root view is returned unattached and added below
        // with addView.
        loadingIndicator = inflater.inflate(R.layout.fullscreen_loading_indicator, this, false);
        networkErrorView = inflater.inflate(R.layout.network_error, this, false);
        noDataView = inflater.inflate(R.layout.no_data, this, false);

        noContentText = (TextView) noDataView.findViewById(R.id.no_content);

        View wifiView = networkErrorView.findViewById(R.id.no_wifi);
        View btn = networkErrorView.findViewById(R.id.setting_network_btn);

        // Either id may be absent from the error layout; only the views that are found get this
        // listener.
        if (wifiView != null) {
            wifiView.setOnClickListener(this);
        }
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        // Added in this order, so in the FrameLayout the loading indicator draws above the other
        // two.
        addView(networkErrorView);
        addView(noDataView);
        addView(loadingIndicator);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.no_wifi) {// 当网络错误时点击屏幕刷新列表
            reload();
        } else if (id == R.id.setting_network_btn) {// 启动窗口设置网络
            Intent intent;
            // If starting the wireless settings screen throws, for instance because no activity
            // handles that action, the general settings screen is opened instead.
            try {
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                getContext().startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Settings.ACTION_SETTINGS);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * 设置列表没内容时显示的文字
     */
    public void setNoContent(String text) {
        if (noContentText != null) {
            noContentText.setText(text);
        }
    }
}
