/*
 * After every layout pass, posts a message to UPScrollView's scrollHandler 5 ms later. That
 * message starts ScrollHandler polling until the scroll position settles.
 */
package com.unionpay.mobile.android.upwidget;

import android.os.Handler;
import android.os.Message;

final class ScrollLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener{
    final UPScrollView view;

    ScrollLayoutListener(UPScrollView upscrollview){
        view = upscrollview;
    }

    public final void onGlobalLayout(){
        Handler handler = view.scrollHandler;
        Message message = view.scrollHandler.obtainMessage();
        handler.sendMessageDelayed(message, 5L);
    }
}
