package com.garnorio.ccpay.login;

/**
 * 用来监听登出结果的接口
 *
 */
public interface LogoutListener extends LoginListener {}
