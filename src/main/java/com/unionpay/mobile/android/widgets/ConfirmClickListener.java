/*
 * Click handler for the confirm button of a ValidatedInputView. In confirm mode it checks the
 * input, packs either a value and action or an error message into a JSONObject, puts that object
 * on the view's tag and calls every confirm listener. Otherwise it stops editing and calls every
 * cancel listener.
 */
package com.unionpay.mobile.android.widgets;

import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.unionpay.mobile.android.resources.text.Strings;

final class ConfirmClickListener
	implements View.OnClickListener
{
	final ValidatedInputView owner;
	
	ConfirmClickListener(ValidatedInputView owner)
	{
		this.owner = owner;
	}
	
	public final void onClick(View view)
	{
		if (owner.confirmMode)
		{
			JSONObject jsonobject = new JSONObject();
			try
			{
				if (!TextUtils.isEmpty(owner.getText()))
				{
				
					// The input must be 8 to 32 ASCII letters or digits, so "abc123" gets the
					// format error and "abcd1234" passes.
					if(owner.getText().matches("[A-Za-z0-9]{8,32}")){
						owner.setEditing(true);
					jsonobject.put("value", owner.getValue());
					jsonobject.put("action", owner.action);}else
					{
						jsonobject.put("errMsg", String.format(Strings.invalidFormatMessage, new Object[] {
							Strings.inputFieldName
						}));
					}
				} else
				{
					jsonobject.put("errMsg", String.format(Strings.emptyInputMessage, new Object[] {
						Strings.inputFieldName
					}));
				}
			}
			catch (JSONException jsonexception)
			{
				jsonexception.printStackTrace();
			}
			// Listeners take the result from view.getTag(), so the tag has to be set before the
			// loop below.
			view.setTag(jsonobject);
			for (Iterator iterator = owner.confirmListeners.iterator(); iterator.hasNext(); ((android.view.View.OnClickListener)iterator.next()).onClick(view)) { }
		} else
		{
			owner.editor.stop();
			owner.setEditing(false);
			for (Iterator iterator1 = owner.cancelListeners.iterator(); iterator1.hasNext(); ((android.view.View.OnClickListener)iterator1.next()).onClick(view)) { }
		}		
	}
}
