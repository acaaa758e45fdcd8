/*
 * Keeps a per-process tally of calls to public SDK entry points and condenses it into a string of
 * usage flags. A static LinkedHashMap is filled in the static initializer with every tracked name
 * mapped to zero. addInvoke bumps a name's count, and getInvokeFlags walks the map in insertion
 * order, emitting '1' for any name called at least once and '0' otherwise. All callers share the
 * map without any locking.
 */
package com.dataeye.cache;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApiCallCounter {
    /**
     * Insertion order matters because it fixes the position of each name's digit in the flag
     * string, so adding, removing or reordering names shifts every later flag.
     */
    private static LinkedHashMap invokeCounts;

    static {
        invokeCounts = new LinkedHashMap();
        initCounts();
    }

    /**
     * Can also be called later to zero every count. Re-putting an existing key in a LinkedHashMap
     * keeps its original position, so a reset leaves the flag order unchanged.
     */
    public static void initCounts() {
        invokeCounts.put("DCAgent_onResume", 0);
        invokeCounts.put("DCAgent_onPause", 0);
        invokeCounts.put("DCAgent_onKillProcessOrExit", 0);
        invokeCounts.put("DCAgent_initConfig", 0);
        invokeCounts.put("DCAgent_reportError", 0);
        invokeCounts.put("DCAgent_setDebugMode", 0);
        invokeCounts.put("DCAgent_setReportMode", 0);
        invokeCounts.put("DCAgent_setVersion", 0);

        invokeCounts.put("DCAccount_login", 0);
        invokeCounts.put("DCAccount_logout", 0);
        invokeCounts.put("DCAccount_setAccountName", 0);
        invokeCounts.put("DCAccount_setAccountType", 0);
        invokeCounts.put("DCAccount_setAge", 0);
        invokeCounts.put("DCAccount_setGameServer", 0);
        invokeCounts.put("DCAccount_setGender", 0);
        invokeCounts.put("DCAccount_setLevel", 0);
        invokeCounts.put("DCAccount_tag", 0);
        invokeCounts.put("DCAccount_unTag", 0);

        invokeCounts.put("DCCoin_gain", 0);
        invokeCounts.put("DCCoin_lost", 0);
        invokeCounts.put("DCCoin_setCoinNum", 0);

        invokeCounts.put("DCConfigParams_update", 0);

        invokeCounts.put("DCEvent_onEvent", 0);
        invokeCounts.put("DCEvent_onEventBegin", 0);
        invokeCounts.put("DCEvent_onEventEnd", 0);
        invokeCounts.put("DCEvent_onEventDuration", 0);
        invokeCounts.put("DCEvent_onEventCount", 0);
        invokeCounts.put("DCEvent_onEventBeforeLogin", 0);

        invokeCounts.put("DCItem_buy ", 0);
        invokeCounts.put("DCItem_get ", 0);
        invokeCounts.put("DCItem_consume ", 0);

        invokeCounts.put("DCMessageReceiver_onReceive", 0);

        invokeCounts.put("DCVirtualCurrency_onCharge", 0);
        invokeCounts.put("DCVirtualCurrency_onChargeSuccess", 0);
        invokeCounts.put("DCVirtualCurrency_onChargeOnlySuccess", 0);

        invokeCounts.put("DCCardsGame_gain", 0);
        invokeCounts.put("DCCardsGame_lost", 0);
        invokeCounts.put("DCCardsGame_play ", 0);

        invokeCounts.put("DCLevels_begin", 0);
        invokeCounts.put("DCLevels_complete", 0);
        invokeCounts.put("DCLevels_fail", 0);

        // These three keys were already put above, so these puts only set them to zero again and
        // add no new flag positions.
        invokeCounts.put("DCItem_buy ", 0);
        invokeCounts.put("DCItem_get ", 0);
        invokeCounts.put("DCItem_consume ", 0);

        invokeCounts.put("DCTask_begin", 0);
        invokeCounts.put("DCTask_complete", 0);
        invokeCounts.put("DCTask_fail", 0);

        invokeCounts.put("DCVirtualCurrency_paymentSuccess", 0);

        invokeCounts.put("DCAgent_getUid", 0);
        invokeCounts.put("DCAgent_setUploadInterval", 0);
        invokeCounts.put("DCAgent_uploadNow", 0);
        invokeCounts.put("DCAgent_getAccountId", 0);

        invokeCounts.put("DCItem_buyInLevel ", 0);
        invokeCounts.put("DCItem_getInLevel ", 0);
        invokeCounts.put("DCItem_consumeInLevel ", 0);

        invokeCounts.put("DCCoin_gainInLevel", 0);
        invokeCounts.put("DCCoin_lostInLevel", 0);

        invokeCounts.put("DCVirtualCurrency_paymentSuccessInLevel", 0);


    }

    /**
     * Names not already in the map are ignored rather than added, so only names registered by
     * initCounts are counted. The key must match exactly, including any trailing space. Null or
     * empty names return at once, and any exception is logged instead of thrown.
     */
    public static void addInvoke(String actionName) {
        try {
            if (invokeCounts == null || TextUtils.isEmpty(actionName)) {
                return;
            }
            if (invokeCounts.containsKey(actionName)) {
                Integer count = (Integer) invokeCounts.get(actionName);
                invokeCounts.put(actionName, Integer.valueOf(count.intValue() + 1));
            }
        } catch (Exception e) {
            DebugLog.logException("Invoke DCInterfaceCounter.addInvoke error, reason：" + e.getMessage(), e);
        }
    }

    /**
     * Example: if only the second registered name had been called, the result begins "01" and
     * every other digit is '0'. Counts above one still give '1', and the string length equals the
     * number of distinct keys.
     */
    public static String getInvokeFlags() {
        StringBuffer invokeFlags = new StringBuffer();
        Set<Map.Entry> entSet = invokeCounts.entrySet();
        for (Map.Entry ent : entSet) {
            invokeFlags.append(((Integer) ent.getValue()).intValue() > 0 ? "1" : "0");
        }
        return invokeFlags.toString();
    }
}
