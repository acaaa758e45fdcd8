/*
 * Records in-game currency changes as internal events. Each gain or loss sends a
 * "_DESelf_Coin_Gain" or "_DESelf_Coin_Lost" event, then a "_DESelf_Coin_Num" balance event
 * through setCoinNum. The four public methods share two private recorders; they differ only in
 * whether a level id is passed and in the name given to ApiCallCounter.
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

public class DCCoin {

	/**
	 * Before init nothing is sent, not even the balance, because setCoinNum is reached only after
	 * this check. Empty coinType and levelId are left out, the level id goes under "levelsId", and
	 * the account level is added only when it is not zero.
	 */
	private static void recordLost(String coinId, String coinType, long lostAmount, long leftAmount, String levelId)
	{
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCCoin.lost() fail , DataEye SDK need init first!");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
	    params.put("id", coinId);
	    params.put("num", "" + lostAmount);
	    if (!TextUtils.isEmpty(coinType)) {
	    	params.put("coinType", coinType);
		}
	    
	    if (!TextUtils.isEmpty(levelId)) {
			params.put("levelsId", levelId);
		}
	    if (AccountHelper.getCurrentAccount().level != 0)
	    {
	    	params.put("accountLevel", "" + AccountHelper.getCurrentAccount().level );
	    }

	    DCEvent.onEvent("_DESelf_Coin_Lost", params);
	    setCoinNum(leftAmount, coinType);
	}
	
	private static void recordGain(String coinId, String coinType, long gainAmount, long leftAmount, String levelId)
	{
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCCoin.gain() fail , DataEye SDK need init first!");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
	    params.put("id", coinId);
	    params.put("num", "" + gainAmount);
	    if (!TextUtils.isEmpty(levelId)) {
			params.put("levelsId", levelId);
		}
	    
	    if (AccountHelper.getCurrentAccount().level != 0)
	    {
	    	params.put("accountLevel", "" + AccountHelper.getCurrentAccount().level );
	    }
	    
	    if (!TextUtils.isEmpty(coinType)) {
	    	params.put("coinType", coinType);
		}

	    DCEvent.onEvent("_DESelf_Coin_Gain", params);
	    setCoinNum(leftAmount, coinType);
	}
	
	
	/**
	 * 货币获取事件
	 * 
	 * @param coinId
	 * @param gainAmount
	 */
	public static void gain(String coinId, String coinType, long gainAmount, long leftAmount)	{
		// Counted here rather than in recordGain, and only after init, so a call before init
		// neither sends nor counts.
		recordGain(coinId, coinType, gainAmount, leftAmount,  null);

		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCCoin_gain");
		}
	}

	
	/**
	 * 指定关卡的货币获取事件
	 * 
	 * @param coinId
	 * @param gainAmount
	 */
	public static void gainInLevel(String coinId, String coinType, long gainAmount, long leftAmount, String levelId)	{
		// Same as gain but with the level id attached under "levelsId".
		recordGain(coinId, coinType, gainAmount, leftAmount,  levelId);
		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCCoin_gainInLevel");
		}
	}

	/**
	 * 货币使用事件
	 * 
	 * @param coinId
	 * @param lostAmount
	 */
	public static void lost(String coinId, String coinType, long lostAmount, long leftAmount)	{
		// Example: lost("gold", "soft", 20, 80) sends {id=gold, num=20, coinType=soft} and then a
		// balance event with total=80.
		recordLost(coinId, coinType,  lostAmount, leftAmount,  null);

		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCCoin_lost");
		}
	}


	/**
	 * 指定关卡的货币使用事件
	 * 
	 * @param coinId
	 * @param lostAmount
	 */
	public static void lostInLevel(String coinId, String coinType, long lostAmount, long leftAmount,String levelId)	{
		recordLost(coinId, coinType,  lostAmount, leftAmount,  levelId);

		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCCoin_lostInLevel");
		}
	}
	
	/**
	 * 货币数额
	 * 
	 * @param leftAmount
	 */
	public static void setCoinNum(long leftAmount, String coinType)	{
		// seq holds the current time in seconds, so two balance events in the same second share a
		// seq.
		Map<String, String> params = new HashMap<String, String>();
		params.put("total", "" + leftAmount);
		params.put("seq",  "" + Utils.currentTimeSeconds());
		if(!TextUtils.isEmpty(coinType))
		{
			params.put("coinType", coinType);
		}

		// Called directly, the event reaches CacheFactory.cacheRecord through DCEvent even before
		// init; only the counter below waits for init.
		DCEvent.onEvent("_DESelf_Coin_Num", params);	

		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCCoin_setCoinNum");
		}
	}

}
