/*
 * Describes one message. The alias annotations name the type msg_log and map id and
 * create_datetime to msgId and time. It is Serializable.
 */
package com.garnorio.ccpay.user.vo;

import com.solbetix.annotation.FieldAlias;
import com.solbetix.annotation.TypeAlias;
import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

@TypeAlias(alias = "msg_log")
public class MsgVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @FieldAlias(alias = "msgId")
    public String id;
    public String summary;
    public String detail_link;
    @FieldAlias(alias = "time")
    public String create_datetime;
    /**
     * Starts false; MessageHelper.markReadStatus sets it from whether MsgLogStore holds this id.
     */
    public boolean isRead = false;

    public String title;
    public int show_recharge;
    public String start_datetime;
    public String expire_datetime;
    public String content;
    public int show_popup;
    public String package_id;
}
