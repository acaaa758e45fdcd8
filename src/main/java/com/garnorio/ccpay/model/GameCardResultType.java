/*
 * Gson type token for a map of ResultVo values wrapping string maps, which also keeps the
 * GameCardPay that created it.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class GameCardResultType extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final GameCardPay gamePay;

    GameCardResultType(GameCardPay gamePay) {
        super();
        this.gamePay = gamePay;
    }
}
