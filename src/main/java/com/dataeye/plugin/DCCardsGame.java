package com.dataeye.plugin;

import com.dataeye.DCCoin;
import com.dataeye.DCEvent;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

public class DCCardsGame {
    /**
     * 收益
     *
     * @param roomId   房间号
     * @param accId    ID
     * @param cointype 货币类型
     * @param num      数量
     * @param leftAmount 透传给DCCoin.gain的数值
     */
    public static void gain(String roomId, String accId, String cointype,
                            long num, long leftAmount) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roomId", Utils.trimToEmpty(roomId));
        paramsMap.put("id", Utils.trimToEmpty(accId));
        // Only the ids and coin type go through Utils.trimToEmpty; num is sent as its plain decimal
        // text.
        paramsMap.put("num", num + "");
        paramsMap.put("coinType", Utils.trimToEmpty(cointype));
        DCEvent.onEvent("_DESelf_CG_Gain", paramsMap);
        // The raw accId and cointype, not the normalized ones, are passed on to DCCoin.
        DCCoin.gain(accId, cointype, num, leftAmount);
        if(CacheFactory.sdkInitialized){
            ApiCallCounter.addInvoke("DCCardsGame_gain");
        }
    }

    /**
     * 损失
     *
     * @param roomId   房间号
     * @param accId    ID
     * @param cointype 货币类型
     * @param num      数量
     * @param leftAmount 透传给DCCoin.lost的数值
     */
    public static void lost(String roomId, String accId, String cointype,
                            long num, long leftAmount) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roomId", Utils.trimToEmpty(roomId));
        paramsMap.put("id", Utils.trimToEmpty(accId));
        paramsMap.put("num", num + "");
        paramsMap.put("coinType", Utils.trimToEmpty(cointype));
        DCEvent.onEvent("_DESelf_CG_Lost", paramsMap);
        DCCoin.lost(accId, cointype, num, leftAmount);
        if(CacheFactory.sdkInitialized){
            ApiCallCounter.addInvoke("DCCardsGame_lost");
        }
    }

    /**
     * 牌局统计
     *
     * @param roomId    房间号
     * @param accId     ID
     * @param cointype  货币类型
     * @param num       输赢数量，正数为赢，否则为输
     * @param tax       税额
     * @param leftAmount 透传给gain/lost的数值
     */
    public static void play(String roomId, String accId, String cointype,
                            long num, long tax, long leftAmount) {
        // 数量为正数时为盈利局
        boolean win = num > 0;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roomId", Utils.trimToEmpty(roomId));
        paramsMap.put("id", Utils.trimToEmpty(accId));
        paramsMap.put("result", (win ? 1 : 0) + "");
        DCEvent.onEvent("_DESelf_CG_PlayCards", paramsMap);

        if (win) { // 盈利
            // gain and lost each send their own event and count their own call, so play raises one
            // extra event and counter per branch.
            gain(roomId, accId, cointype, Math.abs(num), leftAmount);
        } else { // 亏损
            lost(roomId, accId, cointype, Math.abs(num), leftAmount);
        }

        // 税额
        if (tax > 0) {
            // Tax is booked as a loss under a separate id, e.g. accId "u1" becomes "u1_tax", so it
            // is not mixed into the player's own balance.
            lost(roomId, accId + "_tax", cointype, tax, leftAmount);
        }
        if(CacheFactory.sdkInitialized){
            // This counter name ends with a space, unlike the names used in gain and lost.
            ApiCallCounter.addInvoke("DCCardsGame_play ");
        }
    }
}
