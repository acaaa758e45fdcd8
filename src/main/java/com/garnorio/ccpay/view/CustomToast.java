package com.garnorio.ccpay.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ScreenUtil;

public class CustomToast {

	WindowManager windowManager;

	View view;
	private Context context;
	private int duration;

	public CustomToast(Context context) {
		// The application context is kept, so the toast does not hold an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Make a text toast view
	 * 
	 * @param context
	 *            to display the toast
	 * @param messageId
	 *            id of message representing text
	 * @param duration
	 *            Hint to the system how long to display the toast
	 * @return a toast to display
	 */
	public static CustomToast makeText(Context context, int messageId, int duration) {
		return makeText(context, context.getResources().getText(messageId), duration);
	}

	/**
	 * Make a text toast view
	 * 
	 * @param context
	 *            to display the toast
	 * @param messageText
	 *            text message
	 * @param duration
	 *            Hint to the system how long to display the toast
	 * @return a toast to display
	 */
	public static CustomToast makeText(Context context, CharSequence messageText, int duration) {
		CustomToast toast = new CustomToast(context);
		LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.transient_notification, null);
		TextView tv = (TextView) layout.findViewById(R.id.message);
		tv.setText(messageText);
		toast.view = layout;
		// Duration is the delay in milliseconds before removal, not a Toast.LENGTH constant.
		toast.duration = duration;
		return toast;
	}

	/**
	 * Show the toast view
	 */
	public void show() {

		// After dismissal the view is null, so each instance shows at most once.
		if (view == null)
			return;

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = R.style.Animation_Toast;
		// Lifts the toast 64dp above the bottom edge.
		params.y = ScreenUtil.dipToPx(context, 64);

		// Added straight to the WindowManager as a toast-type window, without an Activity window.
		params.type = WindowManager.LayoutParams.TYPE_TOAST;

		windowManager.addView(view, params);

		// The Handler binds to the calling thread's Looper, so show must run on such a thread,
		// normally the main one.
		Handler handler = new Handler();
		handler.postDelayed(new CustomToastDismissTask(this), duration);

	}
}
