/*
 * Shows the account created by quick registration with its default password, and lets the player
 * change that password before accepting. Confirm captures the window with ScreenUtil, passes the
 * user and name to the UserInfoCallback, and closes. The update_pwd button first switches to
 * new-password mode. A second click with a non-empty entry sends user.updatePassword, handled by
 * NewPwdCallback. onPasswordChanged stores the new password and returns to display mode.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.BaseDialog;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.util.ScreenUtil;

import java.util.TreeMap;

public class OneKeyRegDialog extends BaseDialog {
    private Context context;
    private TextView pwdView;
    private TextView userNameView;
    private UserInfo userInfo;
    private UserInfoCallback callback;
    private TextView updatePwdView;
    private boolean newPwdMode;//true:设置新密码
    /**
     * The Activity passed to ScreenUtil when the player confirms.
     */
    private Activity activity;
    /**
     * Held from sending the update request until onPasswordChanged, which copies it into userInfo.
     */
    private String newPassword;

    public OneKeyRegDialog(Context context, Activity activity, boolean newPwdMode, UserInfo userInfo, UserInfoCallback callback) {
        super(context);
        this.newPwdMode = newPwdMode;
        this.context = context;
        this.userInfo = userInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.confirm) {
            // The capture is taken before dismiss, while the username and password are still on
            // screen.
            ScreenUtil.saveScreenshot(activity, getWindow().getDecorView());
            // Reports the account, including any changed default_password, to the caller.
            callback.onResult(userInfo, userInfo.username);
            dismiss();
        } else if (id == R.id.update_pwd) {
            if (!newPwdMode) {
                // 切换到设置新密码
                setNewPwdMode(true);
            } else if (pwdView.getText().toString().trim().length() > 0) {
                // 修改密码的请求带上新账号的token；会话要等玩家确认才保存
                UserSession.saveUserInfo(context, userInfo);
                // Trimmed before sending, so surrounding spaces never become part of the password.
                newPassword = pwdView.getText().toString().trim();
                PaymentParamsRequest request = new PaymentParamsRequest(context);
                UserSession.clearSession();
                TreeMap<String, String> map = request.addMethod("user.updatePassword");
                // The current default_password is sent as the old password. A later change works
                // only because onPasswordChanged updates it.
                map.put("old_password", userInfo.default_password);
                map.put("new_password", newPassword);
                UserSession.sendRequest(context, "user.updatePassword", request, true, null, new NewPwdCallback(this));
            }
        } else if (id == R.id.user_protocol) {
            // Opens the service terms page in BrowserActivity.
            Intent intent = new Intent(getContext(), BrowserActivity.class);
            intent.putExtra("httpUrl", "http://android-api.paysdk.example/help/payment/serviceterm");
            getContext().startActivity(intent);
        }
    }

    /** 设置新密码或显示当前密码 */
    void setNewPwdMode(boolean mode) {
        // New-password mode clears the field for entry and turns the button into submit. Display
        // mode shows the stored default password again.
        newPwdMode = mode;
        if (newPwdMode) {
            pwdView.setText("");
            pwdView.setHint(context.getString(R.string.change_newpwd));
            updatePwdView.setText(context.getString(R.string.update_confir));
        } else {
            pwdView.setText(userInfo.default_password);
            updatePwdView.setText(context.getString(R.string.change_pwd));
        }
    }

    /** 新密码修改成功 */
    void onPasswordChanged() {
        // The new password becomes what is displayed and what the next change sends as
        // old_password.
        userInfo.default_password = newPassword;
        setNewPwdMode(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs last, after the views, texts and listeners here are set up.
        setContentView(R.layout.onekey_reg_layout);
        updatePwdView = (TextView) findViewById(R.id.update_pwd);
        userNameView = (TextView) findViewById(R.id.user_name);
        pwdView = (TextView) findViewById(R.id.pwd);
        // A null userInfo leaves the name and password fields blank.
        if (null != userInfo) {
            userNameView.setText(userInfo.username);
        }
        if (newPwdMode) {
            pwdView.setHint(context.getString(R.string.change_newpwd));
            updatePwdView.setText(context.getString(R.string.update_confir));
        } else {
            updatePwdView.setText(context.getString(R.string.change_pwd));
            if (null != userInfo) {
                pwdView.setText(userInfo.default_password);
            }
        }
        updatePwdView.setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
    }
}
