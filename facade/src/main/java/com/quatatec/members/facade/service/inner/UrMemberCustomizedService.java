/*
 * Declares two queries: member details looked up by card number, which answer with a list, and the
 * points about to expire for one member card. Both request objects carry an optional queryBrandIds
 * list.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.ur.vo.UrExpireIntegralQueryReqVo;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralResVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface UrMemberCustomizedService {

    /**
     * 查询会员信息
     */
    ResponseData<List<UrMemberCardInfoVo>> queryListBrandMembersByCardNo(UrMemberCardInfoReqVo memberCardInfoReqVo);
    /**
     * 查询指定品牌会员将要过期积分
     */
    ResponseData<UrExpireIntegralResVo> getWillExpirePoints(UrExpireIntegralQueryReqVo reqVoCRequestVo);
}
