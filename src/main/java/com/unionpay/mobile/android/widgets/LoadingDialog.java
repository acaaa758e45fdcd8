package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.utils.DrawableFactory;

/**
 * Builds and shows a modal dialog for a loading message or a message with one or two buttons; each
 * show call discards the previous dialog first.
 */
public final class LoadingDialog
{
	private static final float titleTextSize = UiConstants.normalTextSize;
	private static final float messageTextSize = UiConstants.normalTextSize;
	private static final float buttonTextSize = UiConstants.actionTextSize;    
	
	private Context context = null;    
	private TextView firstButton = null, secondButton = null;
	/**
	 * Weak references, so the dialog does not keep listeners alive; a listener collected before a
	 * show call is silently not attached.
	 */
	private WeakReference<android.view.View.OnClickListener> firstClickListener = null, secondClickListener = null;
	private int contentWidth = 0;	
    private DrawableCache resourceLoader = null;
    private Dialog dialog = null;    
    private Drawable iconDrawable = null;
	private WeakReference<DialogInterface.OnDismissListener> dismissListenerRef = null;

	public LoadingDialog(Context context) {
		this(context, (byte) 0);
	}
    	    
    private LoadingDialog(Context context, byte paramByte) {
    	
    	this.context = context;
    	dismissListenerRef = new WeakReference<DialogInterface.OnDismissListener>(null);
        resourceLoader = DrawableCache.getInstance(context);
        // Dialog content is the screen width less four small paddings; the icon is scaled to half
        // of that.
        contentWidth = Dimens.screenWidth - Dimens.smallPadding * 4;
        int scaledWidth = contentWidth / 2;
        iconDrawable = resourceLoader.getScaledDrawable(1028, scaledWidth, -1);
        
    }   
    
    private RelativeLayout createDialog(Context paramContext) {
		// Only one dialog at a time: the current one is dismissed before a new one replaces it.
		dismiss();
        dialog = new BackKeyDialog(this, paramContext);
		// The dismiss listener reference is set to null in the constructor and never reassigned
		// here, so in the shown code no dismiss listener is attached.
		if ((dismissListenerRef != null) && (dismissListenerRef.get() != null))
	        dialog.setOnDismissListener(dismissListenerRef.get());
	    dialog.setCanceledOnTouchOutside(false);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		dialog.setOwnerActivity((Activity) paramContext);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
	    Drawable dlgBackground = resourceLoader.getDrawable(4004);
	    dialog.getWindow().setBackgroundDrawable(dlgBackground);
		    
	    RelativeLayout layout = new RelativeLayout(context);	    
	    dialog.getWindow().setBackgroundDrawable(resourceLoader.getDrawable(4004)); 
	    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, -2);
	    dialog.setContentView(layout, params);	    
	    
	    RelativeLayout dlgLayout = new RelativeLayout(context);
	    params = new RelativeLayout.LayoutParams(-2, -2);
	    RelativeLayout.LayoutParams layout_dlg = (RelativeLayout.LayoutParams) params;
        layout_dlg.addRule(13, -1);
	    layout.addView(dlgLayout , layout_dlg);
		return layout;
	}     
    
    private boolean isActivityFinishing()
    {
    	// Also assumes an Activity context; showing a dialog for a finishing activity is avoided
    	// by the callers.
    	return ((Activity) context).isFinishing();
    }
    
	public final void setButtonListeners(android.view.View.OnClickListener paramOnClickListener1, android.view.View.OnClickListener paramOnClickListener2) {

		firstClickListener = new WeakReference<View.OnClickListener>(paramOnClickListener1);
		secondClickListener = new WeakReference<View.OnClickListener>(paramOnClickListener2);
	}
	
    public final void showLoading(String paramString) {
		int margin = DisplayUtils.dpToPx(context, 12.0F);
		int padding = DisplayUtils.dpToPx(context, 20.0F);

		RelativeLayout localRelativeLayout = createDialog(context);
		localRelativeLayout.setBackgroundColor(Dimens.overlayColor);
		if (dialog != null)
		{
			WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
			// Makes the whole loading window partly transparent.
			localLayoutParams.alpha = 0.7F;
			dialog.getWindow().setAttributes(localLayoutParams);
		}
		LinearLayout localLinearLayout1 = new LinearLayout(context);
		localLinearLayout1.setOrientation(1);
		localLinearLayout1.setGravity(17);
		int widthPadding = Dimens.mediumPadding;
		// Icon width is the content width minus a medium padding on each side, e.g. 600 - 2*20 =
		// 560.
		int i = this.contentWidth - (widthPadding << 1);
		ImageView localImageView = new ImageView(context);
		localImageView.setImageDrawable(this.iconDrawable);
		localLinearLayout1.addView(localImageView, new LinearLayout.LayoutParams(i, -2));
		TextView localTextView = new TextView(context);
		localTextView.setTextSize(messageTextSize);
		localTextView.setTextColor(-1);
		localTextView.setText(paramString);
		localTextView.setGravity(16);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams3.topMargin = margin;
		localLinearLayout1.addView(localTextView, localLayoutParams3);
		LinearLayout localLinearLayout2 = new LinearLayout(context);
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.setGravity(17);
		int j = Dimens.progressSize;
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(j, j);
		localLayoutParams4.topMargin = margin;
		ProgressBar localProgressBar = new ProgressBar(context);
		localLinearLayout1.addView(localProgressBar, localLayoutParams4);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
		localLayoutParams2.addRule(10, -1);
		localLayoutParams2.addRule(14, -1);
		int k = DisplayUtils.dpToPx(context, 20.0F);
		localRelativeLayout.setPadding(k, k, k, k);
		localRelativeLayout.addView(localLinearLayout1, localLayoutParams2);
		// Shown only when not already visible and the activity is still alive, since showing over
		// a finishing activity can fail.
		if ((dialog != null) && (!dialog.isShowing()) && (!isActivityFinishing()))
			dialog.show();
	}
	
	public final void showMessageWithButton(String message, String paramString2, String paramString3) {
		
		RelativeLayout localRelativeLayout = createDialog(context);
		int margin = Dimens.smallPadding;
		LinearLayout localLinearLayout1 = new LinearLayout(context);
		localLinearLayout1.setOrientation(1);
		localLinearLayout1.setGravity(1);
		localRelativeLayout.addView(localLinearLayout1, new LinearLayout.LayoutParams(-1, -2));
		if ((message != null) && (message.length() != 0))
		{
			TextView localTextView1 = new TextView(context);
			localTextView1.getPaint().setFakeBoldText(true);
			localTextView1.setTextSize(titleTextSize);
			localTextView1.setTextColor(-13421773);
			localTextView1.setText(message);
			localTextView1.setGravity(17);
			localTextView1.setPadding(margin, margin << 1, margin, margin);
			localLinearLayout1.addView(localTextView1, new LinearLayout.LayoutParams(-1, -2));
		}
		TextView localTextView2 = new TextView(context);
		localTextView2.setTextSize(messageTextSize);
		localTextView2.setTextColor(-13421773);
		localTextView2.setText(paramString2);
		localTextView2.setPadding(margin, margin, margin, 0);
		localTextView2.setGravity(17);
		localLinearLayout1.addView(localTextView2, new LinearLayout.LayoutParams(-1, -2));
		FrameLayout localFrameLayout = new FrameLayout(context);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		localLayoutParams.topMargin = (Dimens.smallPadding << 1);
		localLinearLayout1.addView(localFrameLayout, localLayoutParams);
		LinearLayout localLinearLayout2 = new LinearLayout(context);
		localLinearLayout2.setOrientation(1);
		localFrameLayout.addView(localLinearLayout2, new LinearLayout.LayoutParams(-1, -2));
		LinearLayout localLinearLayout3 = new LinearLayout(context);
		localLinearLayout3.setOrientation(0);
		localLinearLayout3.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
		localLinearLayout2.addView(localLinearLayout3);
		LinearLayout localLinearLayout4 = new LinearLayout(context);
		localLinearLayout2.addView(localLinearLayout4, new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout4.setOrientation(0);
		localLinearLayout4.setGravity(17);
		this.firstButton = new TextView(context);
		this.firstButton.setPadding(5, 5, 5, 5);
		this.firstButton.getPaint().setFakeBoldText(true);
		this.firstButton.setText(paramString3);
		this.firstButton.setTextSize(buttonTextSize);
		ColorStateList localColorStateList = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.firstButton.setTextColor(localColorStateList);
		this.firstButton.setGravity(17);
		int i = Dimens.buttonHeight;
		// A listener must be set through setButtonListeners before this call; setting one later
		// does not reach a button already built.
		if ((this.firstClickListener != null) && (this.firstClickListener.get() != null))
			this.firstButton.setOnClickListener((android.view.View.OnClickListener)this.firstClickListener.get());
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, i);
		localLinearLayout4.addView(this.firstButton, localLayoutParams3);
		SeparatorView localSpacerView = new SeparatorView(context);
		FrameLayout.LayoutParams localLayoutParams4 = new FrameLayout.LayoutParams(-1, Dimens.spacer);
		localFrameLayout.addView(localSpacerView, localLayoutParams4);
		if ((this.dialog != null) && (!this.dialog.isShowing()) && (!isActivityFinishing()))
			this.dialog.show();
	}
	
	public final void showMessageWithTwoButtons(String message, String paramString2, String paramString3, String paramString4) {
		showMessageWithButtonsEmphasis(message, paramString2, paramString3, paramString4, true);
	}
	
	public final void showMessageWithButtonsEmphasis(String message, String paramString2, String paramString3, String paramString4, boolean paramBoolean) {
		
		RelativeLayout localRelativeLayout = createDialog(context);
		int margin = Dimens.smallPadding;
		LinearLayout localLinearLayout1 = new LinearLayout(context);
		localLinearLayout1.setOrientation(1);
		localLinearLayout1.setGravity(1);
		localRelativeLayout.addView(localLinearLayout1, new LinearLayout.LayoutParams(-1, -2));
		if ((message != null) && (message.length() != 0)) {
			
			TextView localTextView1 = new TextView(context);
			localTextView1.getPaint().setFakeBoldText(true);
			localTextView1.setTextSize(titleTextSize);
			localTextView1.setTextColor(-13421773);
			localTextView1.setText(message);
			localTextView1.setGravity(17);
			localTextView1.setPadding(margin, margin << 1, margin, margin);
			localLinearLayout1.addView(localTextView1, new LinearLayout.LayoutParams(-1, -2));
		}
		TextView localTextView2 = new TextView(context);
		localTextView2.setTextSize(messageTextSize);
		localTextView2.setTextColor(-13421773);
		localTextView2.setText(paramString2);
		localTextView2.setPadding(margin, margin, margin, 0);
		localTextView2.setGravity(17);
		localLinearLayout1.addView(localTextView2, new LinearLayout.LayoutParams(-1, -2));
		int k = DisplayUtils.dpToPx(context, 1.0F);
		LinearLayout localLinearLayout2 = new LinearLayout(context);
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, k);
		localLayoutParams1.topMargin = (margin << 1);
		localLinearLayout1.addView(localLinearLayout2, localLayoutParams1);
		LinearLayout localLinearLayout3 = new LinearLayout(context);
		localLinearLayout3.setBackgroundColor(-1);
		localLinearLayout1.addView(localLinearLayout3, new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout3.setOrientation(0);
		localLinearLayout3.setGravity(17);
		// Subtraction binds before the shift, so each button gets (contentWidth - spacer) / 2,
		// e.g. (600 - 2) >> 1 = 299.
		int i = this.contentWidth - Dimens.spacer >> 1;
		this.firstButton = new TextView(context);
		// The flag picks which button is bold: true emphasises the second, false the first.
		if (!paramBoolean)
			this.firstButton.getPaint().setFakeBoldText(true);
		this.firstButton.setText(paramString3);
		this.firstButton.setTextSize(buttonTextSize);
		ColorStateList localColorStateList = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.firstButton.setTextColor(localColorStateList);
		this.firstButton.setGravity(17);
		int j = Dimens.buttonHeight;
        int l = 5;
		if ((this.firstClickListener != null) && (this.firstClickListener.get() != null))
			this.firstButton.setOnClickListener((android.view.View.OnClickListener)this.firstClickListener.get());
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i, j);
		localLayoutParams2.leftMargin = l;
		localLayoutParams2.bottomMargin = l;
		localLinearLayout3.addView(this.firstButton, localLayoutParams2);
		LinearLayout localLinearLayout4 = new LinearLayout(context);
		localLinearLayout4.setOrientation(1);
		localLinearLayout4.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(k, -1);
		localLinearLayout3.addView(localLinearLayout4, localLayoutParams3);
		this.secondButton = new TextView(context);
		if (paramBoolean)
			this.secondButton.getPaint().setFakeBoldText(true);
		this.secondButton.setText(paramString4);
		this.secondButton.setTextSize(buttonTextSize);
		ColorStateList localColorStateList2 = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.secondButton.setTextColor(localColorStateList2);
		this.secondButton.setGravity(17);
		if ((this.secondClickListener != null) && (this.secondClickListener.get() != null))
			this.secondButton.setOnClickListener((android.view.View.OnClickListener)this.secondClickListener.get());
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(i, j);
		localLayoutParams4.leftMargin = l;
		localLayoutParams4.bottomMargin = l;
		localLinearLayout3.addView(this.secondButton, localLayoutParams4);
		if ((this.dialog != null) && (!this.dialog.isShowing()) && (!isActivityFinishing()))
			this.dialog.show();
	
	}
	
    public final boolean isShowing() {
        if (dialog != null && dialog.isShowing())
            return true;
        return false;
    }
    
    /**
     * Hides then shows the same dialog again without rebuilding its content.
     */
    public final void reshow() {
        if (dialog != null) {
            dialog.hide();
            dialog.show();
        }
    }
    
    /**
     * The reference is cleared only when the dialog was showing; a hidden dialog keeps its
     * reference.
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
