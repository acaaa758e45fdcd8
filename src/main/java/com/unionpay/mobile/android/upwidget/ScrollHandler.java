/*
 * Polls the scroll position of UPScrollView and passes it to the view's scroll listener.
 */
package com.unionpay.mobile.android.upwidget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler{
    final UPScrollView view;

    ScrollHandler(UPScrollView upscrollview){
        view = upscrollview;
    }

    @Override
    public final void handleMessage(Message message){
        // While scrollY differs from the last read, the handler re-posts itself 5 ms later.
        // Polling therefore ends once two consecutive reads match, and the listener is still
        // called on that final, settled read.
        int scrollY = view.getScrollY();
        if(view.lastScrollY != scrollY){
            view.lastScrollY = scrollY;
            Handler handler = view.scrollHandler;
            Message next = view.scrollHandler.obtainMessage();
            handler.sendMessageDelayed(next, 5L);
        }
        if(view.listenerRef != null && view.listenerRef.get() != null){
            view.listenerRef.get().onScrollChanged(scrollY);
        }
    }
}
