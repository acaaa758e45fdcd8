package com.garnorio.ccpay.pay;

/** 
 * 支付渠道枚举
 *
 */
public enum PaymentChannelEnum {
	/**支付宝支付*/
	alipay , 
	/**银联支付*/
	unionpay ,
	/**平台钱包*/
	ccplaypay , 
	/**QQ钱包*/
	qqpay , 
	/**微信支付*/
	weixinpay , 
	/**财付通*/
	tenpay , 
	/**游戏点卡*/
	gamecard , 
	/**充值卡*/
	rechargecard;
}
