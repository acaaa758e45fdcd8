package com.garnorio.ccpay.pay.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.component.BaseListAdapter;

import java.util.Map;

/** 
 * 面额选择 适配器
 *
 */
class FaceValueAdapter extends BaseListAdapter<Map<String , String>>{

	final FaceValueSelectDialog dialog;
	
	FaceValueAdapter(FaceValueSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = dialog.createItemView();
		}
		Map<String , String> item = getItem(position);
		TextView textView = (TextView) convertView;
		// Each item shows its "name", and its "code" is kept in the view tag so click handlers can
		// read it.
		textView.setText(item.get("name"));
		textView.setTag(item.get("code"));
		// Only the selected position is restyled here, and other positions never get their default
		// look back, so a recycled cell can keep the highlight.
		if(dialog.selectedIndex == position){
			textView.setBackgroundResource(R.color.c_cc021b);
			textView.setTextColor(dialog.getContext().getResources().getColor(R.color.c_ffffff));
		}
		return convertView;
	}

}
