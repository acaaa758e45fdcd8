/*
 * Polls the payment service on a worker thread until an order's payment settles. run shows a
 * loading dialog, runs checkOrderPaid, then dismisses the dialog. checkOrderPaid sleeps one
 * second, sends one synchronous request, and then either recurses, reports a final status or shows
 * an error. UI work is posted as small runnables to a main-looper Handler, and those runnables
 * read activity and loadingDialog directly.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.solbetix.json.JsonUtils;
import com.solbetix.net.EasyRequest;
import com.garnorio.common.LoadingDialog;
import com.garnorio.common.RequestFactory;
import com.garnorio.network.RequestParams;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.component.vo.ResultVo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/** 
 * 支付状态检查类
 *
 */
class PayStatusChecker extends Thread {

	/**支付窗体对象*/
	Activity activity;
	/**充值中弹框*/
	LoadingDialog loadingDialog;

	/**
	 * Bound to the main looper so the toast, dialog and result runnables run on the UI thread, not
	 * on this worker thread.
	 */
	private Handler handler;
	/**检查重试次数*/
	private int retryCount = 0;
	/**订单信息*/
	private OrderInfoVo orderInfo;

	final GameCardPay owner;

	/**
	 * @param activity  支付窗体
	 */
	public PayStatusChecker(GameCardPay owner, Activity activity, OrderInfoVo orderInfo) {
		this.owner = owner;
		this.activity = activity;
		this.orderInfo = orderInfo;
		handler = new Handler( Looper.getMainLooper());
	}
	
	/**
	 * 显示提示信息
	 * @param msg
	 */
	private void showToast(String msg){
		handler.postDelayed(new ShowToastRunnable(this , msg), 1l);
	}
	
	/**
	 * 显示支付加载中提示
	 */
	private void showLoading(){
		handler.postDelayed(new ShowLoadingRunnable(this), 1l);
	}
	
	/**
	 * 通知调用方支付结果
	 * @param status
	 */
	private void notifyStatus(final String status){
		handler.postDelayed(new PayResultReturner(this , status), 1l);
	}
	
	/**
	 * 取消加载中
	 */
	private void dismissLoading(){
		handler.postDelayed(new DismissLoadingRunnable(this), 1l);
	}

    /**
     * 检查订单是否已支付
     */
	public void checkOrderPaid() {
		try {
			sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// Each call sleeps before it checks. With retryCount starting at 0 there are 20 requests,
		// and a 21st call, about 21 seconds in, reports 0001 instead.
		if(retryCount == 20){
			notifyStatus("0001");
			showToast(activity.getString(R.string.pay_status_0001_1));
			return;
		}
		retryCount++;
		PaymentParamsRequest req = new PaymentParamsRequest(activity);
		req.addMethod("payment.checkOrderPaid").put("transaction_no", orderInfo.transactionNo);
		String data = req.getData();
		// The method name appears both in the URL path and as the key looked up in the response
		// map below.
		String url = String.format("%s/apicenter/%s/%s", RequestParams.baseUrl(activity), "payment.checkOrderPaid",req.getUrlSuffix());
		EasyRequest request = RequestFactory.create(activity.getApplicationContext(), 1, url).addParameter("data", data);
		String result = null;
		HttpStack stack= new HurlStack();
		try {
			// Runs synchronously on this thread. A non-200 status leaves result null, which falls
			// into the retry branch.
			HttpResponse response = stack.performRequest(request, new HashMap<String, String>());
			if(response.getStatusLine().getStatusCode() == 200){
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			if(!TextUtils.isEmpty(result)){
				Map<String, ResultVo> map = (Map<String, ResultVo>) JsonUtils.fromJson(result, new ResultMapToken(this).getType());
				ResultVo resultVo = map.get("payment.checkOrderPaid");
				if(resultVo.isSuccess){ //请求成功
					String status = ((Map<String,String>)resultVo.results).get("status");
					String message = ((Map<String,String>)resultVo.results).get("message");
					// Only 0001, 0000 and 0002 are handled; any other status ends the check with
					// no toast and no notification.
					if(TextUtils.equals(status, "0001")){//充值中
						//重新检测
						checkOrderPaid();
					}else if(TextUtils.equals(status, "0000")||TextUtils.equals(status, "0002")){//已有支付结果
						showToast(message);
						//支付完成
						notifyStatus(status);
					}
				}else{//失败了
					showToast(resultVo.msg);
				}
			}else{
				//重新检测
				checkOrderPaid();
			}
		} catch (Exception e) {
			// Any failure, including a parse error, reports 0001 without a toast and ends the
			// retries.
			e.printStackTrace();
			notifyStatus("0001");
		}
	}

	@Override
	public void run() {
		//显示支付加载中
		showLoading();
		retryCount = 0;
		checkOrderPaid();
		//取消支付加载中
		dismissLoading();
	}
}
