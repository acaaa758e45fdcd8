/*
 * Holds the Chinese texts that the payment pages show, as compile-time constants whose values Java
 * copies into the code that reads them. The pages use them for titles, buttons, dialog prompts and
 * error messages. For example, networkError is shown when no reply came or when the server sent no
 * message.
 */
package com.unionpay.mobile.android.resources.text;

/**
 * The texts the plug-in shows.
 */
public final class Strings {
	public static final String agreementTitle = "用户协议";
	public static final String helpTitle = "帮助";
	public static final String cardInfoTitle = "银行卡信息";
	public static final String payTitle = "银联在线支付";
	public static final String nextText = "下一步";
	public static final String confirmText = "确定";
	public static final String payText = "确认付款";
	public static final String loadingText = "请稍候…";
	/**
	 * The %s here, in the next line and in agreementPrompt is a format placeholder for a name.
	 */
	public static final String emptyInputMessage = "请输入%s";
	public static final String invalidFormatMessage = "%s格式不正确";
	public static final String inputFieldName = "验证码";
	public static final String agreementPrompt = "请先阅读并同意%s";
	public static final String pickerTitle = "请选择证件类型";
	public static final String fieldLabel = "证件类型";
	public static final String itemLabel01 = "身份证";
	public static final String itemLabel02 = "军官证";
	public static final String itemLabel03 = "护照";
	public static final String itemLabel04 = "回乡证";
	public static final String itemLabel05 = "台胞证";
	public static final String itemLabel06 = "警官证";
	public static final String itemLabel07 = "士兵证";
	public static final String itemLabel99 = "其它证件";
	public static final String selectPrompt = "请选择";
	public static final String selectLabel = "选项";
	public static final String promptTitle = "提示";
	public static final String cancelMessage = "确定要取消本次支付吗？";
	public static final String continueText = "继续支付";
	public static final String cancelText = "取消支付";
	public static final String retryText = "重试";
	public static final String modifyText = "修改";
	public static final String networkError = "网络连接失败，请稍后重试";
	/**
	 * showError shows this for code 2 in place of the server's message.
	 */
	public static final String noDataMessage = "暂无数据";
	public static final String timeoutMessage = "网页加载超时";
	public static final String loadErrorMessage = "网页加载失败";
	/**
	 * This and openTab are the texts of the links to the card check and open-rules pages, and the
	 * same texts fill the SelectorView items.
	 */
	public static final String cardTab = "验证银行卡";
	public static final String openTab = "开通服务";
	public static final String deleteKey = "删除";
	public static final String doneKey = "完成";
}
