/*
 * Static helpers over MsgLogStore. saveMessage stores one message. markReadStatus sets each
 * message's isRead to whether the store already holds its id, and does nothing for a null list.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;

import com.garnorio.ccpay.model.RequestHelper;
import com.garnorio.ccpay.msglog.MsgLogStore;
import com.garnorio.ccpay.user.vo.MsgVo;

import java.util.List;

public class MessageHelper extends RequestHelper {

    public static void saveMessage(Context context, MsgVo msg) {
        new MsgLogStore(context).save(msg);
    }

    public static void markReadStatus(Context context, List<MsgVo> list) {
        if (list == null) return;
        MsgLogStore store = new MsgLogStore(context);
        for (MsgVo msg : list) {
            msg.isRead = store.exists(msg.id);
        }
    }
}
