package com.garnorio.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a plain item list; by default each row is inflated from the first item layout
 * and its root view binds the item.
 */
public class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Code that changes items directly must call notifyDataSetChanged, as BaseRequest does.
     */
    public ArrayList<T> items = new ArrayList<T>();

    private Context context;

    private int[] itemLayouts;

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context, int[] itemLayouts) {
        this.context = context;
        this.itemLayouts = itemLayouts;
    }

    /**
     * A null list just empties the adapter.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // With no context given, the parent's context is used.
            Context ctx = context != null ? context : parent.getContext();
            // Only the first layout is used, and its root view must implement ItemBindable.
            // Recycled rows are rebound, not inflated again.
            view = LayoutInflater.from(ctx).inflate(itemLayouts[0], parent, false);
        }
        ((ItemBindable) view).bindItem(getItem(position), position, this);
        return view;
    }
}
