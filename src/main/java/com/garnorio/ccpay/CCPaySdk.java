/*
 * Serves as the payment SDK's single shared entry point. init keeps the application context,
 * repoints the library's resource id fields at the host app's ids, and starts framework, channel
 * and statistics setup. login either reports a cached session straight to the listener or opens a
 * login dialog. pay hands order creation to PaymentRequests with a callback bound to this
 * instance. The floating bar is built after a delay when first needed and shown again after that.
 */
package com.garnorio.ccpay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.dataeye.DCAgent;
import com.solbetix.core.AppFramework;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.model.ChannelManager;
import com.garnorio.ccpay.model.DataeyeAppIdLoader;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.user.dialog.LoginDialog;
import com.garnorio.ccpay.user.dialog.RechargePopupDialog;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.BarLayout;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CCPaySdk{
	private static CCPaySdk instance;
	public Context appContext;

	public BarLayout barLayout;
	public HashMap<String,PayListener> payListeners = new HashMap<String,PayListener>();
	
	public static class Stats{
		
		/**
		 * Statistics setup starts by loading the Dataeye app id, and StatsInitCallback gets this
		 * object and the context for the rest.
		 */
		public void initialize(final Context context){
			DataeyeAppIdLoader.loadDataeyeAppId(context, new StatsInitCallback(this, context));
		}
		
		@SuppressWarnings("unused")
		public static void onPause(Context context){
			DCAgent.onPause(context);
		}
		
		@SuppressWarnings("unused")
		public static void onResume(Context context){
			DCAgent.onResume(context);
		}
	}
	private Stats stats;
	/**
	 * Creates one Stats on first use, without locking; init is its caller here.
	 */
	private Stats getStats(){
		if(stats == null){
			stats = new Stats();
		}
		return stats;
	}
	private CCPaySdk() {
	}
	final void showBarLayout(final Activity activity){
		if(barLayout == null){
			// new Handler() binds to the calling thread's looper, so this must run on a thread
			// that has one; the task runs after 1000 ms.
			new Handler().postDelayed(new ShowBarLayoutTask(this,activity), 1000);
		}else{
			barLayout.show();
		}
	}

	/*
	 * 处理一下资源文件ID
	 */
	public static void disposeResourctID(Context context) {

		String packageName = context.getPackageName();
		// The library's own package keeps its R ids unchanged.
		if (TextUtils.equals(packageName, "com.garnorio.ccpay")) {
			return;
		}
		Resources rs = context.getResources();
		// 处理一下所有资源文件ID
		try {
			String[] rsNameList = {
					"com.garnorio.ccpay.R$id",
					"com.garnorio.ccpay.R$layout",
					"com.garnorio.ccpay.R$string",
					"com.garnorio.ccpay.R$drawable",
					"com.garnorio.ccpay.R$style",
					"com.garnorio.ccpay.R$anim",
					"com.garnorio.ccpay.R$color" };
			for (int k = 0; k < rsNameList.length; k++) {
				String rsName = rsNameList[k];
				// 获取id类
				Class idClass = Class.forName(rsName);
				// 读取所有字段
				Field[] fields = idClass.getDeclaredFields();
				// 获取id的类型
				String type = idClass.getSimpleName();
				// For a nested R class getSimpleName already gives the type, such as layout; the
				// split applies only if a $ remains and keeps the part after it.
				if (type.indexOf("$") != -1) {
					String[] temp = type.split("\\$");
					type = temp[1];
				}
				// Each static field gets the host's id of the same name and type, so R.layout.x
				// takes the host's layout id named x.
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					// 获取ID的值
					int value = rs.getIdentifier(field.getName(), type,
							packageName);
					field.setAccessible(true);
					// A name absent in the host resolves to 0 and is still written; any exception
					// stops the remaining types and is printed.
					field.set(idClass, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static CCPaySdk getInstance(){
		// Locking on the class keeps creation to one instance across threads.
		synchronized(CCPaySdk.class){
			if(instance == null){
				instance = new CCPaySdk();
			}
			return instance;
		}
	}

	public void init(Context appContext) {
		this.appContext = appContext.getApplicationContext();
		// Remapping runs before the other setup, so later lookups through the library's R classes
		// get the host's ids.
		disposeResourctID(appContext);
		AppFramework.getInstance().init(appContext.getApplicationContext());
		ChannelManager.getInstance().init(appContext.getApplicationContext());
		getStats().initialize(appContext);
	}

	/* 
	 * 登录入口
	 */
	public void login(final Activity activity,final LoginListener listener){
		String token = UserSession.getToken();
		// 如果本地有保存 token
		UserInfo userInfo = UserSession.getUserInfo(); 
		// A cached session needs both a non-empty token and saved user info, or the dialog path
		// runs.
		if (!TextUtils.isEmpty(token) && userInfo!=null) {
			
			// 后台刷新信息
			UserSession.refreshProfile(activity);
	
			// Success is reported from the cached values, not from the refresh result.
			listener.onComplete(new LoginResult(true, userInfo.id, userInfo.display_name, token));
			// 侧浮动图标去除
			showBarLayout(activity);
			new RechargePopupDialog(activity);
			
		} else {
			// The dialog's outcome reaches the listener through this handler, which also holds
			// this instance and the activity.
			LoginDialog dialog = new LoginDialog(activity,new LoginResultHandler(this,activity,listener));
			dialog.show();
		}
	}
	
	public void pay(Context context, String productId, String orderNo,PayListener listener) {
		// Without an amount, null is passed on.
		pay(context,productId,null,orderNo,listener);
	}
	
	public void pay(Context context, String productId, String amount, String orderNo, PayListener listener) {
		// The payment outcome reaches the listener through PayOrderCallback, built with this
		// instance and the context.
		PaymentRequests.createOrder(context,productId,amount, orderNo, new PayOrderCallback(this,listener,context));
	}
}
