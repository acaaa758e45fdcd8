package com.garnorio.network;

import android.content.Context;
import android.widget.ListView;

import com.garnorio.callback.ResultCallback;
import com.garnorio.component.BaseListAdapter;
import com.garnorio.component.LoadingState;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 分页列表加载: execute(1) loads the next page and appends it, execute(2) reloads page 1 and
 * replaces the list; the page goes into the method's params as page and pageSize.
 */
public abstract class BaseRequest extends BaseTaskRequest implements ResultCallback {
	/**
	 * Sent as pageSize with every page request.
	 */
	private static final int PAGE_SIZE = 10;

	public int currentPage;
	private String method;
	private int[] itemLayouts;
	private BaseListAdapter<Object> adapter;
	private ListView listView;

	public BaseRequest(Context context, Type type, String method) {
		super(context, type, method);
		this.method = method;
		// This class handles its own results. Replacing the callback later bypasses the paging.
		setCallback(this);
	}

	public void setItemLayouts(int[] itemLayouts) {
		this.itemLayouts = itemLayouts;
	}

	public BaseListAdapter<Object> getAdapter() {
		if (adapter == null) {
			// Built on first use with the layouts set so far, so setItemLayouts must come first.
			adapter = new BaseListAdapter<Object>(context, itemLayouts);
		}
		return adapter;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public void execute(int loadType) {
		// addMethod returns the same map each time, so page and pageSize overwrite the last
		// values. With currentPage 3, execute(1) asks for page 4 and execute(2) for page 1.
		TreeMap<String, String> page = params.addMethod(method);
		page.put("page", String.valueOf(loadType == 2 ? 1 : currentPage + 1));
		page.put("pageSize", String.valueOf(PAGE_SIZE));
		// params must be set before the first execute.
		super.execute(loadType);
	}

	@Override
	public void onResult(Object result, int loadType) {
		if (result instanceof ResultVo) {
			onResponse((ResultVo<?>) result, loadType);
		} else {
			// Anything not a ResultVo, null included, counts as a failure and keeps the items
			// held.
			setLoadState(LoadingState.FAILED, getAdapter().getCount(), loadType);
		}
	}

	public void onResponse(ResultVo<?> resultVo, int loadType) {
		onDataLoaded(resultVo, loadType);
	}

	/**
	 * A count of zero empties the list; otherwise the page's items are added and more pages remain
	 * while curPage is below totalPages.
	 */
	public void onDataLoaded(ResultVo<?> data, int loadType) {
		if (data.isSuccess) {
			if (data.count > 0) {
				// curPage 2 of 3 gives LOADED, 3 of 3 gives COMPLETE.
				addItems((List<?>) data.results, data.curPage < data.totalPages ? LoadingState.LOADED : LoadingState.COMPLETE, loadType);
				// Only moves on success with items, so a retry after a failure asks for the same
				// page again.
				currentPage = data.curPage;
			} else {
				// A count of zero clears the list for both load types.
				getAdapter().items.clear();
				getAdapter().notifyDataSetChanged();
				setLoadState(LoadingState.COMPLETE, getAdapter().getCount(), loadType);
			}
		} else {
			setLoadState(LoadingState.FAILED, getAdapter().getCount(), loadType);
		}
	}

	public void addItems(List<?> items, int state, int loadType) {
		// A reload replaces the list. Next-page loads append.
		if (loadType == 2) {
			getAdapter().items.clear();
		}
		getAdapter().items.addAll(items);
		getAdapter().notifyDataSetChanged();
		setLoadState(state, getAdapter().getCount(), loadType);
	}

	/**
	 * Puts the given items at the top of the list (a newly added entry).
	 */
	public void updateList(List<?> items, ListView listView, int loadType) {
		// The items go before everything already shown, and the state becomes LOADED.
		getAdapter().items.addAll(0, items);
		getAdapter().notifyDataSetChanged();
		setLoadState(LoadingState.LOADED, getAdapter().getCount(), loadType);
	}
}
