package com.garnorio.ccpay.login;

import com.garnorio.ccpay.model.CCListener;
import com.garnorio.ccpay.user.vo.LoginResult;

/**
 * 登陆结果监听器
 *
 */
public interface LoginListener extends CCListener<LoginResult> {}
