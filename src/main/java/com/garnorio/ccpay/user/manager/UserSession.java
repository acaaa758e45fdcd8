/*
 * Keeps the logged-in user in two SharedPreferences files. "userInfo" holds the UserInfo JSON plus
 * separate token and UserId keys, and "username" holds the login name. It also sends the profile
 * and wealth requests whose callbacks write back into that store. Reads parse the stored JSON
 * through getUserInfo. Updates change one field of the parsed object and rewrite the whole JSON
 * through saveUserInfo.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.solbetix.json.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.model.RequestHelper;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;
import java.util.TreeMap;

public class UserSession extends RequestHelper {

    /**
     * Only looks for an '@', so "a@" counts and "name.example" does not.
     */
    public static boolean isEmail(String value) {
        return value.contains("@");
    }


    /**
     * Length alone decides: any 11-character string passes, such as "12345678901" or
     * "abcdefghijk".
     */
    public static boolean isPhoneNumber(String value) {
        return (value.length() == 11);
    }



    /**
     * Prefs come from CCPaySdk's appContext, not from the Context arguments passed to this class's
     * methods, so the SDK instance must be set up first.
     */
    public static SharedPreferences getUserPrefs() {
        return CCPaySdk.getInstance().appContext.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }


    public static SharedPreferences getUsernamePrefs() {
        return CCPaySdk.getInstance().appContext.getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
    }


    /**
     * Returns "" when no name has been saved.
     */
    public static String getUsername() {
        SharedPreferences sp = getUsernamePrefs();
        return sp.getString("username", "");
    }


    // 保存登录名称
    public static void saveUsername(Context context, String username) {
        SharedPreferences userInfoPrefs = UserSession.getUsernamePrefs();
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        editor.putString("username", username);
        // commit() writes to disk synchronously on the calling thread.
        editor.commit();
    }


    /**
     * Returns "" when no session is stored. updateProfileWithCode sends this value as
     * authorization_token.
     */
    public static String getToken() {
        SharedPreferences sp = getUserPrefs();
        return sp.getString("token", "");
    }


    /**
     * Writes the whole object as JSON plus the token and id as separate keys; a null userInfo
     * clears the session.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        if (userInfo == null) {
            clearSession();
            return;
        }
        SharedPreferences userInfoPrefs = UserSession.getUserPrefs();
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        String json = JsonUtils.toJson(userInfo);
        editor.putString("userinfo", json);
        editor.putString("token", userInfo.token);
        // The int id is stored as text, so 42 becomes "42", which is what getUserId returns.
        editor.putString("UserId", userInfo.id + "");
        editor.commit();
    }


    public static String getUserId() {
        return getUserPrefs().getString("UserId", "");
    }


    /**
     * Each call parses a new object, so changes made to it persist only if they are passed back to
     * saveUserInfo.
     */
    public static UserInfo getUserInfo() {
        SharedPreferences sp = getUserPrefs();
        String json = sp.getString("userinfo", "");
        return JsonUtils.fromJson(json, UserInfo.class);
    }


    /**
     * Removes the three session keys, then clears every remaining key in the "userInfo" file. The
     * "username" file is left as is.
     */
    public static void clearSession() {
        SharedPreferences userInfoPrefs = UserSession.getUserPrefs();
        SharedPreferences.Editor editor = userInfoPrefs.edit();
        editor.remove("token");
        editor.remove("userinfo");
        editor.remove("UserId");
        editor.commit();
        editor.clear();
        editor.commit();
    }


    /**
     * Sets the named public UserInfo field by reflection. "nick_name" works, but "coupon_count" is
     * an int, so set throws, the exception is printed and the unchanged object is saved. A
     * misspelled name behaves the same way. With no stored user info, saveUserInfo(null) clears
     * the session.
     */
    public static void updateField(Context context, String field, String value) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            try {
                UserInfo.class.getField(field).set(userInfo, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        saveUserInfo(context, userInfo);
    }


    /**
     * Sends "user.updateProfile" with field as the parameter name and value as its value.
     * FieldUpdateCallback writes the same pair into the cache only on success.
     */
    public static void updateProfile(Fragment fragment, Context context, String field,
                                     String value) {
        PaymentParamsRequest paymentParamsRequest = new PaymentParamsRequest(context);
        // addMethod returns a TreeMap of parameters, which is filled in on the next line.
        TreeMap<String, String> payParams = paymentParamsRequest.addMethod("user.updateProfile");
        payParams.put(field, value);
        FieldUpdateCallback fieldUpdateCallback = new FieldUpdateCallback(context, field, value,
                fragment);
        PaymentRequests.sendRequest(context, "user.updateProfile", paymentParamsRequest, true,
                null, fieldUpdateCallback);
    }


    /**
     * Sends the same update as updateProfile, adding the stored token as authorization_token and
     * the given code, and answers through AuthProfileUpdateCallback.
     */
    public static void updateProfileWithCode(Fragment fragment, Context context, String field,
                                             String value, String code) {
        PaymentParamsRequest paymentParamsRequest = new PaymentParamsRequest(context);
        TreeMap<String, String> payParams = paymentParamsRequest.addMethod("user.updateProfile");
        payParams.put("authorization_token", getToken());
        payParams.put(field, value);
        payParams.put("code", code);
        AuthProfileUpdateCallback profileUpdateCallback = new AuthProfileUpdateCallback(context,
                field, value, fragment);
        PaymentRequests.sendRequest(context, "user.updateProfile", paymentParamsRequest, true,
                null, profileUpdateCallback);
    }


    /**
     * Requests "user.getWealth". WealthRefreshCallback clears any animation on imageView when the
     * reply comes and copies only ccplay_money into the cached user.
     */
    public static void refreshWealth(Context context, ImageView imageView) {
        PaymentParamsRequest requestBuilder = new PaymentParamsRequest(context);
        requestBuilder.addMethod("user.getWealth");
        WealthRefreshCallback wealthRefreshCallback = new WealthRefreshCallback(imageView, context);
        TypeToken typeToken = new WealthResultType();
        UserSessionTaskRequest userSessionTask = PaymentRequests.newMultiRequest(context, typeToken.getType(), false, null, new String[]{"user.getWealth"});
        userSessionTask.setCallback(wealthRefreshCallback);
        userSessionTask.setParams(requestBuilder);
        // Callback and params are attached before execute, so the reply reaches
        // WealthRefreshCallback.
        userSessionTask.execute(1);
    }


    /**
     * Fetches "user.getProfile". Through ProfileSaveCallback, a successful reply replaces the
     * whole stored user info, including the token.
     */
    public static void refreshProfile(Context context) {
        PaymentParamsRequest request = new PaymentParamsRequest(context);
        request.addMethod("user.getProfile");
        ProfileSaveCallback profileSaveCallback = new ProfileSaveCallback(context);
        TypeToken<Map<String, ResultVo<UserInfo>>> type = new ProfileResultType();
        UserSessionTaskRequest userSessionTask = PaymentRequests.newMultiRequest(context, type.getType(), false, null, new String[]{"user.getProfile"});
        userSessionTask.setCallback(profileSaveCallback);
        userSessionTask.setParams(request);
        userSessionTask.execute(1);
    }
}
