/*
 * Supplies list rows from a list of maps: an optional title row at position 0 when the title is
 * non-empty, one row per map, then an optional footer row when the footer is non-empty. Positions
 * are turned into map indices by subtracting getHeaderCount(), and an index equal to items.size()
 * marks the footer slot. getView builds a new view tree on every call and picks a title, footer or
 * item layout; item rows are laid out by displayMode, with the editing flag and selectedIndex
 * choosing which icons show. Clicks on the title's action text go through one shared dispatcher to
 * the listeners added with addClickListener.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ItemListAdapter extends BaseAdapter
{
  private Context context;
  private List<Map<String, Object>> items;
  private Drawable normalIcon;
  private Drawable checkedIcon;
  private Drawable arrowIcon;
  private String title = null;
  private String footer = null;
  private String actionText = null;
  private boolean editing = false;
  /**
   * Compared with the adapter position, which counts the title row, not with the map index; with a
   * title, 1 means the first map.
   */
  private int selectedIndex = 1;
  /**
   * Item layout: 0 puts the icon left of the text, 1 puts a selection drawable right of it; any
   * other value adds neither icon nor text, so the row holds only its divider.
   */
  private int displayMode = 0;
  /**
   * Package-private so ItemClickDispatcher can read it at click time; duplicates are not checked,
   * so a listener added twice is called twice.
   */
  ArrayList<View.OnClickListener> clickListeners = new ArrayList();
  /**
   * One dispatcher is shared by every action-text view this adapter creates.
   */
  private View.OnClickListener clickForwarder = new ItemClickDispatcher(this);

  public ItemListAdapter(Context context, List<Map<String, Object>> items, String title, String footer, String actionText, int selectedIndex, int type)
  {
    this.context = context;
    this.items = items;
    this.title = title;
    this.footer = footer;
    this.actionText = actionText;
    this.selectedIndex = selectedIndex;
    this.displayMode = type;
    // Fetched once by number from DrawableCache; normalIcon and checkedIcon serve displayMode 0
    // rows and arrowIcon serves the footer row.
    this.normalIcon = DrawableCache.getInstance(this.context).getDrawable(1015);
    this.checkedIcon = DrawableCache.getInstance(this.context).getDrawable(1016);
    this.arrowIcon = DrawableCache.getInstance(this.context).getDrawable(1002);
  }

  private boolean hasTitle()
  {
    // An empty title counts as none, so no title row is added and positions start at the first
    // map.
    return (this.title != null) && (!TextUtils.isEmpty(this.title));
  }

  private boolean hasFooter()
  {
    return (this.footer != null) && (!TextUtils.isEmpty(this.footer));
  }

  private boolean isItemAvailable(int position)
  {
    // Position to map index, e.g. with a title, position 3 maps to index 2; on the title row the
    // index is -1, so callers must not pass position 0 when a title exists.
    int offset = position - getHeaderCount();
    // the footer row counts as available
    if (offset == this.items.size())
      return true;
    Object availItem = ((Map)this.items.get(offset)).get("available");
    // Only a Boolean false stored under "available" marks a row unavailable; a missing key or true
    // leaves it available, and a value that is not a Boolean throws ClassCastException.
    if ((availItem != null) && (Boolean.FALSE == (Boolean)availItem))
      return false;
    return true;
  }

  /**
   * Uses the same position rule as isItemAvailable, but reads the "editable" key; getView checks
   * it while editing in displayMode 0.
   */
  public boolean isItemEditable(int position)
  {
    int offset = position - getHeaderCount();
    if (offset == this.items.size())
      return true;
    Object editableItem = ((Map)this.items.get(offset)).get("editable");
    if ((editableItem != null) && (Boolean.FALSE == (Boolean)editableItem))
      return false;
    return true;
  }

  public void addClickListener(View.OnClickListener listener)
  {
    this.clickListeners.add(listener);
  }

  /**
   * Only flips the flag; rows show the new state the next time getView builds them.
   */
  public void toggleEditing()
  {
    this.editing = (!this.editing);
  }

  /**
   * Takes an adapter position, the same as the constructor argument.
   */
  public void setSelectedIndex(int selectedIndex)
  {
    this.selectedIndex = selectedIndex;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public Spanned getItemText(int position)
  {
    // Joins text1 and text2 with a space and parses the result as HTML; a missing key is joined as
    // "null", e.g. text1 "A" with no text2 gives "A null".
    int offset = position - getHeaderCount();
    // The footer slot has no map, so it has no text.
    if (offset == this.items.size())
      return null;
    Map sourceItem = (Map)this.items.get(offset);
    String text1 = (String)sourceItem.get("text1");
    String text2 = (String)sourceItem.get("text2");
    String text = text1 + " " + text2;
    return Html.fromHtml(text);
  }

  public void setActionText(String text)
  {
    this.actionText = text;
  }

  public boolean isEditing()
  {
    return this.editing;
  }

  /**
   * Either 0 or 1, from the title alone.
   */
  public int getHeaderCount()
  {
    return hasTitle() ? 1 : 0;
  }

  /**
   * Maps plus title plus footer, e.g. 3 maps with a title and a footer gives 5; null items gives 0
   * even with a title or footer.
   */
  public int getCount() {
    int count = 0;
    if (this.items == null)
      return 0;
    else
      count = this.items.size() + getHeaderCount();
    count += (hasFooter() ? 1 : 0);

    return count;
  }
  public Object getItem(int position) {
    Object item = null;
    // The title and footer rows have no item, so they yield null.
    int offset = position - getHeaderCount();
    // The bounds check also covers null items and positions past the footer.
    if ((offset >= 0) && (this.items != null) && (offset < this.items.size()))
      item = this.items.get(offset);
    return item;
  }

  public long getItemId(int position) {
    return position;
  }

  /**
   * convertView is not reused: every call returns a new vertical layout holding a padded cell and,
   * where added, a one-pixel divider below it.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout cellLayout2 = new LinearLayout(this.context);
    cellLayout2.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout cellLayout = new RelativeLayout(this.context);
    cellLayout.setPadding(UiConstants.cellPadding, UiConstants.cellPadding, UiConstants.cellPadding, UiConstants.cellPadding);
    cellLayout2.addView(cellLayout);
    LinearLayout divider = new LinearLayout(this.context);
    divider.setBackgroundColor(-3419943);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    // True only for the slot just after the last map, e.g. position 4 with a title and 3 maps.
    boolean footerDivider = (position - getHeaderCount() == this.items.size());
    if ((hasTitle()) && (position == 0)) {
      TextView titleTextView = new TextView(this.context);
      titleTextView.setText(this.title);
      titleTextView.setTextSize(UiConstants.textSize);
      titleTextView.setTextColor(-13421773);
      RelativeLayout.LayoutParams titleParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      titleParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      titleParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      titleParams1.leftMargin = UiConstants.titleMargin;
      cellLayout.addView(titleTextView, titleParams1);

      titleParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // The action text is shown only when non-empty, and its clicks go to the shared dispatcher.
      boolean hasActionText = (this.actionText != null) && (!TextUtils.isEmpty(this.actionText));
      if (hasActionText)
      {
        TextView actionText2 = new TextView(this.context);
        actionText2.setText(this.actionText);
        actionText2.setTextSize(UiConstants.textSize);
        actionText2.setTextColor(-13421773);
        actionText2.setOnClickListener(this.clickForwarder);
        titleParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        titleParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams1.rightMargin = UiConstants.titleMargin;
        cellLayout.addView(actionText2, titleParams1);
      }
      cellLayout2.addView(divider, dividerParams);
    } else if ((hasFooter()) && (footerDivider))
    {
      // Footer row: text on the left, a 20dp arrow on the right, and no divider; it returns early.
      TextView footerText = new TextView(this.context);
      footerText.setText(this.footer);
      footerText.setTextSize(UiConstants.textSize);
      footerText.setTextColor(-10066330);
      RelativeLayout.LayoutParams footerTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      footerTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      footerTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      cellLayout.addView(footerText, footerTextParams);

      ImageView arrowIconView = new ImageView(this.context);
      arrowIconView.setBackgroundDrawable(this.arrowIcon);
      int size = DisplayUtils.dpToPx(this.context, 20.0F);
      RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(size, size);
      arrowIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      arrowIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      cellLayout.addView(arrowIconView, arrowIconParams);

      return cellLayout2;
    } else {
      ImageView selectIcon = new ImageView(this.context);
      // Starts invisible but is still laid out, so the text keeps the same position whether or not
      // the icon shows.
      selectIcon.setVisibility(View.INVISIBLE);
      // The id lets the text's RIGHT_OF or LEFT_OF rule refer to the icon.
      selectIcon.setId(selectIcon.hashCode());
      TextView textView = new TextView(this.context);
      textView.setSingleLine(true);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      textView.setText(getItemText(position));
      textView.setTextSize(UiConstants.textSize);
      textView.setTextColor(-10066330);
      int size = DisplayUtils.dpToPx(this.context, 20.0F);
      if (this.displayMode == 0) {
        // Not editing: only the selected row shows normalIcon, e.g. selectedIndex 2 shows it on
        // position 2. Editing: every editable row shows checkedIcon and the selection is ignored.
        Drawable rowIcon = this.editing ? this.checkedIcon : this.normalIcon;
        if ((!this.editing) && (this.selectedIndex == position) && (rowIcon != null)) {
          selectIcon.setVisibility(View.VISIBLE);
          selectIcon.setBackgroundDrawable(rowIcon);
        } else if ((isItemEditable(position)) && (this.editing) && (rowIcon != null)) {
          selectIcon.setVisibility(View.VISIBLE);
          selectIcon.setBackgroundDrawable(rowIcon);
        }
        RelativeLayout.LayoutParams selectIconParams = new RelativeLayout.LayoutParams(size, size);
        selectIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        selectIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        cellLayout.addView(selectIcon, selectIconParams);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.RIGHT_OF, selectIcon.hashCode());
        textParams.leftMargin = UiConstants.cellPadding;
        cellLayout.addView(textView, textParams);
      } else if (this.displayMode == 1) {
        // Mode 1 picks one of two cached drawables by whether this row is selected, scales it to
        // 20dp, and shows it only on available rows.
        int select = 1007;
        if (this.selectedIndex == position) {
          select = 1008;
        }
        int iconSize = DisplayUtils.dpToPx(this.context, 20.0F);
        Drawable dr = DrawableCache.getInstance(this.context).getScaledDrawable(select, iconSize, iconSize);
        if (isItemAvailable(position)) {
          selectIcon.setVisibility(View.VISIBLE);
        }
        selectIcon.setBackgroundDrawable(dr);
        Drawable icon = this.editing ? this.checkedIcon : this.normalIcon;
        RelativeLayout.LayoutParams selectIconParams1 = new RelativeLayout.LayoutParams(size, size);
        selectIconParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        selectIconParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        cellLayout.addView(selectIcon, selectIconParams1);

        RelativeLayout.LayoutParams textParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The text fills from the left edge up to the icon, so single-line ellipsizing cuts long
        // text before the icon.
        textParams1.addRule(RelativeLayout.LEFT_OF, selectIcon.hashCode());
        textParams1.rightMargin = UiConstants.cellPadding;
        cellLayout.addView(textView, textParams1);
        // In mode 1 the divider is inset from the left by the cell padding.
        dividerParams.leftMargin = UiConstants.cellPadding;
      }
      boolean showBottomLine = (!hasFooter()) || (!footerDivider);
      if (showBottomLine) {
        cellLayout2.addView(divider, dividerParams);
      }
      return cellLayout2;
    }

    return cellLayout2;
  }

  /**
   * The title row is never enabled, and it is checked first so isItemAvailable is not reached with
   * index -1. Rows whose map has "available" false are disabled; the footer counts as available
   * and falls through to BaseAdapter, which returns true.
   */
  public boolean isEnabled(int position)
  {
    boolean enabled = false;
    if ((hasTitle()) && (position == 0))
      enabled = false;
    else if (!isItemAvailable(position))
      enabled = false;
    else
      enabled = super.isEnabled(position);
    return enabled;
  }
}
