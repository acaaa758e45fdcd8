/*
 * Records item purchases, gains and uses as custom analytics events. Each public method hands its
 * arguments to one of three private senders. A sender returns at once unless the SDK is
 * initialized. Otherwise it builds a string map, using "-" for blank text, adds levelsId and the
 * account level when present, and passes the map to DCEvent.onEvent under a fixed event name. The
 * public method then counts the API call, again only after init. The InLevel variants pass a
 * levelsId, while the plain variants pass null, so their events carry no levelsId key.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 1.道具消耗：调用方法：consume
 * </p>
 * <p>
 * 2.道具获得：调用方法：get
 * </p>
 * <p>
 * 3.道具充值：调用方法：buy
 * </p>
 */
public class DCItem {
    /**
     * Builds the "_DESelf_ItemBuy" event. Numbers are stringified without checks, so itemCount 3
     * and virtualCurrency 120 become "3" and "120", and negative values pass through as they are.
     */
    private static void sendItemBuy(String itemId, String itemType,
                                    int itemCount, long virtualCurrency, String currencyType,
                                    String consumePoint, String levelsId) {
        // Nothing is sent before init, and the public caller reads the same flag before counting,
        // so a rejected call is neither reported nor counted.
        if (!CacheFactory.sdkInitialized) {
            DebugLog.logWarning("Invoke DCItem.buy() fail , DataEye SDK need init first!");
            return;
        }

        // A null or empty argument becomes "-". A whitespace-only string is not empty for
        // TextUtils.isEmpty, so it goes to trimToEmpty instead of becoming "-".
        String _itemId = "-";
        if (!TextUtils.isEmpty(itemId)) {
            _itemId = Utils.trimToEmpty(itemId);
        }
        String _itemType = "-";
        if (!TextUtils.isEmpty(itemType)) {
            _itemType = Utils.trimToEmpty(itemType);
        }
        String _currencyType = "-";
        if (!TextUtils.isEmpty(currencyType)) {
            _currencyType = Utils.trimToEmpty(currencyType);
        }
        String _consumePoint = "-";
        if (!TextUtils.isEmpty(consumePoint)) {
            _consumePoint = Utils.trimToEmpty(consumePoint);
        }

        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("itemId", _itemId);
        kvs.put("itemType", _itemType);
        kvs.put("itemCnt", String.valueOf(itemCount));
        kvs.put("virtualCurrency", String.valueOf(virtualCurrency));
        kvs.put("currencyType", _currencyType);
        kvs.put("consumePoint", _consumePoint);

        // Unlike the other text fields, levelsId is stored untrimmed. A null from buy() leaves the
        // key out entirely rather than storing "-".
        if (!TextUtils.isEmpty(levelsId)) {
            kvs.put("levelsId", levelsId);
        }

        // A level of 0 is treated as unset and omitted. The null check comes first because the
        // account is fetched again for each read.
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kvs.put("accountLevel", String.valueOf(AccountHelper.getCurrentAccount().level));
        }

        DCEvent.onEvent("_DESelf_ItemBuy", kvs);
    }

    /**
     * Has the same shape as sendItemBuy but carries a reason in place of the currency fields, and
     * reports under "_DESelf_ItemGet".
     */
    private static void sendItemGet(String itemId, String itemType,
                                    int itemCount, String reason, String levelsId) {
        if (!CacheFactory.sdkInitialized) {
            DebugLog.logWarning("Invoke DCItem.get() fail , DataEye SDK need init first!");
            return;
        }

        String _itemId = "-";
        if (!TextUtils.isEmpty(itemId)) {
            _itemId = Utils.trimToEmpty(itemId);
        }
        String _itemType = "-";
        if (!TextUtils.isEmpty(itemType)) {
            _itemType = Utils.trimToEmpty(itemType);
        }
        String _reason = "-";
        if (!TextUtils.isEmpty(reason)) {
            _reason = Utils.trimToEmpty(reason);
        }

        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("itemId", _itemId);
        kvs.put("itemType", _itemType);
        kvs.put("itemCnt", String.valueOf(itemCount));
        kvs.put("reason", _reason);

        if (!TextUtils.isEmpty(levelsId)) {
            kvs.put("levelsId", levelsId);
        }

        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kvs.put("accountLevel", String.valueOf(AccountHelper.getCurrentAccount().level));
        }

        DCEvent.onEvent("_DESelf_ItemGet", kvs);
    }

    /**
     * Is identical to sendItemGet except for the event name: consumption is reported as
     * "_DESelf_ItemUse".
     */
    private static void sendItemConsume(String itemId, String itemType,
                                        int itemCount, String reason, String levelsId) {
        if (!CacheFactory.sdkInitialized) {
            DebugLog.logWarning("Invoke DCItem.consume() fail , DataEye SDK need init first!");
            return;
        }

        String _itemId = "-";
        if (!TextUtils.isEmpty(itemId)) {
            _itemId = Utils.trimToEmpty(itemId);
        }
        String _itemType = "-";
        if (!TextUtils.isEmpty(itemType)) {
            _itemType = Utils.trimToEmpty(itemType);
        }
        String _reason = "-";
        if (!TextUtils.isEmpty(reason)) {
            _reason = Utils.trimToEmpty(reason);
        }

        Map<String, String> kvs = new HashMap<String, String>();
        kvs.put("itemId", _itemId);
        kvs.put("itemType", _itemType);
        kvs.put("itemCnt", String.valueOf(itemCount));
        kvs.put("reason", _reason);

        if (!TextUtils.isEmpty(levelsId)) {
            kvs.put("levelsId", levelsId);
        }

        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kvs.put("accountLevel", String.valueOf(AccountHelper.getCurrentAccount().level));
        }

        DCEvent.onEvent("_DESelf_ItemUse", kvs);
    }

    /**
     * 获得道具事件，例如游戏中获得一件新装备可以调用此 API 来统计该事件。
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param reason 道具获取原因
     */
    public static void get(String itemId, String itemType,
                           int itemCount, String reason) {
        // Sending happens before counting. The counter tag keeps its trailing space, so any code
        // matching these tags must include it.
        sendItemGet(itemId, itemType, itemCount, reason, null);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_get ");
        }
    }

    /**
     * 获得道具事件，例如游戏中获得一件新装备可以调用此 API 来统计该事件。
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param reason 道具获取原因
     * @param levelsId 道具在哪个关卡、副本获得
     */
    public static void getInLevel(String itemId, String itemType,
                                  int itemCount, String reason, String levelsId) {
        sendItemGet(itemId, itemType, itemCount, reason, levelsId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_getInLevel ");
        }
    }

    /**
     * 消耗道具事件，例如游戏中需要道具升级等过程，可以调用此API来统计该事件。
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param reason 道具消耗原因
     */
    public static void consume(String itemId, String itemType,
                               int itemCount, String reason) {
        sendItemConsume(itemId, itemType, itemCount, reason, null);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_consume ");
        }
    }

    /**
     * 消耗道具事件，例如游戏中需要道具升级等过程，可以调用此API来统计该事件。
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param reason 道具消耗原因
     * @param levelsId 道具在哪个关卡、副本消耗
     */
    public static void consumeInLevel(String itemId, String itemType,
                                      int itemCount, String reason, String levelsId) {
        sendItemConsume(itemId, itemType, itemCount, reason, levelsId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_consumeInLevel ");
        }
    }

    /**
     * <p>
     * 道具充值，例如游戏中充值游戏币之后可以获得道具就可以调用该方法
     * </p>
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param virtualCurrency 道具价格，道具对应多少游戏币
     * @param currencyType 虚拟货币类型
     * @param consumePoint 虚拟货币消耗点
     */
    public static void buy(String itemId, String itemType,
                           int itemCount, long virtualCurrency, String currencyType,
                           String consumePoint) {
        sendItemBuy(itemId, itemType, itemCount, virtualCurrency, currencyType, consumePoint, null);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_buy ");
        }
    }

    /**
     * <p>
     * 道具充值，例如游戏中充值游戏币之后可以获得道具就可以调用该方法
     * </p>
     *
     * @param itemId 道具唯一标识
     * @param itemType 道具类型
     * @param itemCount 道具个数
     * @param virtualCurrency 道具价格，道具对应多少游戏币
     * @param currencyType 虚拟货币类型
     * @param consumePoint 虚拟货币消耗点
     * @param levelsId 道具在哪个关卡、副本获得
     */
    public static void buyInLevel(String itemId, String itemType,
                                  int itemCount, long virtualCurrency, String currencyType,
                                  String consumePoint, String levelsId) {
        sendItemBuy(itemId, itemType, itemCount, virtualCurrency, currencyType, consumePoint, levelsId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCItem_buyInLevel ");
        }
    }
}
