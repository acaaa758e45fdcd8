/*
 * Builds a list of payment channel rows from PayWayVo data and reports clicks on them. The
 * constructor maps PaymentChannelEnum names to icon drawables. setData skips channels whose code
 * has no icon and adds one 50dp button row for each remaining channel, wrapped with a discount
 * badge when discountValues is set. It inflates a divider between rows. Each button carries its
 * channel code as its tag, and onClick passes that tag to the listener set through
 * setOnItemClickListener.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.PayWayVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付方式
 */
public class PayWayView extends LinearLayout implements OnClickListener {

	/**
	 * Keys are enum constant names matched against PayWayVo.code, so a code must equal the enum
	 * name exactly to get a row.
	 */
	private HashMap<String, Integer> iconMap = new HashMap<String,Integer>();
	private PayWayClickListener listener;

	private Context context;

	public PayWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 支付方式图标
		iconMap.put( PaymentChannelEnum.alipay.name(), R.drawable.ccplay_zhifubao);
		iconMap.put( PaymentChannelEnum.unionpay.name(), R.drawable.ccplay_yinlian);
		iconMap.put( PaymentChannelEnum.ccplaypay.name(), R.drawable.ccplay_chongbi);
		iconMap.put( PaymentChannelEnum.weixinpay.name(), R.drawable.weixin);
		iconMap.put(PaymentChannelEnum.qqpay.name(), R.drawable.qq_pay);
		iconMap.put(PaymentChannelEnum.gamecard.name(), R.drawable.cc_dk_card);
		iconMap.put(PaymentChannelEnum.rechargecard.name(), R.drawable.cc_rechargeable_card);
		
		this.context = context;
	}

	private TextView createDiscountView(PayWayVo way) {
		TextView discount = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		discount.setLayoutParams(params);
		discount.setBackgroundResource(R.drawable.ccplay_discount);
		discount.setText( way.discountValues);
		discount.setTextColor(0xFFFFFFFF);
		discount.setPadding(DisplayUtils.dipToPx(context,3),0, DisplayUtils.dipToPx(context,3), 0);
		
		discount.setTextSize(10);
		return discount;
	}
	
	private TextView createPayWayButton(PayWayVo way, int iconId) {
		TextView button = new TextView(context);
		// Full-width, 50dp-tall button; the icon is drawn on the left at its minimum width and
		// height.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtils.dipToPx(context,50));
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.default_pressed_btn);
		Drawable iconDraw = getResources().getDrawable(iconId);
		iconDraw.setBounds(0, 0, iconDraw.getMinimumWidth(), iconDraw.getMinimumHeight());
		button.setCompoundDrawables(iconDraw, null, null, null);
		button.setCompoundDrawablePadding( DisplayUtils.dipToPx(context,10));
		button.setGravity(Gravity.CENTER_VERTICAL);
		button.setTextSize(16);
		button.setPadding(DisplayUtils.dipToPx(context, 13), 0, 0, 0);
		button.setTextColor( getResources().getColor(R.color.c_333333));
		button.setText( way.name );
		// onClick reads this tag back with a String cast, so the tag must stay a String.
		button.setTag(way.code);
		button.setOnClickListener(this);
		// Every button gets the same id, so rows are told apart by their tag, not by findViewById.
		button.setId( 1000000);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// A click is dropped when no listener has been set.
			String tag = (String) v.getTag();
			listener.onPayWayClick(v,tag);
		}

	}

	/**
	 * Rows are appended to whatever children already exist, so each call adds a full new set.
	 */
	public void setData(ArrayList<PayWayVo> payChannelList) {

		// Each channel with a known icon adds one row, plus a divider unless it is the last channel
		// with a known icon.
		int last = payChannelList.size() - 1;
		// Example: codes alipay, unknown, qqpay, unknown give last = 2, so a divider follows
		// alipay's row but not qqpay's, and both unknown codes add nothing.
		while (last >= 0 && iconMap.get(payChannelList.get(last).code) == null)
			last--;
		for (int i = 0; i < payChannelList.size(); i++) {
			PayWayVo pw = payChannelList.get(i);
			Integer mappedIcon = iconMap.get( pw.code );
			// A missing mapping becomes 0, which the iconId > 0 check treats as no row.
			int iconId = (mappedIcon==null) ? 0 : mappedIcon;
			
			if (iconId > 0) {
				if ( !TextUtils.isEmpty(pw.discountValues)) {
					
					RelativeLayout payWayLayout = new RelativeLayout(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context,50));
					payWayLayout.setLayoutParams(params);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					
					TextView payWayBtn = createPayWayButton(pw, iconId);
					payWayLayout.addView( payWayBtn, params);
					
					TextView discount = createDiscountView(pw);
					// The badge gets fresh params so it sits at the right edge, 10dp in,
					// vertically centered over the button.
					params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.rightMargin = DisplayUtils.dipToPx(context,10);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					payWayLayout.addView( discount, params);
					
					addView(payWayLayout);
					
				}else{
					addView(createPayWayButton(pw, iconId));
				}
				if (i != last) {
					LayoutInflater inflater = LayoutInflater.from(context);
					// With attachToRoot false the divider only takes this view's layout params,
					// and it is added explicitly on the next line.
					View line = inflater.inflate(R.layout.line_layout, this, false);
					addView(line);
				}
			}
		}
	}

	public void setOnItemClickListener(PayWayClickListener listener) {
		this.listener = listener;
	}
	

}
