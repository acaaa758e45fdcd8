package com.dataeye;

import android.text.TextUtils;

import com.dataeye.model.PaymentRecord;
import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中充值游戏币之后可以获得道具就可以调用该方法
 */
public class DCVirtualCurrency {
    /**
     * Guards on a current account rather than the init flag. On success, the payment is cached as
     * an PaymentRecord and then uploaded asynchronously.
     */
    private static void sendPaymentSuccess(String orderId, String orderName,
                                           double currencyAmount, String virtualCurrencyType,
                                           String paymentType, String levelsId) {
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCVirtualCurrency.paymentSuccess() fail , DataEye SDK need init first!");
            return;
        }

        // Zero is rejected as well as negatives, e.g. 0 or -5 is dropped. The rejection is
        // reported as a "fail" debug event carrying the original orderId.
        if (currencyAmount <= 0) {
            DebugLog.logWarning("Invoke DCVirtualCurrency.paymentSuccess() fail，reason: currencyAmount<0 ");
            DebugLog.reportDebugEvent("pay", "paymentSuccess", "fail", new Object[]{orderId, currencyAmount, virtualCurrencyType, 0, paymentType});
            return;
        }

        // The level is read once and stored in the cached entry, so the entry keeps the level at
        // the time of payment.
        int accountLevel = AccountHelper.getCurrentAccount().level;
        // The flag tells whether the account had paid before; lastPayTime holds the last pay time.
        boolean paidBefore = AccountHelper.getCurrentAccount().lastPayTime != 0;
        AccountHelper.setLastPayTime(Utils.currentTimeSeconds());
        // Null or empty text becomes "" here, unlike the "-" default in DCItem and DCTask.
        String _virtualCurrencyType = TextUtils.isEmpty(virtualCurrencyType) ? "" : virtualCurrencyType;
        String _paymentType = TextUtils.isEmpty(paymentType) ? "" : paymentType;
        String _orderName = TextUtils.isEmpty(orderName) ? "" : orderName;
        Map<String, String> custom = new HashMap<String, String>();
        if (!TextUtils.isEmpty(levelsId)) {
            custom.put("levelsId", levelsId);
        }
        // The key is "OrderId" with a capital O, and it is added only when orderId is non-empty.
        if (!TextUtils.isEmpty(orderId)) {
            custom.put("OrderId", orderId);
        }
        // 放入缓存
        CacheFactory.cacheRecord(new PaymentRecord(currencyAmount, 0, _virtualCurrencyType, _paymentType, Utils.currentTimeSeconds(), _orderName, accountLevel, paidBefore, custom));
        DebugLog.reportDebugEvent("pay", "paymentSuccess", "succ", new Object[]{orderId, currencyAmount, _virtualCurrencyType, 0, _paymentType});
        // 上报
        CacheFactory.uploadAsync(false);
    }

    /**
     * 游戏中充值游戏币之后可以获得道具就可以调用该方法
     *
     * @param orderId            订单ID
     * @param orderName          充值的内容，如购买XX游戏币XX个
     * @param currencyAmount     货币的数量，必须大于 0
     * @param virtualCurrencyType 货币的类型
     * @param paymentType        订单充值的来源
     */
    public static void paymentSuccess(String orderId, String orderName, double currencyAmount, String virtualCurrencyType, String paymentType) {
        sendPaymentSuccess(orderId, orderName, currencyAmount, virtualCurrencyType, paymentType, null);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCVirtualCurrency_paymentSuccess");
        }
    }

    /**
     * 游戏中充值游戏币之后可以获得道具就可以调用该方法
     *
     * @param orderId            订单ID
     * @param orderName          充值的内容，如购买XX游戏币XX个
     * @param currencyAmount     货币的数量，必须大于 0
     * @param virtualCurrencyType 货币的类型
     * @param paymentType        订单充值的来源
     * @param levelsId           购买道具的关卡、副本
     */
    public static void paymentSuccessInLevel(String orderId, String orderName, double currencyAmount, String virtualCurrencyType, String paymentType, String levelsId) {
        sendPaymentSuccess(orderId, orderName, currencyAmount, virtualCurrencyType, paymentType, levelsId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCVirtualCurrency_paymentSuccessInLevel");
        }
    }
}
