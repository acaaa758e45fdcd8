/*
 * Renders one UserCoupon as a list row. onFinishInflate caches the child views and keeps the
 * layout's initial texts of the limit and validity lines as String.format templates. bindItem then
 * fills in the values and restyles the row by coupon status. Status "exchanged" hides the mark and
 * picks ccColors or otherColors depending on whether couponType is "ccplay". "used" and "expired"
 * show a mark image and use grayColors. Any other status keeps the colors, background and mark
 * left by the row's previous binding.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserCoupon;
import com.garnorio.component.BaseListAdapter;
import com.garnorio.component.ItemBindable;

/**
 * 优惠券条目
 * 
 */
public class GiftCouponItem extends RelativeLayout implements ItemBindable {

	private TextView priceView;
	private TextView userExplainView;
	private TextView titleView;
	private TextView validityView;
	private ImageView markView;
	private TextView giftBalanceView;
	private TextView balanceView;
	private TextView giftUnitView;
	private String userExplainFormat;
	private String validityFormat;
	
	/**
	 * Each color pair holds the main text color at index 0 and the validity line's color at index
	 * 1.
	 */
	private int[] ccColors = { 0xffaf490b, 0xffcbaf8a };
	private int[] otherColors = { 0xff208d53, 0xff89c2a2 };
	private int[] grayColors = { 0xffa5a5a5, 0xffcbcbcb };

	public GiftCouponItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bindItem(Object object, int position, BaseListAdapter<?> adapter) {
		// The cast throws ClassCastException for any item that is not a UserCoupon, and a null
		// item leaves the row as it was.
		UserCoupon coupon = (UserCoupon) object;
		if (coupon != null) {
			priceView.setText(coupon.values+"");
			titleView.setText(coupon.name);
			balanceView.setText(coupon.balance+"");
			// The format templates are the layout texts, kept in onFinishInflate so a rebound row
			// formats from the template again.
			userExplainView.setText(String.format(userExplainFormat, coupon.limitValues));
			validityView.setText(String.format(validityFormat, coupon.expiryDatetime));
			// status and couponType are compared by calling equals on them, so both must be
			// non-null for every bound coupon.
			if(coupon.status.equals("exchanged")){
				markView.setVisibility(View.GONE);
				if(!coupon.couponType.equals("ccplay")){
					userExplainView.setTextColor(otherColors[0]);
					titleView.setTextColor(otherColors[0]);
					giftBalanceView.setTextColor(otherColors[0]);
					giftUnitView.setTextColor(otherColors[0]);
					balanceView.setTextColor(otherColors[0]);
					validityView.setTextColor(otherColors[1]);
					setBackgroundResource(R.drawable.ccplay_qita_daijinquan);
				}else{
					userExplainView.setTextColor(ccColors[0]);
					giftBalanceView.setTextColor(ccColors[0]);
					giftUnitView.setTextColor(ccColors[0]);
					balanceView.setTextColor(ccColors[0]);
					titleView.setTextColor(ccColors[0]);
					validityView.setTextColor(ccColors[1]);
					setBackgroundResource(R.drawable.ccplay_cc_daijinquan);
				}
			}else if(coupon.status.equals("used")){//已使用按钮和道具名字状态变化
				// Each styled branch sets the same six text colors, the background and the mark
				// state, so a recycled row carries nothing over from its previous status.
				markView.setVisibility(View.VISIBLE);
				userExplainView.setTextColor(grayColors[0]);
				giftBalanceView.setTextColor(grayColors[0]);
				giftUnitView.setTextColor(grayColors[0]);
				balanceView.setTextColor(grayColors[0]);
				titleView.setTextColor(grayColors[0]);
				validityView.setTextColor(grayColors[1]);
				setBackgroundResource(R.drawable.ccplay_huise_daijinquan);
				markView.setImageResource(R.drawable.ccplay_biaoqian_shiyong);
			}else if(coupon.status.equals("expired")){
				markView.setVisibility(View.VISIBLE);
				markView.setImageResource(R.drawable.ccplay_biaoqian_shixiao);
				setBackgroundResource(R.drawable.ccplay_huise_daijinquan);
				userExplainView.setTextColor(grayColors[0]);
				titleView.setTextColor(grayColors[0]);
				giftBalanceView.setTextColor(grayColors[0]);
				giftUnitView.setTextColor(grayColors[0]);
				balanceView.setTextColor(grayColors[0]);
				validityView.setTextColor(grayColors[1]);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		priceView = (TextView) findViewById(R.id.price);
		userExplainView = (TextView) findViewById(R.id.user_explain);
		titleView = (TextView) findViewById(R.id.title);
		validityView = (TextView) findViewById(R.id.validity_explain);
		// Must run before any bindItem, because a null template would make String.format throw.
		userExplainFormat = userExplainView.getText().toString();
		validityFormat = validityView.getText().toString();
		markView = (ImageView) findViewById(R.id.mark);
		giftBalanceView = (TextView) findViewById(R.id.gift_balance);
		balanceView = (TextView) findViewById(R.id.balance);
		giftUnitView = (TextView) findViewById(R.id.gift_unit);
		
	}
}
