package com.quatatec.members.facade.service.inner;

/**
 * Same method as WxDataSyncService, but the two types are unrelated, so one cannot be used where
 * the other is expected.
 */
public interface WxDataSyncServiceBak {

    /**
     * 会员信息&标签 同步方法
     * @param brandCode
     * @throws Exception
     */
    public void syncData(String brandCode)throws Exception;
}
