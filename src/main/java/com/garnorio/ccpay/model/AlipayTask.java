/*
 * Runs the Alipay SDK payment off the main thread and reports it back on the main thread.
 * doInBackground calls payInBackground, which passes the pay string to PayTask and parses the
 * reply into a PayResult. onPostExecute then hands that result to handleResult. Only a "9000"
 * status reaches the listener, rewritten to "0000" so it matches the code the other payment paths
 * report.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;

class AlipayTask extends AsyncTask<Object, Object, PayResult> {

    private final PayListener listener;
    private final Activity activity;
    private final String payString;
    private final OrderInfoVo orderInfo;

    AlipayTask(Activity activity, String payString, PayListener listener, OrderInfoVo orderInfo) {
        super();
        this.activity = activity;
        this.payString = payString;
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    protected PayResult payInBackground(Object... params) {
        // PayTask.pay blocks until the payment screen returns, which is why it is called from
        // doInBackground.
        String result = new PayTask(this.activity).pay(this.payString);
        if (!TextUtils.isEmpty(result)) {
            String memo = null;
            String resultStatus = null;
            // The reply is split on ";" into segments. resultStatus and memo are picked up only
            // when their segments come before the result segment, because the method returns as
            // soon as it builds the PayResult.
            for (String ss : result.split(";")) {
                if (ss.startsWith("resultStatus={")) {
                    resultStatus = AlipayPayment.extractOrderField(ss, "resultStatus");
                }

                if (ss.startsWith("memo={")) {
                    memo = AlipayPayment.extractOrderField(ss, "memo");
                }

                if (ss.startsWith("result={")) {
                    String orderResult = AlipayPayment.extractOrderField(ss, "result");
                    // the order result is a query string; parse it through a dummy URL
                    Uri uri = Uri.parse("http://www?" + orderResult.replace("\"", ""));
                    PayResult payResult = new PayResult(resultStatus, uri.getQueryParameter("subject"),
                            uri.getQueryParameter("body"), uri.getQueryParameter("total_fee"),
                            uri.getQueryParameter("out_trade_no"), memo);
                    return payResult;
                }
            }
        }
        // An empty reply, or one without a result segment, yields null, which handleResult
        // ignores.
        return null;
    }

    protected void handleResult(PayResult result) {
        // Any status other than "9000", a null result or a missing listener leaves the activity
        // open with no callback.
        if (result != null && TextUtils.equals(result.statusCode, "9000") && this.listener != null) {
            result.statusCode = "0000";
            result.msg = this.activity.getString(R.string.pay_status_0000);
            this.listener.onComplete(result);
            this.orderInfo.paySuccess = true;
            this.activity.finish();
        }
    }

    @Override
    protected PayResult doInBackground(Object... params) {
        return payInBackground(params);
    }

    @Override
    protected void onPostExecute(PayResult paymentResult) {
        handleResult(paymentResult);
    }
}
