/*
 * Builds a panel whose content block is pinned to the bottom: a one-dp line followed by a ListView
 * driven by the given ItemListAdapter. The space above the block is a click area whose clicks go
 * to listeners added with addClickListener, while list item clicks go to listeners added with
 * addItemClickListener. Both paths go through dispatcher objects that read this view's listener
 * lists at click time, so listeners added after construction still receive events, in the order
 * they were added.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.util.ArrayList;

public final class SelectorView extends LinearLayout
{
  private Context context;
  private ItemListAdapter adapter;
  /**
   * Package-private so the two dispatchers can read them on each event; duplicates are not
   * checked.
   */
  ArrayList<AdapterView.OnItemClickListener> itemClickListeners = new ArrayList();
  ArrayList<View.OnClickListener> clickListeners = new ArrayList();
  private AdapterView.OnItemClickListener itemClickForwarder = new ItemSelectDispatcher(this);
  private View.OnClickListener clickForwarder = new ViewClickDispatcher(this);

  public SelectorView(Context ctx, ItemListAdapter listAdapter) {
    super(ctx);
    this.context = ctx;
    this.adapter = listAdapter;

    RelativeLayout bgLayout = new RelativeLayout(this.context);
    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The content block hugs the bottom and is only as tall as its content.
    bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

    LinearLayout contentLayout = new LinearLayout(this.context);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setBackgroundColor(-1);
    // The id lets the click area be placed above this block.
    contentLayout.setId(contentLayout.hashCode());
    bgLayout.addView(contentLayout, bgParams);

    // area above the content; clicks on it are forwarded to the click listeners
    RelativeLayout.LayoutParams clickAreaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    LinearLayout clickArea = new LinearLayout(this.context);
    clickAreaParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    // The click area stretches from the top edge down to the top of the content block, covering
    // all space the list does not use.
    clickAreaParams.addRule(RelativeLayout.ABOVE, contentLayout.getId());
    bgLayout.addView(clickArea, clickAreaParams);
    clickArea.setOnClickListener(this.clickForwarder);

    // One dp converted to pixels gives the height of the line above the list.
    int height = DisplayUtils.dpToPx(this.context, 1.0F);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    dividerParams.bottomMargin = UiConstants.verticalMargin;
    dividerParams.topMargin = UiConstants.verticalMargin;
    LinearLayout.LayoutParams titleListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    LinearLayout dividerLayout = new LinearLayout(this.context);
    dividerLayout.setBackgroundColor(-3355444);

    contentLayout.addView(dividerLayout, titleListParams);

    LinearLayout.LayoutParams listParams = null;

    listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    ListView listView = new ListView(this.context);
    // The list draws no dividers of its own, since each adapter row adds its own line.
    listView.setDivider(null);
    // Row layout, enabled state and text all come from the adapter, so its title and footer rows
    // appear inside this list.
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(this.itemClickForwarder);
    listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    contentLayout.addView(listView, listParams);

    addView(bgLayout);
  }

  public void addClickListener(View.OnClickListener l)
  {
    this.clickListeners.add(l);
  }

  public void addItemClickListener(AdapterView.OnItemClickListener l)
  {
    this.itemClickListeners.add(l);
  }
}
