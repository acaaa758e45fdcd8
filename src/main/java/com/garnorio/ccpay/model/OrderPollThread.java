/*
 * Background thread that asks the server once a second whether a recharge card order has been
 * paid. run posts a loading dialog, polls, and then posts the dialog's dismissal. Every UI step
 * goes through a Handler on the main looper as a small Runnable (ShowToastTask, ShowProgressTask,
 * PollResultReturner, DismissProgressTask), and these read this thread's activity and
 * progressDialog fields. pollOrder calls itself once per retry. A final status reaches the screen
 * through PollResultReturner, which sets the activity result and presses back.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.toolbox.HurlStack;
import com.solbetix.json.JsonUtils;
import com.solbetix.net.EasyRequest;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.common.LoadingDialog;
import com.garnorio.common.RequestFactory;
import com.garnorio.network.RequestParams;
import com.garnorio.component.vo.ResultVo;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class OrderPollThread extends Thread {
    final RechargeCardPay owner;
    /**
     * Package-visible so that the posted Runnables can reach the activity.
     */
    Activity activity;
    private OrderInfoVo orderInfo;

    private Handler handler;

    /**
     * Number of checks made so far; pollOrder stops once this reaches 20.
     */
    private int retryCount = 0;

    /**
     * Written by ShowProgressTask and read by DismissProgressTask, and both run on the main
     * thread.
     */
    LoadingDialog progressDialog;

    public OrderPollThread(RechargeCardPay pay, Activity activity, OrderInfoVo orderInfo) {
        super();
        this.owner = pay;
        this.activity = activity;
        this.orderInfo = orderInfo;
        // 将handler与主线程的消息循环关联起来
        handler = new Handler(Looper.getMainLooper());
    }

    private void postToast(String msg) {
        // Toasts are posted to the main thread rather than shown from this background thread.
        handler.postDelayed(new ShowToastTask(this, msg), 1);
    }

    private void showProgress() {
        handler.postDelayed(new ShowProgressTask(this), 1);

    }

    /**
     * Reports a final status code to the activity through PollResultReturner on the main thread.
     */
    private void postFinish(String payStatus) {
        handler.postDelayed(new PollResultReturner(this, payStatus), 1);
    }

    private void dismissProgress() {
        handler.postDelayed(new DismissProgressTask(this), 1);
    }

    // 每秒查询一次订单状态，最多查询 20 次
    public void pollOrder() {
        // The one-second wait comes before every check, including the first, so 20 checks take at
        // least 20 seconds before the timeout status is reported.
        try {
            sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Once 20 checks have been counted, the timeout text is shown and "0001" is returned
        // without another request. The count starts at 0 and each request raises it by one, so the
        // 21st call lands here.
        if (retryCount == 20) {

            postToast(activity.getString(R.string.pay_status_0001_1));
            postFinish("0001");
            return;
        }
        retryCount++;
        PaymentParamsRequest paramGetter = new PaymentParamsRequest(activity);
        // transaction_no is the only option sent with payment.checkOrderPaid.
        TreeMap orderParam = paramGetter.addMethod("payment.checkOrderPaid");
        orderParam.put("transaction_no", orderInfo.transactionNo);

        final String checkOrderData = paramGetter.getData();
        // The URL has the form baseUrl/apicenter/payment.checkOrderPaid/suffix, and getData()'s
        // output is sent as the "data" parameter.
        String url = String.format("%s/apicenter/%s/%s", RequestParams.baseUrl(activity), "payment.checkOrderPaid", paramGetter.getUrlSuffix());
        final EasyRequest request = RequestFactory.create(activity.getApplicationContext(), 1, url).addParameter("data", checkOrderData);
        HurlStack stack = new HurlStack();
        try {
            // HurlStack.performRequest runs the HTTP call synchronously on this thread, so the
            // response is handled inline without a Volley queue.
            HttpResponse response = stack.performRequest(request, new HashMap<String, String>());

            String content = null;
            // A non-200 status leaves content null, and the empty check below then polls again.
            if (response.getStatusLine().getStatusCode() == 200)
                content = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (TextUtils.isEmpty(content))
                pollOrder();
            else {
                // The response maps each method name to its ResultVo; only the
                // payment.checkOrderPaid entry is read.
                Map<String, ResultVo<Map<String, String>>> results = (Map<String, ResultVo<Map<String, String>>>) JsonUtils.fromJson(content,
                        new PollResultToken(this).getType());
                ResultVo<Map<String, String>> result = results.get("payment.checkOrderPaid");
                if (result.isSuccess) {

                    String status = result.results.get("status");
                    String msg = result.results.get("message");

                    // "0001" polls again. "0000" and "0002" end polling with the server's message
                    // and that status. Any other status ends polling with no toast and no result.
                    if (TextUtils.equals(status, "0001"))
                        pollOrder();
                    else if (TextUtils.equals(status, "0000") || TextUtils.equals(status, "0002")) {
                        postToast(msg);
                        postFinish(status);

                    }
                } else
                    postToast(result.msg);

            }
        } catch (Exception e) {
            // Any exception, including a parse failure or a missing entry, ends polling with
            // status "0001".
            e.printStackTrace();
            postFinish("0001");
        }
    }

    @Override
    public void run() {
        // The dialog is posted before polling starts and its dismissal after pollOrder returns, so
        // it stays up across the whole run of checks.
        showProgress();

        // Resetting the count gives each run a fresh budget of 20 checks.
        retryCount = 0;
        pollOrder();
        dismissProgress();

    }

}
