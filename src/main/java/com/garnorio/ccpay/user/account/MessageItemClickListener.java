/*
 * Handles a tap on a message row in SmsMessageFragment. It saves the message through
 * MessageHelper, marks it read in memory and lowers the fragment's unread count, then opens the
 * message's detail link and title in BrowserActivity.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.user.manager.MessageHelper;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.component.BaseListAdapter;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final SmsMessageFragment fragment;

	MessageItemClickListener(SmsMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final BaseListAdapter adapter = fragment.listLoader.getAdapter();
		MsgVo msgVo = (MsgVo) adapter.getItem(position);
		// A position with no item does nothing at all.
		if (msgVo != null) {
			MessageHelper.saveMessage(fragment.getActivity(), msgVo);
			// The isRead guard keeps repeated taps on the same message from lowering unreadCount
			// more than once.
			if (!msgVo.isRead) {
				msgVo.isRead = true;
				fragment.unreadCount--;
			}

			Intent browserIntent = new Intent(fragment.getActivity(), BrowserActivity.class);
			browserIntent.putExtra("httpUrl", msgVo.detail_link);
			browserIntent.putExtra("title", msgVo.title);
			fragment.getActivity().startActivity(browserIntent);
			// Redraws the list so the row shows its new read state.
			adapter.notifyDataSetChanged();
		}
	}
}
