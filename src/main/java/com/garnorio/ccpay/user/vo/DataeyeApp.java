/*
 * Holds channelCode, packageId and dataeyeAppId strings, with a toString that prints all three.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

public class DataeyeApp extends BaseVo {

    public String channelCode;
    public String packageId;
    public String dataeyeAppId;

    @Override
    public String toString() {
        return "DataeyeApp [channelCode=" + channelCode + ", packageId=" + packageId + ", dataeyeAppId=" + dataeyeAppId + "]";
    }
}
