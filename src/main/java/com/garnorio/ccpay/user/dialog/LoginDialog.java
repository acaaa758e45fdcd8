/*
 * Login dialog for the payment flow. It offers password login, one-tap quick registration, phone
 * registration and password recovery. Phone registration and password recovery open
 * UserInfoActivity with a fragment class. Login and quick register send a named request method
 * through a UserSessionTaskRequest, and the response goes to LoginResultCallback or
 * RegisterResultCallback. Those callbacks, the register broadcast receiver and
 * PasswordDialogCallback all set userInfo and username and then call dismiss. dismiss is the
 * common exit: it reports one LoginResult to the LoginListener and unregisters the receiver.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.BaseDialog;
import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.user.account.FindPwdFragment;
import com.garnorio.ccpay.user.account.PhoneRegisterFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.util.TreeMap;

/**
 * 登录提示对话框
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {

    private EditText passwordInput;
    /**
     * Package-visible so LoginResultCallback can read the typed name after a successful login.
     */
    EditText usernameInput;
    private LoginListener listener;
    /**
     * RegisterResultCallback casts this to Activity, so quick register needs an Activity host.
     */
    Context context;
    /**
     * Set only by a successful path; being non-null is what makes dismiss report success.
     */
    UserInfo userInfo;
    /**
     * Passed to UserSession.saveUsername when dismiss reports success.
     */
    String username;

    public LoginDialog(Context context, LoginListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Listens for the phone-registration result and is registered only after the register button
     * is clicked. An intent without a userinfo extra is ignored and leaves the dialog open.
     * Otherwise the user is stored and the dialog closes as a successful login.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserInfo info = (UserInfo) intent.getSerializableExtra("userinfo");
            if (info != null) {
                userInfo = info;
                username = intent.getStringExtra("loginname");
                UserSession.saveUserInfo(context, userInfo);
                LoginDialog.this.dismiss();
            }
        }
    };

    /**
     * Checks the trimmed username first, then the password. Only the first empty field gets an
     * error and focus, and whitespace-only input counts as empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(usernameInput.getText().toString().trim())) {
            String hintHtmlStart = "<font color = '#333333'>";
            String hintHtmlEnd = "</font>";
            // The error hint is rendered through Html.fromHtml so it shows in a fixed font color.
            usernameInput.setError(Html.fromHtml(hintHtmlStart +
                    getContext().getResources().getString(R.string.print_username) + hintHtmlEnd));
            usernameInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            String hintHtmlStart = "<font color = '#333333'>";
            String hintHtmlEnd = "</font>";
            passwordInput.setError(Html.fromHtml(hintHtmlStart +
                    getContext().getResources().getString(R.string.print_pwd) + hintHtmlEnd));
            passwordInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends user.login with both fields trimmed; validateInput has already rejected empty values.
     * LoginTypeToken supplies the response type, a map from method name to ResultVo<UserInfo>.
     */
    private void login() {
        PaymentParamsRequest paymentParamsRequest = new PaymentParamsRequest(
                getContext());

        TreeMap params = paymentParamsRequest.addMethod("user.login");
        params.put("username", usernameInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());
        UserSessionTaskRequest task = PaymentRequests.newMultiRequest(getContext(),
                new LoginTypeToken(this).getType(), true, "", new String[]{"user.login"});
        task.setCallback(new LoginResultCallback(this));
        task.setParams(paymentParamsRequest);
        task.execute(1);
    }

    /**
     * Sends user.quickRegister with no extra parameters. RegisterResultCallback shows the created
     * account in OneKeyRegDialog before the login completes.
     */
    private void quickRegister() {
        PaymentParamsRequest paymentParamsRequest = new PaymentParamsRequest(
                getContext());

        paymentParamsRequest.addMethod("user.quickRegister");
        UserSessionTaskRequest task = PaymentRequests.newMultiRequest(getContext(),
                new RegisterTypeToken(this).getType(), true, "", new String[]{"user.quickRegister"});
        task.setCallback(new RegisterResultCallback(this));
        task.setParams(paymentParamsRequest);
        task.execute(1);
    }

    /**
     * Every close path ends here, including the exit button. Each call gives the listener one
     * LoginResult, a success built from userInfo or a failure.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LoginResult loginResult;
        if (userInfo != null) {
            loginResult = new LoginResult(true, userInfo.id, userInfo.display_name,
                    userInfo.token);
            listener.onComplete(loginResult);
            UserSession.saveUsername(getContext(), username);
            UserSession.saveUserInfo(getContext(), userInfo);
        } else {
            // A failure carries id 0 and empty name and token.
            loginResult = new LoginResult(false, 0, "", "");
            listener.onComplete(loginResult);
        }
        // This also runs when register was never clicked; any exception is only printed.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("fragmentClass",
                    PhoneRegisterFragment.class);
            getContext().startActivity(intent);
            // Registered after launching the register screen, so a registration broadcast can log
            // the user in and close this dialog.
            IntentFilter filter = new IntentFilter();
            filter.addAction("brodcast");
            // 只接收本应用内的注册广播
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        } else if (id == R.id.find_pwd) {
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            intent.putExtra("fragmentClass",
                    FindPwdFragment.class);
            getContext().startActivity(intent);
        } else if (id == R.id.confirm) {
            if (validateInput()) {
                login();
            }
        } else if (id == R.id.register_login) {
            // register_login is quick registration, not the phone-register screen.
            quickRegister();
        } else if (id == R.id.exit) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.login_layout);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.find_pwd).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.register_login).setOnClickListener(this);

        passwordInput = (EditText) findViewById(R.id.login_pwd);
        usernameInput = (EditText) findViewById(R.id.user_name);
        // Prefills the last username saved in the session.
        usernameInput.setText(UserSession.getUsername());
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }
}
