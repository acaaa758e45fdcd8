package com.garnorio.ccpay.pay;

import com.garnorio.ccpay.model.CCListener;
import com.garnorio.ccpay.pay.vo.PayResult;

/**
 * 用户支付监听
 */
public interface PayListener extends CCListener<PayResult> {

}
