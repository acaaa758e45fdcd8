package com.garnorio.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.component.loadingView.FirstTimeLoadingView;
import com.garnorio.component.loadingView.OnReloadListener;
import com.garnorio.component.loadingView.SmailLoadingView;
import com.garnorio.network.BaseRequest;

/**
 * 分页列表加载视图：首次加载显示全屏状态，滚动到底部时加载下一页，底部显示加载更多的状态
 */
public class CarryLoadingListView extends FirstTimeLoadingView implements AbsListView.OnScrollListener {

    private ListView listView;

    private SmailLoadingView footerView;

    private BaseRequest request;

    /**
     * The last state reported. Only LOADED lets a scroll load the next page.
     */
    private int lastState;

    public CarryLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * 绑定分页请求：列表使用它的适配器，重试和加载更多都执行下一页
     */
    public void setLoadingHelper(final BaseRequest helper) {
        request = helper;
        request.addLoadingListener(this);
        OnReloadListener reload = new OnReloadListener() {
            @Override
            public void onReload() {
                // Retry asks for the next page with execute(1), not for a reload of page 1.
                helper.execute(1);
            }
        };
        setReLoadListener(reload);
        footerView.setReLoadListener(reload);
        request.setListView(listView);
        listView.setAdapter(request.getAdapter());
        // Shows the request's current state at once, with the items already held.
        updateState(request.getLoadState(), request.getAdapter().getCount(), 1);
    }

    @Override
    public void updateState(int state, int count, int loadType) {
        // Recorded before passing on, so onScroll sees the new state.
        lastState = state;
        super.updateState(state, count, loadType);
        footerView.updateState(state, count, loadType);
    }

    @Override
    protected void onFinishInflate() {
        // 列表先加入，加载状态的视图盖在上面
        listView = new ListView(getContext());
        // The list is passed as parent only so the footer gets list layout params. addFooterView
        // attaches it.
        footerView = (SmailLoadingView) LayoutInflater.from(getContext())
                .inflate(R.layout.loading_more_footer, listView, false);
        // Added before any setAdapter call, which older platform versions require. The false makes
        // the footer unselectable.
        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.onFinishInflate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动到底部，还有下一页且没有在加载时，加载下一页
        if (request != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && lastState == LoadingState.LOADED) {
            // onScroll fires repeatedly at the bottom. Marking LOADING at once stops a second
            // request for the same page.
            lastState = LoadingState.LOADING;
            // totalItemCount includes the footer: with 10 items plus footer, 11 rows, a view at 5
            // with 6 visible reaches 11.
            request.execute(1);
        }
    }
}
