/*
 * Selection field that shows a label row and, when tapped, opens a full-screen popup listing a
 * fixed set of labels. Picking a row stores its adapter position in selectedIndex and updates the
 * shown label; getCurrentValue turns that position back into the matching code. PopupOpenListener,
 * ItemClickListener and DismissOnClickListener share the popup field and selectIndex with this
 * class. In read-only mode the row shows the label for the stored value and cannot be tapped.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upwidget.ItemListAdapter;
import com.unionpay.mobile.android.upwidget.SelectorView;
import com.unionpay.mobile.android.utils.DisplayUtils;

public final class SpinnerPickerWidget extends BaseWidget {
	/**
	 * Shared by every instance; labels and codes are paired by position, so both lists must keep
	 * the same order and length.
	 */
	private static List<String> labels;
	private static List<String> codes;	
	private ItemListAdapter adapter;
	private RelativeLayout container = null;
	private TextView valueView = null;

	private String pickerTitle = Strings.pickerTitle;
	private Spinner spinner = null;
	/**
	 * One map per label for the adapter; stays null when there are no labels.
	 */
	private List<Map<String, Object>> items = null;
	/**
	 * Created on the first showPopup call and reused after that.
	 */
	PopupWindow popup;
	SelectorView popupContent;
	/**
	 * Adapter position of the selection, counting any header rows; the label index is this minus
	 * the adapter's header count.
	 */
	private int selectedIndex = 1;
	
	private final View.OnClickListener dismissClickListener = new DismissOnClickListener(this);

	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	// Display labels and the codes they stand for, at matching positions.
	static {
		List<String> labelList = new ArrayList(8);
		labelList.add(Strings.itemLabel01);
		labelList.add(Strings.itemLabel02);
		labelList.add(Strings.itemLabel03);
		labelList.add(Strings.itemLabel04);
		labelList.add(Strings.itemLabel05);
		labelList.add(Strings.itemLabel06);
		labelList.add(Strings.itemLabel07);
		labelList.add(Strings.itemLabel99);
		
		labels = labelList;
		
		List<String>	codeList = new ArrayList(8);
		codeList.add("01");
		codeList.add("02");
		codeList.add("03");
		codeList.add("04");
		codeList.add("05");
		codeList.add("06");
		codeList.add("07");
		codeList.add("99");
		
		codes = codeList;
	}
	
	/**
	 * Builds the adapter and popup content from the labels, then lays out the row with the field
	 * label on the left, the arrow on the right and the chosen value between them.
	 */
	public SpinnerPickerWidget(Context context, JSONObject data) {
		super(context, data);
		
		RelativeLayout.LayoutParams layout;
		if (labels != null) {		
			if (labels.size() > 0) {
				
				List<Map<String, Object>> list = new ArrayList(labels.size());
				for (int i = 0; i < labels.size(); i++) {
					Map<String, Object> map = new HashMap();
					// Each row shows its label as text1 with an empty second text and cannot be
					// edited.
					map.put("text1", labels.get(i));
					map.put("text2", "");
					map.put("editable", Boolean.valueOf(false));
					list.add(map);
				}
				items = list;
			}
		}
		
		adapter = new ItemListAdapter(context, items, pickerTitle, "", "", selectedIndex, 0);
		popupContent = new SelectorView(context, adapter);
		popupContent.addItemClickListener(itemClickListener);
		popupContent.addClickListener(dismissClickListener);
		
		Drawable normal_dropdown = DrawableCache.getInstance(context).getDrawable(2014);
		container = new RelativeLayout(context);
		container.setBackgroundDrawable(normal_dropdown);
		container.setOnClickListener(new PopupOpenListener(this));
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.rowHeight);
		layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		inputContainer.addView(container, layout);

		ImageView arrowRight = new ImageView(context);
		// Ids come from hashCode so the value view can be placed with RIGHT_OF and LEFT_OF rules
		// against these views.
		arrowRight.setId(arrowRight.hashCode());
		arrowRight.setBackgroundDrawable(DrawableCache.getInstance(context).getDrawable(1002));

		int arrowSize = DisplayUtils.dpToPx(context, 15.0F);
		layout = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.rightMargin = DisplayUtils.dpToPx(context, 10.0F);
		container.addView(arrowRight, layout);

		TextView title = new TextView(context);
		title.setId(title.hashCode());
		title.setTextSize(UiConstants.normalTextSize);
		title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		title.setSingleLine(true);
		title.setEms(4);
		title.setText(Strings.fieldLabel);
    
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layout.leftMargin = DisplayUtils.dpToPx(context, 10.0F);
		container.addView(title, layout);

		valueView = new TextView(context);
		valueView.setTextSize(UiConstants.normalTextSize);
		valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		valueView.setSingleLine(true);
		valueView.setTextColor(-10066330);
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.RIGHT_OF, title.getId());
		layout.addRule(RelativeLayout.LEFT_OF, arrowRight.getId());
		container.addView(valueView, layout);

		// readOnly comes from the base class; in that mode the stored value is shown as its label
		// and the row is made unclickable.
		if (readOnly) {			
			valueView.setText(labelForCode(getValue()));
			arrowRight.setVisibility(View.GONE);
			container.setClickable(false);
		} else {
			// Selects adapter position 1 so the row shows a label at once; with a header count of
			// 1 that is the first label.
			selectIndex(1);
		}
	}
	
	/**
	 * Scans every code and returns the label at the matching position; with no match it returns an
	 * empty string, and with duplicate codes the last match wins.
	 */
	private static String labelForCode(String code) {
		int i = 0;
		String label = "";
		while (i < codes.size()) {
			if (codes.get(i).equals(code)) {
				label = labels.get(i);
			}
			i++;
		}
		return label;
	}
	
	/**
	 * Converts the adapter position to a label index by removing the header rows, so with one
	 * header position 3 shows labels.get(2). The adapter is updated before the null check, so its
	 * selection changes even when there is no view to update.
	 */
	void selectIndex(int position) {
		selectedIndex = position;
		int labelIndex = selectedIndex - adapter.getHeaderCount();
		adapter.setSelectedIndex(selectedIndex);
		if (valueView == null || labels == null) {
			return;
		}
		valueView.setText(labels.get(labelIndex));
	}
	
	/**
	 * Popup fills the screen, takes focus and is placed at Gravity.BOTTOM (80) of the anchor
	 * view's window.
	 */
	void showPopup(View view) {
		if (popup == null) {
			popup = new PopupWindow(popupContent, -1, -1, true);
			ColorDrawable color = new ColorDrawable(-1342177280);			
			popup.setBackgroundDrawable(color);
			popup.update();
		}
		popup.showAtLocation(view, 80, 0, 0);
	}
	
	@Override
	public final boolean isSelectable() {
		return true;
	}

	@Override
	public final boolean isEditable() {
		return true;
	}

	/**
	 * Read-only widgets return the stored value unchanged; otherwise the adapter position is
	 * turned into a label index and the code at that index is returned, for example position 2
	 * with one header gives "02".
	 */
	@Override
	public final String getCurrentValue() {
		String code = "";
		int labelIndex = selectedIndex - adapter.getHeaderCount();
		if (readOnly) {
			code = getValue();		
		}
		else if (labelIndex >= 0 && labelIndex <= labels.size()) {
			code = codes.get(labelIndex);					
		}
		return code;
	}



}
