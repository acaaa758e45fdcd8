/*
 * One bill row in a list. The adapter calls bindItem with a BillVo, which fills in the title, the
 * signed price, the creation time and the icon, and keeps the bill. A tap anywhere on the row
 * opens BrowserActivity with that bill's detail link, so onClick relies on bindItem having stored
 * a bill first.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.user.vo.BillVo;
import com.garnorio.ccpay.util.SplashImageLoader;
import com.garnorio.component.ItemBindable;
import com.garnorio.component.BaseListAdapter;

/**
 * 账单自定义布局
 * 
 */
public class BillItemView extends RelativeLayout implements OnClickListener, ItemBindable {

	private TextView titleView;
	private TextView priceView;
	private TextView contentView;
	private ImageView iconView;
	
	private BillVo bill;
	
	public BillItemView(Context context, AttributeSet atts) {
		super(context, atts);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		priceView = (TextView) findViewById(R.id.price);
		contentView = (TextView) findViewById(R.id.content);
		iconView = (ImageView) findViewById(R.id.icon);
		// The whole row is the click target, not a single child.
		setOnClickListener(this);
	}
	
	@Override
	public void bindItem(Object object, int position, BaseListAdapter<?> adapter) {
		// A null item leaves every view unchanged, so a reused row goes on showing the previous
		// bill.
		if (object != null) {
			bill = (BillVo) object;
			titleView.setText(bill.remark);
			// The sign comes from order_type: with order_price 10, "recharge" shows "+10" and
			// "buy" shows "-10". Any other type leaves the earlier price text in place. order_type
			// must not be null.
			if (bill.order_type.equals("recharge")) {
				priceView.setText("+" + bill.order_price);
			} else if (bill.order_type.equals("buy")) {
				priceView.setText("-" + bill.order_price);
			}
			contentView.setText(bill.create_datetime);
			
			SplashImageLoader imageLoader = new SplashImageLoader(bill.order_icon, iconView);
			imageLoader.showDefault();
		}
	}
	
	@Override
	public void onClick(View v) {
		/* 跳转到网页查看账单详情 */
		Intent intent = new Intent(getContext(), BrowserActivity.class);
		// Passes the bill's own detail link, plus a fixed localized title, as extras.
		intent.putExtra("httpUrl", bill.detail_link);
		intent.putExtra("title", getContext().getResources().getString(R.string.ccplay_order_detail));
		getContext().startActivity(intent);
	}
}
