/*
 * Contract for standard member card operations, where every call takes a request object and
 * returns its outcome wrapped in ResponseData, and opening and updating share one request type.
 */
package com.quatatec.members.facade.service.standard;

import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.StandardOpenCardRequestVo;
import com.quatatec.members.facade.vo.StandardOpenCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * @description 标准开卡接口对外服务接口
 */
public interface StandardOpenCardService {
    /**
     * Returns a typed StandardOpenCardResponseVo as its result.
     */
    ResponseData<StandardOpenCardResponseVo> openCard(StandardOpenCardRequestVo standardOpenCardRequestVo);
    /**
     * Reuses the open-card request type for updates but returns an Integer instead.
     */
    ResponseData<Integer> standardUpdateMemberInfo(StandardOpenCardRequestVo standardOpenCardRequestVo);

    /**
     * The payload is typed only as Object, so callers get no particular result type from this
     * contract.
     */
    ResponseData<Object> saveChannelSourceRecord(ChannelSourceRecordRequest channel);
}
