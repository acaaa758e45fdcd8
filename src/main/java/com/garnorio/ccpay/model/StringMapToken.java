/*
 * Gson type token for a flat string-to-string map, which QqPayCallback uses to parse orderInfo.
 */
package com.garnorio.ccpay.model;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapToken extends TypeToken<Map<String, String>> {
    final QqPayCallback owner;

    StringMapToken(QqPayCallback callback) {
        super();
        owner = callback;
    }
}
