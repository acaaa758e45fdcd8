/*
 * Data holder for one order record: order, user, product and package ids, titles and icon, prices
 * as strings, an int status, transaction and payment channel details, rebate, recharge user name,
 * remark and a detail link.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

public class BillVo extends BaseVo {

    public int order_id;
    public int user_id;
    public String user_name;
    public int product_id;
    public int package_id;
    public String package_title;
    public String order_icon;
    public String order_price;
    public String pay_money;
    public int order_status;
    public String transaction_no;
    public String payment_channel_code;
    public String payment_channel_name;
    public String order_type;
    public String create_datetime;
    public String remark;
    public String rebate_ccplay_money;
    public String recharge_user_name;
    public String detail_link;
}
