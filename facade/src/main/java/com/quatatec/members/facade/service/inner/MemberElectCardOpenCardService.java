package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.MemberElectCardQueryRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardQueryResponseVo;
import com.quatatec.members.facade.vo.MemberElectCardRequestVo;
import com.quatatec.members.facade.vo.MemberElectCardResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

/**
 * 会员电子卡
 *
 */
public interface MemberElectCardOpenCardService {

    /**
     * 电子卡开卡
     * @param memberElectCardRequestVo
     * @return
     */
    public ResponseData<MemberElectCardResponseVo> openElectCard(MemberElectCardRequestVo memberElectCardRequestVo) throws MemberException;

    /**
     * 电子卡查询
     * @param memberElectCardQueryRequestVo
     * @return
     */
    public ResponseData<MemberElectCardQueryResponseVo> queryCard (MemberElectCardQueryRequestVo memberElectCardQueryRequestVo) throws MemberException;
}
