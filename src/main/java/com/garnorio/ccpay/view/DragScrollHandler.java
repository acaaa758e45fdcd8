/*
 * Animates a DragLinearLayout's snap to a screen edge one message at a time. Each message moves
 * lastX 10 units toward the edge chosen by snapRight. It sends another message through
 * dragLayout.handler until the edge is passed, then places the window exactly at 0 or screenWidth,
 * keeping y at windowParams.y.
 */
package com.garnorio.ccpay.view;

import android.os.Handler;
import android.os.Message;

class DragScrollHandler extends Handler {

	final DragLinearLayout dragLayout;

	DragScrollHandler(DragLinearLayout dragLayout) {
		super();
		this.dragLayout = dragLayout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dragLayout.snapRight) {
			// Example: with lastX 95 and screenWidth 100 this gives 105, which fails the check, so
			// the window lands at exactly 100 and no further message is queued.
			dragLayout.lastX += 10;
			if (dragLayout.lastX < dragLayout.screenWidth) {
				dragLayout.handler.sendMessage(dragLayout.handler.obtainMessage());
				dragLayout.updatePosition(dragLayout.lastX, dragLayout.windowParams.y);
			} else {
				dragLayout.updatePosition(dragLayout.screenWidth, dragLayout.windowParams.y);
			}
		} else {
			dragLayout.lastX -= 10;
			if (dragLayout.lastX >= 0) {
				dragLayout.handler.sendMessage(dragLayout.handler.obtainMessage());
				dragLayout.updatePosition(dragLayout.lastX, dragLayout.windowParams.y);
			} else {
				dragLayout.updatePosition(0, dragLayout.windowParams.y);
			}
		}

	}
}
