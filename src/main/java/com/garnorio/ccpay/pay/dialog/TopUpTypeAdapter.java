/*
 * Fills the top-up type list with padded text rows showing each entry's name, and puts a check
 * icon on the right of the row at the dialog's selectedIndex. The dialog owns the selection; this
 * adapter only reads it.
 */
package com.garnorio.ccpay.pay.dialog;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;
import com.garnorio.ccpay.util.ScreenUtil;
import com.garnorio.component.BaseListAdapter;

class TopUpTypeAdapter extends BaseListAdapter<TopUpCardInfoVo>{

	final TopUpTypeSelectDialog dialog;
	
	// 选中后的标注
	private Drawable selectedIcon;
	
	public TopUpTypeAdapter(TopUpTypeSelectDialog dialog) {
		this.dialog = dialog;
		// The icon's bounds are set once here because setCompoundDrawables draws nothing for a
		// drawable without bounds.
		selectedIcon = dialog.getContext().getResources().getDrawable(R.drawable.cc_select_true);
		selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
	}

	/**
	 * Rows are built in code rather than inflated: 40 dp tall, with 10 dp padding on both sides
	 * and text centred vertically.
	 */
	private TextView createItemView() {
		TextView textView = new TextView(dialog.getContext());
		int height = ScreenUtil.dipToPx(dialog.getContext() , 40f);
		
		textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		textView.setTextColor(dialog.getContext().getResources().getColor(R.color.c_333333));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setBackgroundResource(R.drawable.default_pressed_btn);

		int padding = ScreenUtil.dipToPx(dialog.getContext() , 10f);

		textView.setPadding(padding, 0, padding, 0);
		
		return textView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView();
		}
		TextView textView = (TextView) convertView;
		textView.setText(getItem(position).name);
		// The icon is added to the selected position and cleared from every other one, so a recycled
		// row does not keep the check mark.
		if(dialog.selectedIndex == position){
			// The same drawable instance is shared by whichever row is selected.
			textView.setCompoundDrawables(null, null, selectedIcon, null);
		}else{
			textView.setCompoundDrawables(null, null, null, null);
		}
		return convertView;
	}

}
