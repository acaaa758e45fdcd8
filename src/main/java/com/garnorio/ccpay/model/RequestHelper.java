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

    public static UserSessionTaskRequest newMultiRequest(Context context, Type resultType, boolean retry, String Tag, String... methods) {
        return new UserSessionTaskRequest(context, resultType, retry, Tag, methods);
    }

    public static UserSessionTaskRequest newRequestArray(Context context, Type resultType, String... methods) {
        return new UserSessionTaskRequest(context, resultType, methods);
    }

    public static void sendRequest(Context context, String method, PaymentParamsRequest params, boolean retry, String tag, ResultCallback callback) {
        sendRequest(context, method, params, retry, tag, callback, new UntypedResultMapType().getType());
    }

    public static void sendRequest(Context context, String methods, PaymentParamsRequest params, boolean retry, String tag, ResultCallback callback, Type resultType) {
        UserSessionTaskRequest req = newMultiRequest(context, resultType, retry, tag, methods);
        req.setParams(params);
        req.setCallback(callback);
        req.execute(1);
    }

    public static void popBackStackTo(String Tag, FragmentManager manager) {
        int backstack = manager.getBackStackEntryCount() - 1;

        while (backstack >= 0) {
            if (!TextUtils.equals(Tag, manager.getBackStackEntryAt(backstack).getName())) {
                manager.popBackStack();
                --backstack;
            } else {
                return;
            }
        }
    }

}
