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
		// The selected position is highlighted and every other one gets its default look back, so a
		// recycled cell does not keep the highlight.
		if(dialog.selectedIndex == position){
			textView.setBackgroundResource(R.color.c_cc021b);
			textView.setTextColor(dialog.getContext().getResources().getColor(R.color.c_ffffff));
		}else{
			textView.setBackgroundResource(R.drawable.topup_btn);
			textView.setTextColor(dialog.getContext().getResources().getColorStateList(R.drawable.topup_btn_text));
		}
		return convertView;
	}

}
