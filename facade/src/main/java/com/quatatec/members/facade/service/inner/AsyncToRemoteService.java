package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;

/**
 * 信息更变 异步向远程发送通知
 */
public interface AsyncToRemoteService {


    /**
     * 异步向远程发送信息改变通知
     * @param syncChangeRequestVo
     * @throws MemberException
     */
    public void asyncInfoChange(SyncChangeRequestVo syncChangeRequestVo) throws MemberException;

    /**
     * 同步向远程发送信息改变通知
     * @param syncChangeRequestVo
     * @throws MemberException
     */
    public void syncInfoChange(SyncChangeRequestVo syncChangeRequestVo) throws MemberException;




}
