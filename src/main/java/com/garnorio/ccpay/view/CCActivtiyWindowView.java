/*
 * Activity notice banner. setData fills in the title and summary from a MsgVo and shows the
 * recharge button only when the message asks for it. A tap on the close view hides the banner, a
 * tap on the recharge button starts the recharge flow, and any other tap on the banner opens the
 * message's detail page in BrowserActivity.
 */
package com.garnorio.ccpay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.model.CcPayFlow;
import com.garnorio.ccpay.user.vo.MsgVo;

/**
 * 活动通知布局
 * 
 */
public class CCActivtiyWindowView extends RelativeLayout implements
		OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private Button popButton;
	
	private MsgVo message;
	
	public CCActivtiyWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		findViewById(R.id.cloes).setOnClickListener(this);
		popButton = (Button) findViewById(R.id.btn_pop);
		popButton.setOnClickListener(this);
		setOnClickListener(this);
		// An alpha of 150 out of 255 leaves the background about 59% opaque.
		getBackground().setAlpha(150);
	}
	
	/**
	 * 设置数据
	 */
	public void setData(MsgVo msg) {
		// A null message hides the banner and keeps any previously stored message.
		if (msg == null) {
			setVisibility(View.GONE);
			return;
		}
		// The message is kept for onClick. The recharge button shows only when show_recharge is
		// exactly 1, and any other value removes it.
		message = msg;
		titleView.setText(msg.title);
		contentView.setText(msg.summary);
		/* 是否显示充值按钮 */
		popButton.setVisibility(msg.show_recharge == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only close and btn_pop are matched, so a tap on the root or on any other child falls
		// through to the detail page. That branch needs a message stored by setData, and the
		// recharge branch needs an Activity context.
		int id = v.getId();
		if (id == R.id.cloes) {
			setVisibility(View.GONE);
		} else if (id == R.id.btn_pop) {
			/* 跳转到充值 */
			CcPayFlow.openRecharge((Activity) getContext());
		} else {
			/* 打开活动详情页 */
			Intent intent = new Intent(getContext(), BrowserActivity.class);
			intent.putExtra("httpUrl", message.detail_link);
			intent.putExtra("title", message.title);
			getContext().startActivity(intent);
		}
	}

}
