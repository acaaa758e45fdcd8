/*
 * Renders one MsgVo as a list row with title, time and summary. onFinishInflate caches the three
 * text views. bindItem stores the message, recolors the row by read state and fills in the texts,
 * so it must run after inflation.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.BaseListAdapter;
import com.garnorio.component.ItemBindable;

/**
 * 短消息式样
 * 
 */
public class SmsItemView extends RelativeLayout implements ItemBindable {

	private TextView titleView;
	private TextView timeView;
	private TextView contentView;

	/**
	 * Last bound message; updateTextColors reads isRead from it, so it must be set before that
	 * call.
	 */
	private MsgVo msg;

	public SmsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private void updateTextColors() {

		// Read messages use one gray for all three texts, while unread ones use c_333333 for the
		// title and c_706F6F for time and content.
		if (msg.isRead) {
			int grayColor = getResources().getColor(R.color.c_C9C9C9);
			titleView.setTextColor(grayColor);
			timeView.setTextColor(grayColor);
			contentView.setTextColor(grayColor);
		} else {
			int normalColor = getResources().getColor(R.color.c_706F6F);
			titleView.setTextColor(getResources().getColor(R.color.c_333333));
			timeView.setTextColor(normalColor);
			contentView.setTextColor(normalColor);
		}
	}

	@Override
	public void bindItem(Object object, int position, BaseListAdapter<?> adapter) {
		// A null item leaves the previous message's texts and colors in place.
		if (object != null) {
			msg = (MsgVo) object;
			updateTextColors();
			titleView.setText(msg.title);
			timeView.setText(msg.create_datetime);
			contentView.setText(msg.summary);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		timeView = (TextView) findViewById(R.id.time);
		contentView = (TextView) findViewById(R.id.content);
	}
}
