/*
 * Shows a bottom-anchored dialog that lists coupons through a CouponAdapter. The caller's click
 * listener is applied only in onCreate, so setOnItemClickListener must be called before the dialog
 * is first shown for clicks to reach it. show makes the dialog cancellable by back or outside
 * touch, then widens the window to full screen width.
 */
package com.garnorio.ccpay.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;

import java.util.ArrayList;

public class CouponSelectDialog extends Dialog {

	/**
	 * Package-visible so CouponAdapter can pass it to each row.
	 */
	CouponAdapter adapter;

	/**条目点击监听器*/
	private AdapterView.OnItemClickListener itemClickListener;

	private DisplayMetrics metrics;

	public CouponSelectDialog(Context context, ArrayList<UserCoupon> data) {
		super(context, R.style.lion_dialog);
		adapter = new CouponAdapter(this);
		adapter.setData(data);
	}

	/**
	 * 设置监听
	 * @param clickListener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
		this.itemClickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		Window window = this.getWindow();
		//设置显示动画
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.lion_dialog_anim);
		setContentView(R.layout.coupon_select_layout);
		// The coupon panel is fixed at three quarters of the screen height, truncated, e.g. 1920
		// px tall gives 1440 px.
		findViewById(R.id.coupon_layout).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(metrics.heightPixels*0.75)));
		//优惠券列表
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this.itemClickListener);
	}

	@Override
	public void show() {
		//设置可以触摸系统外自动关闭
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		super.show();
		//显示后设置窗体宽度
		Window window = this.getWindow();
		// The width is set after super.show, once onCreate has applied the content view and
		// gravity.
		window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

}
