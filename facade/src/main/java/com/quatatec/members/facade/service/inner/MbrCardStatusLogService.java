package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.service.card.response.PushMbrModel;

/**
 * 会员开卡日志记录
 */

public interface MbrCardStatusLogService {

    /**
     * 根据返回结果插入会员冻结日志记录
     * @param pushMbrModel
     */
    void insertMbrCardStatusLogByPushMbrModel(PushMbrModel pushMbrModel);
}
