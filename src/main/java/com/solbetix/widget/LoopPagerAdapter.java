/*
 * Adapter that shows an endless-seeming list. With cycle on and data present it reports
 * Integer.MAX_VALUE pages and maps each one back to real data with a modulo. It keeps one
 * destroyed page view and offers it to getView as convertView for the next page built. Subclasses
 * only supply getView.
 */
package com.solbetix.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class LoopPagerAdapter<T> extends PagerAdapter{
	
	private ArrayList<T> items;
	private boolean cycle = true;
	/**
	 * Holds the last removed view until the next instantiateItem passes it to getView and clears
	 * it.
	 */
	private View recycledView;
	private boolean enabled = true;
	
	public LoopPagerAdapter(){
		items = new ArrayList<T>();
	}
	
	public int getDataCount(){
		return items.size();
	}
	
	public T getItem(int position){
		return items.get(position);
	}
	
	public void addItems(ArrayList<T> ts){
		items.addAll(ts);
	}

	/**
	 * Example: with 3 items, pager position 7 maps to item 1.
	 */
	public int toPosition(int wrappedPostion) {
		return wrappedPostion % items.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		recycledView = (View) object;
		container.removeView(recycledView);
	}
	
	@Override
	public int getCount() {
		// In cycle mode with data the count is Integer.MAX_VALUE so paging seems endless;
		// toPosition maps positions back to real data. With no data there are no pages.
		return cycle && getDataCount() > 0 ? Integer.MAX_VALUE : getDataCount();
	}
	
	public abstract View getView(int position, View convertView,ViewGroup parent);
	
	@Override
	 public Object instantiateItem(ViewGroup container, int position){
		// The recycled view is cleared after use so it is not handed to two pages.
		View view = getView(toPosition(position), recycledView, container);
		recycledView = null;
		container.addView(view);
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
