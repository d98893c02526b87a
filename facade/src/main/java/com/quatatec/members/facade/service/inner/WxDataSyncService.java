package com.quatatec.members.facade.service.inner;

/**
 *  description: 微信 => 会员 数据同步服务
 */
public interface WxDataSyncService {
    //同步数据
    void syncData(String wxCorpId) throws Exception;

    /**
     * Unlike the one-argument overload, this declares no exception. CreatedType is a boxed Boolean
     * and may be null.
     */
    void syncData(String wxCorpId, Boolean CreatedType);

}
