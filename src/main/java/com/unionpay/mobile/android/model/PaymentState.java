/*
 * Mutable holder of one payment session's data, shared by reference: EngineBinding creates one and
 * passes that same object to the engine, so anyone reading these public fields sees every write.
 * Fields mix raw JSON objects and arrays with parsed strings, flags and counters. The constructor
 * sets each field's starting value, after which fields are read and replaced directly with no
 * accessors. getChannelType derives a two-value channel code from channelInfo.
 */
package com.unionpay.mobile.android.model;

import com.unionpay.mobile.android.engine.ChannelInfo;
import com.unionpay.mobile.android.views.order.OrderDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentState {
  /**
   * Static, so one flag is shared by every instance in the process; the constructor leaves it
   * untouched.
   */
  public static boolean verbose = false;

  public String version;
  public String merchantName;
  public boolean loadFailed;
  public String tradeNo;
  public JSONArray menus;
  public JSONObject config;
  public JSONObject pluginInfo;
  public String pluginName;
  public String pluginVersion;
  public String hint;
  public HashMap<String, String> params;
  public List<Displayable> pageItems;
  public String payerName;
  public String payerId;
  public JSONArray history;
  public String errorTitle;
  public JSONObject sessionData;
  public JSONObject response;
  public JSONObject request;
  public String signature;
  public JSONArray extras;
  public boolean paused;
  public String cardHolder;
  public String cardNo;
  public JSONObject challenge;
  public JSONArray tokens;
  public String remark;
  public JSONObject payInfo;
  public JSONArray payTypes;
  public ChannelInfo channelInfo;
  public boolean inProgress;
  public boolean finished;
  public boolean validated;
  public String status;
  public int errorCode;
  public String errorMessage;
  public String transId;
  public String merchantId;
  public String orderId;
  public String orderNumber;
  public JSONArray items;
  public boolean hasCoupon;
  public String couponId;
  public JSONArray coupons;
  public JSONObject bankInfo;
  public JSONObject cardInfo;
  public JSONObject userInfo;
  public List<Displayable> displayItems;
  public JSONArray cardList;
  public JSONArray bankList;
  public String cardNumber;
  public String bankName;
  public String bankCode;
  public int cardType;
  public String issuer;
  public String expiry;
  public String cvv2;
  public JSONObject riskInfo;
  public JSONObject riskResult;
  public String riskToken;
  public int pageIndex;
  public String payChannel;
  public String bindId;
  public String provider;
  public String currency;
  public String amountText;
  public JSONObject bizContext;
  public JSONObject bizResult;
  public boolean isCreditCard;
  public boolean isDebitCard;
  public boolean isSaved;
  public boolean isEditable;
  public JSONObject resultObject;
  public String resultCode;
  public String resultMessage;
  public String callbackUrl;
  public String redirectUrl;
  public String sessionId;
  public String transactionNo;
  public boolean hasSmsCode;
  public int smsCodeLength;
  public int retryCount;
  public int defaultTextColor;
  public int defaultBgColor;
  public String pinHint;
  public String pinValue;
  public String phoneNumber;
  public JSONObject extraInfo;
  public boolean isAgreed;
  public String agreementUrl;
  public String backPage;
  public String nextPage;
  public boolean isSecure;
  public String authCode;
  /**
   * These last fields are not set by the constructor, so they hold Java's default null until
   * assigned.
   */
  public JSONArray cardInputRules;
  public JSONObject cardNotice;
  public JSONObject agreement;
  public JSONArray openRules;
  public String openRulesTitle;
  public String openRulesHeading;
  public String openRulesNotice;
  public String helpUrl;

  /**
   * Some strings start as "" and others as null, so the latter need a null check before use; e.g.
   * cardNo starts as "" but cardNumber as null, and status starts as "0".
   */
  public PaymentState() {
    version = "1.8";
    merchantName = null;
    loadFailed = false;
    tradeNo = null;
    menus = null;
    config = null;
    pluginInfo = null;
    pluginName = null;
    pluginVersion = null;
    hint = "";
    params = null;
    pageItems = null;
    payerName = null;
    payerId = null;
    history = null;
    errorTitle = null;
    sessionData = null;
    response = null;
    request = null;
    signature = null;
    extras = null;
    paused = false;
    cardHolder = "";
    cardNo = "";
    challenge = null;
    tokens = null;
    remark = "";
    payInfo = null;
    payTypes = null;
    channelInfo = null;
    inProgress = false;
    finished = false;
    validated = false;
    status = "0";
    errorCode = 0;
    errorMessage = "";
    transId = null;
    merchantId = null;
    orderId = "";
    orderNumber = "";
    items = null;
    hasCoupon = false;
    couponId = null;
    coupons = null;
    bankInfo = null;
    cardInfo = null;
    userInfo = null;
    displayItems = null;
    cardList = null;
    bankList = null;
    cardNumber = null;
    bankName = "";
    bankCode = "";
    cardType = 0;
    issuer = "";
    expiry = "";
    cvv2 = "";
    riskInfo = null;
    riskResult = null;
    riskToken = null;
    pageIndex = 0;
    payChannel = "";
    bindId = null;
    provider = null;
    currency = null;
    amountText = null;
    bizContext = null;
    bizResult = null;
    isCreditCard = false;
    isDebitCard = false;
    isSaved = false;
    isEditable = false;
    resultObject = null;
    resultCode = null;
    resultMessage = null;
    callbackUrl = null;
    redirectUrl = null;
    sessionId = null;
    transactionNo = null;
    hasSmsCode = false;
    smsCodeLength = 0;
    retryCount = 0;
    // The default colors are int values copied from OrderDefaults at construction, so later
    // changes there do not reach an existing state.
    defaultTextColor = OrderDefaults.textColor;
    defaultBgColor = OrderDefaults.backgroundColor;
    pinHint = null;
    pinValue = null;
    phoneNumber = null;
    extraInfo = null;
    isAgreed = false;
    agreementUrl = null;
    backPage = null;
    nextPage = null;
    isSecure = false;
    authCode = null;

    // Created here so that a fresh state's getChannelType reads a real type instead of taking the
    // null branch.
    channelInfo = new ChannelInfo();

    // Starts as an empty list with capacity 1, ready for rows to be added.
    pageItems = new ArrayList<Displayable>(1);
  }

  /**
   * Returns "2" when channelInfo.type is 2 or 3 and "1" otherwise, including when channelInfo has
   * been set to null; e.g. type 3 gives "2", type 0 gives "1".
   */
  public final String getChannelType() {
    String channelType = "1";
    if (channelInfo != null && (channelInfo.type == 2 || channelInfo.type == 3)) {
      channelType = "2";
    }
    return channelType;
  }
}
