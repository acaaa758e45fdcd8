package com.dataeye;

/**
 * 上报数据方式
 * <p/>
 * 1. DC_DEFAULT 默认上报方式
 * <p/>
 * 2. DC_AFTER_LOGIN 登录成功后上报
 */
public class DCReportMode {
    /**
     * 默认方式
     */
    public static final int DC_DEFAULT = 1;

    /**
     * 登录成功后上报
     */
    public static final int DC_AFTER_LOGIN = 2;
}
