/*
 * Title bar that finds its back and title children after inflation and sets the title text on
 * request. A click on the back view calls the host Activity's onBackPressed().
 */
package com.garnorio.ccpay.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class TopBarLayout extends RelativeLayout implements OnClickListener {
	// Title and Button view.

	private View backView;
	private TextView titleView;
	
	public TopBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backView = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);

		// Both children are optional: without a back view no listener is attached, and without a
		// title view setTitle does nothing.
		if (backView != null) {
			backView.setOnClickListener(this);
		}
	}

	/**
	 * Set the title
	 */
	public void setTitle(String text) {

		if (titleView != null) {
			titleView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			Context context = getContext();
			// Only an Activity context can handle back; under any other context the click is
			// ignored.
			if (context instanceof Activity) {
				((Activity) context).onBackPressed();
			}
		}
	}
}
