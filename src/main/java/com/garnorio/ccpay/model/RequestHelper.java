/*
 * Factory helpers for server requests, plus a back stack utility. The new... methods only
 * construct UserSessionRequest or UserSessionTaskRequest objects. sendRequest builds, fills and
 * executes one in a single call, and popBackStackTo unwinds fragments down to a tagged entry.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

import java.lang.reflect.Type;

public class RequestHelper {

    public RequestHelper() {
        super();
    }

    public static UserSessionRequest newRequest(Context context, Type resultType, String method) {
        return new UserSessionRequest(context, resultType, method);
    }

    public static UserSessionTaskRequest newMultiRequest(Context context, Type resultType, boolean showLoading, String loadingMsg, String... methods) {
        return new UserSessionTaskRequest(context, resultType, showLoading, loadingMsg, methods);
    }

    public static UserSessionTaskRequest newRequestArray(Context context, Type resultType, String... methods) {
        return new UserSessionTaskRequest(context, resultType, methods);
    }

    public static void sendRequest(Context context, String method, PaymentParamsRequest params, boolean showLoading, String loadingMsg, ResultCallback callback) {
        // Without an explicit type, the reply is parsed as a map of ResultVo values with any
        // payload.
        sendRequest(context, method, params, showLoading, loadingMsg, callback, new UntypedResultMapType().getType());
    }

    public static void sendRequest(Context context, String method, PaymentParamsRequest params, boolean showLoading, String loadingMsg, ResultCallback callback, Type resultType) {
        UserSessionTaskRequest req = newMultiRequest(context, resultType, showLoading, loadingMsg, method);
        req.setParams(params);
        req.setCallback(callback);
        req.execute(1);
    }

    public static void popBackStackTo(String tag, FragmentManager manager) {
        // The index is counted down locally instead of re-reading the count, because popBackStack
        // is asynchronous and the count does not drop until the pops run.
        int backstack = manager.getBackStackEntryCount() - 1;

        // For a stack A, B, C with tag "A", C and B are popped and A stays on top; a tag that is
        // not on the stack pops every entry.
        while (backstack >= 0) {
            if (!TextUtils.equals(tag, manager.getBackStackEntryAt(backstack).getName())) {
                manager.popBackStack();
                --backstack;
            } else {
                return;
            }
        }
    }

}
