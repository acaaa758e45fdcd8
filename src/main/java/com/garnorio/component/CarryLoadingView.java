package com.garnorio.component;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.component.loadingView.FirstTimeLoadingView;
import com.garnorio.component.loadingView.OnReloadListener;
import com.garnorio.network.BaseTaskRequest;

/**
 * 页面加载视图：页面放在最底层，随请求状态显示加载、网络异常或无数据
 */
public class CarryLoadingView extends FirstTimeLoadingView {

    private BaseTaskRequest request;

    public CarryLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定请求：监听它的状态，重试时再次执行它，并立即显示它当前的状态
     */
    public void setLoadingHelper(final BaseTaskRequest helper) {
        // The previous request is released so its states no longer reach this view.
        if (request != null) {
            request.removeLoadingListener(this);
        }
        request = helper;
        request.addLoadingListener(this);
        setReLoadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                helper.execute(1);
            }
        });
        // Count is 0 because this view shows a page, not a list.
        updateState(request.getLoadState(), 0, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropped on detach so the request no longer calls into this view.
        if (request != null) {
            request.removeLoadingListener(this);
        }
    }
}
