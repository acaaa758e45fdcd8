package com.qqwallet.open.sdk.data.base;

/**
 * Stand-in for the QQ wallet SDK's response base class (outside SDK).
 */
public class WalletResponse {
}
