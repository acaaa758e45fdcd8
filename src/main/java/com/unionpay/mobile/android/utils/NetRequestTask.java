/*
 * Runs one network request on a new background thread and hands the response code and body back to
 * a listener on the thread that built the task. The constructor makes the request, a Handler bound
 * to the current thread, and a weak reference to the listener. start() launches run() on a worker
 * thread, which posts a message of what 0. handleMessage then calls the listener if it still
 * exists.
 */
package com.unionpay.mobile.android.utils;

import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.net.NetExecutor;
import com.unionpay.mobile.android.net.NetRequest;

import java.lang.ref.WeakReference;

public final class NetRequestTask implements Handler.Callback, Runnable {
    private NetRequest request = null;
    private Handler handler = null;
    /**
     * Held weakly so a pending request does not keep the listener reachable; if it has been
     * collected, the result is dropped.
     */
    private WeakReference<ResultCallback> listenerRef = null;

    public NetRequestTask(String url, ResultCallback listener) {
        request = new NetRequest(0, url, null);
        // A Handler built without a Looper binds to the constructing thread's Looper, so that
        // thread must have one, and onResult runs there.
        handler = new Handler(this);
        listenerRef = new WeakReference<>(listener);
    }

    public final void start() {
        new Thread(this).start();
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onResult(msg.arg1,
                            msg.obj != null ? (byte[]) msg.obj : null);
                }
                break;
        }
        // Every message counts as handled, including any with a what other than 0.
        return true;
    }

    @Override
    public final void run() {
        // Runs on the worker thread; only the posted message crosses back to the handler thread.
        NetExecutor netExecutor = new NetExecutor(request);
        int resultCode = netExecutor.getCode();
        Message message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = resultCode;
        message.obj = netExecutor.getBody();
        handler.sendMessage(message);
    }
}
