/*
 * Dropdown-style field: a row showing the current item's text and an arrow, which on tap opens a
 * full-screen popup list built from the same items. The popup's item and dismiss listeners are
 * helper classes that reach back into this view's package fields: popupWindow, listAdapter, items,
 * selectedIndex and selectionListener. Indices given to showItem and to the selection listener
 * exclude the adapter's header rows, while selectedIndex holds the raw list position.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.upwidget.ItemListAdapter;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

final class SelectorView extends LinearLayout {
	final NoCardPayController host;
	/**
	 * Created by ShowPopupClickListener on the first tap and reused afterwards.
	 */
	PopupWindow popupWindow;
	ItemListAdapter listAdapter;
	SelectionListener selectionListener;
	com.unionpay.mobile.android.upwidget.SelectorView listView;
	/**
	 * Raw list position passed to the adapter, header rows included; ItemSelectListener overwrites
	 * it on each pick.
	 */
	int selectedIndex = 1;
	List<Map<String, Object>> items;
	private TextView valueView;
	private String title;
	private String subtitle;
	private final View.OnClickListener clickListener = new DismissClickListener(this);
	private final AdapterView.OnItemClickListener itemClickListener = new ItemSelectListener(this);
	public SelectorView(NoCardPayController controller, Context context, SelectionListener selectionListener, List
		items, String title, String subtitle)
	{
		super(context);
		host = controller;
		setOrientation(LinearLayout.VERTICAL);
		this.selectionListener = selectionListener;
		this.items = items;
		this.title = title;
		this.subtitle = subtitle;
		listAdapter = new ItemListAdapter(host.context, this.items, this.title, this.subtitle, "", this.selectedIndex, 0);
		listView = new com.unionpay.mobile.android.upwidget.SelectorView(host.context, listAdapter);
		// Item taps select and close; the plain click listener only closes the popup.
		listView.addItemClickListener(itemClickListener);
		listView.addClickListener(clickListener);
		// With no items the visible row is never built, so valueView stays null and showItem does
		// nothing.
		if ((items != null) && (items.size() > 0)) {
			Drawable up = DrawableCache.getInstance(host.context).getDrawable(2014);
			RelativeLayout selectorLayout = new RelativeLayout(host.context);
			selectorLayout.setBackgroundDrawable(up);
			// Tapping anywhere on the row opens the popup.
			selectorLayout.setOnClickListener(new ShowPopupClickListener(this));
			LinearLayout.LayoutParams slsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Dimens.itemHeight);
			addView(selectorLayout, slsp);
			ImageView arrow = new ImageView(host.context);
			arrow.setId(arrow.hashCode());
			arrow.setBackgroundDrawable(DrawableCache.getInstance(host.context).getDrawable(1002));
			int arrowSize = DisplayUtils.dpToPx(host.context, 15.0f);
			RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
			alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			alp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			alp.rightMargin = DisplayUtils.dpToPx(host.context, 10.0f);
			selectorLayout.addView(arrow, alp);
			valueView = new TextView(host.context);
			valueView.setTextSize(UiConstants.normalTextSize);
			valueView.setTextColor(-10066330);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Long values are cut in the middle to stay on one line beside the arrow.
			valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			valueView.setSingleLine(true);
			lp.leftMargin = DisplayUtils.dpToPx(host.context, 10.0f);
			lp.rightMargin = lp.leftMargin;
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.LEFT_OF, arrow.getId());
			selectorLayout.addView(valueView, lp);
			// The first item is shown until the user picks another.
			showItem(0);
		}
	}

	public final void showItem(int selectedIndex) {
		// Header rows shift the item index, e.g. with one header, item 0 becomes adapter position
		// 1.
		selectedIndex = selectedIndex + listAdapter.getHeaderCount();
		if (valueView != null) valueView.setText(listAdapter.getItemText(selectedIndex));
	}
}
