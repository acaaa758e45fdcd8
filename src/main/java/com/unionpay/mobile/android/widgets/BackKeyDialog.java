/*
 * Dialog for the loading screen that consumes the Back key so the user cannot close it that way;
 * every other key gets the normal Dialog handling.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyDialog extends Dialog  {		
	final LoadingDialog owner;
	
	BackKeyDialog(LoadingDialog loadingdialog, Context context) {
		super(context);
		owner = loadingdialog;
	}
	
	public final boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{           
	    switch (keyCode)
	    {
	    // Returning true marks the Back press as handled, so Dialog never runs its default cancel.
	    case KeyEvent.KEYCODE_BACK:		  
	        return true;
	    }
	    return super.onKeyDown(keyCode, keyevent);
	}
}
