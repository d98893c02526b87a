package com.quatatec.members.facade.service.inner;

/**
 *  description: 微信 => 会员 数据同步服务
 */
public interface WxDataSyncService {
    //同步数据
    void syncData(String appid) throws Exception;

    /**
     * Unlike the one-argument overload, this declares no exception. isOpenPlatformUpdated is a boxed
     * Boolean and may be null.
     */
    void syncData(String appid, Boolean isOpenPlatformUpdated);

}
