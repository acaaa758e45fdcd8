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
        int i = view.getScrollY();
        // Keeps polling every 5 ms until getScrollY() returns the same value twice in a row.
        if(view.lastScrollY != i){
            view.lastScrollY = i;
            Handler handler = view.scrollHandler;
            Message message1 = view.scrollHandler.obtainMessage();
            handler.sendMessageDelayed(message1, 5L);
        }
        // The listener hears every poll, including the final unchanged one, unless its reference
        // has been cleared.
        if(view.listenerRef != null && view.listenerRef.get() != null){
            ((ScrollListener)view.listenerRef.get()).onScrollChanged(i);
        }
    }
}
