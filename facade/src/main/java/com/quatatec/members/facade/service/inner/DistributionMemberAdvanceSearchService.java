/*
 * Declares the advanced search over distribution members. Paging comes from the PageVo and filter
 * criteria from the DistributionMemberVo, and the result comes back as a page of MemberInfoModel
 * wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.stereotype.Service;

@Service
public interface DistributionMemberAdvanceSearchService {


    /**
     * 查询所有会员  高级搜索
     * @return
     * @throws MemberException
     */
    ResponseData<PageInfo<MemberInfoModel>> searchDistributionMember (PageVo pageVo,DistributionMemberVo distributionMemberVo) throws MemberException;



}
