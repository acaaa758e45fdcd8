/*
 * Builds and shows modal dialogs on one reused Dialog: a loading screen with icon, message and
 * progress spinner, and message boxes with one or two buttons. Each show method calls
 * createDialog, which first dismisses any dialog still showing and then builds a fresh
 * BackKeyDialog, so at most one dialog from this object is visible. Button listeners are held only
 * weakly and are read when a show method builds its buttons, so setButtonListeners must be called
 * first and the caller must keep its own strong references. The context must be an Activity,
 * because it is cast to one for the owner activity and the finishing check.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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

public final class LoadingDialog
{
	/**
	 * Font sizes shared by all dialog variants: title and message use the normal size, buttons the
	 * action size.
	 */
	private static final float titleTextSize = UiConstants.normalTextSize;
	private static final float messageTextSize = UiConstants.normalTextSize;
	private static final float buttonTextSize = UiConstants.actionTextSize;    
	
	private Context context = null;    
	/**
	 * Replaced on every show call that builds buttons; they point at the buttons of the most
	 * recent dialog only.
	 */
	private TextView firstButton = null, secondButton = null;
	/**
	 * Weak references, so a listener that the caller does not also hold may be collected, and its
	 * button then gets no click handler.
	 */
	private WeakReference<android.view.View.OnClickListener> firstClickListener = null, secondClickListener = null;
	/**
	 * Width of the dialog content, fixed at construction; all icon and button widths are derived
	 * from it.
	 */
	private int contentWidth = 0;	
    private DrawableCache resourceLoader = null;
    /**
     * Current dialog; dismiss sets it to null only when it was showing.
     */
    private Dialog dialog = null;    
    private Drawable iconDrawable = null;
	/**
	 * Starts as a reference to null; createDialog attaches a dismiss listener only when get()
	 * returns a non-null value.
	 */
	private WeakReference<DialogInterface.OnDismissListener> dismissListenerRef = null;

	public LoadingDialog(Context context) {
		this(context, (byte) 0);
	}
    	    
    /**
     * Computes the sizes once: with a screen width of 720 and smallPadding of 16, contentWidth is
     * 720 - 64 = 656, and the icon is scaled to half of that, 328.
     */
    private LoadingDialog(Context context, byte paramByte) {
    	
    	this.context = context;
    	dismissListenerRef = new WeakReference<DialogInterface.OnDismissListener>(null);
        resourceLoader = DrawableCache.getInstance(context);
        contentWidth = Dimens.screenWidth - Dimens.smallPadding * 4;
        int scaledWidth = contentWidth / 2;
        iconDrawable = resourceLoader.getScaledDrawable(1028, scaledWidth, -1);
        
    }   
    
    /**
     * Closes any showing dialog, then creates the new one with the back key blocked and outside
     * touches ignored. It returns the root layout that the show methods fill with their content.
     */
    private RelativeLayout createDialog(Context activityContext) {
		dismiss();
        dialog = new BackKeyDialog(this, activityContext);
		if ((dismissListenerRef != null) && (dismissListenerRef.get() != null))
	        dialog.setOnDismissListener(dismissListenerRef.get());
	    dialog.setCanceledOnTouchOutside(false);
		// This cast throws if the context is not an Activity.
		dialog.setOwnerActivity((Activity) activityContext);
	    // Android requires window features to be requested before content is set, so this stays
	    // ahead of setContentView.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
	    Drawable dlgBackground = resourceLoader.getDrawable(4004);
	    dialog.getWindow().setBackgroundDrawable(dlgBackground);
		    
	    RelativeLayout layout = new RelativeLayout(context);	    
	    dialog.getWindow().setBackgroundDrawable(resourceLoader.getDrawable(4004)); 
	    // The content view is exactly contentWidth wide, which is the base for the icon and button
	    // widths below.
	    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    dialog.setContentView(layout, params);	    
	    
	    RelativeLayout dlgLayout = new RelativeLayout(context);
	    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    RelativeLayout.LayoutParams layout_dlg = (RelativeLayout.LayoutParams) params;
        layout_dlg.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    layout.addView(dlgLayout , layout_dlg);
		return layout;
	}     
    
    /**
     * The context is cast to an Activity here, so this also relies on the constructor receiving
     * one.
     */
    private boolean isActivityFinishing()
    {
    	return ((Activity) context).isFinishing();
    }
    
	/**
	 * Only the listeners stored here when a show method runs are attached; calling this later does
	 * not change buttons that already exist.
	 */
	public final void setButtonListeners(android.view.View.OnClickListener firstListener, android.view.View.OnClickListener secondListener) {

		firstClickListener = new WeakReference<View.OnClickListener>(firstListener);
		secondClickListener = new WeakReference<View.OnClickListener>(secondListener);
	}
	
    /**
     * Builds the loading dialog: a vertical column of the icon, the message and a progress bar,
     * centered over the root layout's overlay color, then shows it.
     */
    public final void showLoading(String message) {
		int margin = DisplayUtils.dpToPx(context, 12.0F);
		int padding = DisplayUtils.dpToPx(context, 20.0F);

		RelativeLayout root = createDialog(context);
		root.setBackgroundColor(Dimens.overlayColor);
		if (dialog != null)
		{
			WindowManager.LayoutParams windowAttributes = dialog.getWindow().getAttributes();
			// Window alpha applies to the whole dialog window, icon and text included, not only to
			// its background.
			windowAttributes.alpha = 0.7F;
			dialog.getWindow().setAttributes(windowAttributes);
		}
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		int widthPadding = Dimens.mediumPadding;
		// The shift doubles the padding: with contentWidth 656 and mediumPadding 20, the icon is
		// 656 - 40 = 616 wide.
		int iconWidth = this.contentWidth - (widthPadding << 1);
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(this.iconDrawable);
		contentLayout.addView(iconView, new LinearLayout.LayoutParams(iconWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView messageView = new TextView(context);
		messageView.setTextSize(messageTextSize);
		messageView.setTextColor(-1);
		messageView.setText(message);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageParams.topMargin = margin;
		contentLayout.addView(messageView, messageParams);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER);
		int progressSize = Dimens.progressSize;
		// The progress bar is a square of progressSize on each side.
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(progressSize, progressSize);
		progressParams.topMargin = margin;
		ProgressBar progressBar = new ProgressBar(context);
		contentLayout.addView(progressBar, progressParams);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		int rootPadding = DisplayUtils.dpToPx(context, 20.0F);
		root.setPadding(rootPadding, rootPadding, rootPadding, rootPadding);
		root.addView(contentLayout, contentParams);
		// Shows only when a dialog exists, is not already visible and the activity is not
		// finishing, so no window is opened for an activity that is going away.
		if ((dialog != null) && (!dialog.isShowing()) && (!isActivityFinishing()))
			dialog.show();
	}
	
	/**
	 * Builds a message dialog with an optional title, the message and a single full-width button
	 * wired to the first listener, then shows it.
	 */
	public final void showMessageWithButton(String title, String message, String buttonText) {
		
		RelativeLayout root = createDialog(context);
		int margin = Dimens.smallPadding;
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A null or empty title leaves out the title view completely, so the message is the top
		// element.
		if ((title != null) && (title.length() != 0))
		{
			TextView titleView = new TextView(context);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextSize(titleTextSize);
			titleView.setTextColor(-13421773);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			// Top padding is twice the side padding, separating the title from the dialog edge.
			titleView.setPadding(margin, margin << 1, margin, margin);
			contentLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		TextView messageView = new TextView(context);
		messageView.setTextSize(messageTextSize);
		messageView.setTextColor(-13421773);
		messageView.setText(message);
		messageView.setPadding(margin, margin, margin, 0);
		messageView.setGravity(Gravity.CENTER);
		contentLayout.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		FrameLayout buttonFrame = new FrameLayout(context);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The shift doubles smallPadding, putting the button area two paddings below the message.
		frameParams.topMargin = (Dimens.smallPadding << 1);
		contentLayout.addView(buttonFrame, frameParams);
		LinearLayout buttonArea = new LinearLayout(context);
		buttonArea.setOrientation(LinearLayout.VERTICAL);
		buttonFrame.addView(buttonArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout divider = new LinearLayout(context);
		divider.setOrientation(LinearLayout.HORIZONTAL);
		divider.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonArea.addView(divider);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonArea.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		this.firstButton = new TextView(context);
		this.firstButton.setPadding(5, 5, 5, 5);
		this.firstButton.getPaint().setFakeBoldText(true);
		this.firstButton.setText(buttonText);
		this.firstButton.setTextSize(buttonTextSize);
		ColorStateList buttonTextColors = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.firstButton.setTextColor(buttonTextColors);
		this.firstButton.setGravity(Gravity.CENTER);
		int buttonHeight = Dimens.buttonHeight;
		// The button gets a handler only while the weakly held first listener is still alive.
		if ((this.firstClickListener != null) && (this.firstClickListener.get() != null))
			this.firstButton.setOnClickListener(this.firstClickListener.get());
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
		buttonRow.addView(this.firstButton, buttonParams);
		SeparatorView separator = new SeparatorView(context);
		FrameLayout.LayoutParams separatorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Dimens.spacer);
		// Added to the FrameLayout after the button area, so it is drawn above it at the top of
		// the frame as a line spacer tall.
		buttonFrame.addView(separator, separatorParams);
		if ((this.dialog != null) && (!this.dialog.isShowing()) && (!isActivityFinishing()))
			this.dialog.show();
	}
	
	/**
	 * The two-button form with the second button shown in bold.
	 */
	public final void showMessageWithTwoButtons(String title, String message, String firstButtonText, String secondButtonText) {
		showMessageWithButtonsEmphasis(title, message, firstButtonText, secondButtonText, true);
	}
	
	/**
	 * Builds a message dialog with an optional title, the message, a 1 dp divider and a row of two
	 * equal buttons split by a 1 dp vertical line, wired to the first and second listeners. The
	 * emphasizeSecond flag picks which single button is drawn bold.
	 */
	public final void showMessageWithButtonsEmphasis(String title, String message, String firstButtonText, String secondButtonText, boolean emphasizeSecond) {
		
		RelativeLayout root = createDialog(context);
		int margin = Dimens.smallPadding;
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if ((title != null) && (title.length() != 0)) {
			
			TextView titleView = new TextView(context);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextSize(titleTextSize);
			titleView.setTextColor(-13421773);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(margin, margin << 1, margin, margin);
			contentLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		TextView messageView = new TextView(context);
		messageView.setTextSize(messageTextSize);
		messageView.setTextColor(-13421773);
		messageView.setText(message);
		messageView.setPadding(margin, margin, margin, 0);
		messageView.setGravity(Gravity.CENTER);
		contentLayout.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// One dp converted to pixels, used for the thickness of both divider lines.
		int lineWidth = DisplayUtils.dpToPx(context, 1.0F);
		LinearLayout divider = new LinearLayout(context);
		divider.setOrientation(LinearLayout.HORIZONTAL);
		divider.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineWidth);
		dividerParams.topMargin = (margin << 1);
		contentLayout.addView(divider, dividerParams);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setBackgroundColor(-1);
		contentLayout.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		// Subtraction binds tighter than the shift, so this is (contentWidth - spacer) / 2: with
		// 656 and a spacer of 2 each button is 327 wide.
		int buttonWidth = this.contentWidth - Dimens.spacer >> 1;
		this.firstButton = new TextView(context);
		// Exactly one of the two buttons is bold: the first when emphasizeSecond is false, the
		// second when it is true.
		if (!emphasizeSecond)
			this.firstButton.getPaint().setFakeBoldText(true);
		this.firstButton.setText(firstButtonText);
		this.firstButton.setTextSize(buttonTextSize);
		ColorStateList firstButtonTextColors = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.firstButton.setTextColor(firstButtonTextColors);
		this.firstButton.setGravity(Gravity.CENTER);
		int buttonHeight = Dimens.buttonHeight;
        int buttonMargin = 5;
		if ((this.firstClickListener != null) && (this.firstClickListener.get() != null))
			this.firstButton.setOnClickListener(this.firstClickListener.get());
		LinearLayout.LayoutParams firstButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		firstButtonParams.leftMargin = buttonMargin;
		firstButtonParams.bottomMargin = buttonMargin;
		buttonRow.addView(this.firstButton, firstButtonParams);
		LinearLayout buttonDivider = new LinearLayout(context);
		buttonDivider.setOrientation(LinearLayout.VERTICAL);
		buttonDivider.setBackgroundColor(-7829368);
		LinearLayout.LayoutParams buttonDividerParams = new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		buttonRow.addView(buttonDivider, buttonDividerParams);
		this.secondButton = new TextView(context);
		if (emphasizeSecond)
			this.secondButton.getPaint().setFakeBoldText(true);
		this.secondButton.setText(secondButtonText);
		this.secondButton.setTextSize(buttonTextSize);
		ColorStateList secondButtonTextColors = DrawableFactory.createTextColorList(-15364869, -5846275);
		this.secondButton.setTextColor(secondButtonTextColors);
		this.secondButton.setGravity(Gravity.CENTER);
		// As with the first button, the handler is attached only if the weakly held listener has
		// not been collected.
		if ((this.secondClickListener != null) && (this.secondClickListener.get() != null))
			this.secondButton.setOnClickListener(this.secondClickListener.get());
		LinearLayout.LayoutParams secondButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		secondButtonParams.leftMargin = buttonMargin;
		secondButtonParams.bottomMargin = buttonMargin;
		buttonRow.addView(this.secondButton, secondButtonParams);
		if ((this.dialog != null) && (!this.dialog.isShowing()) && (!isActivityFinishing()))
			this.dialog.show();
	
	}
	
    public final boolean isShowing() {
        if (dialog != null && dialog.isShowing())
            return true;
        return false;
    }
    
    /**
     * Hides and shows the same window again; with no dialog it does nothing.
     */
    public final void reshow() {
        if (dialog != null) {
            dialog.hide();
            dialog.show();
        }
    }
    
    /**
     * A dialog that exists but is not showing is kept, not cleared.
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
