/*
 * Reads a member's valid friend records, matched on company, brand and member code.
 * selectOneMemberFriend returns the first matching record as a VO. selectMemberFriends pages the
 * records with PageHelper, and for each friend asks MemberInfoService whether a member exists with
 * the friend's phone, marking the friend as a member and copying the card number when one does.
 * Both methods reject a missing company, brand or member code with the FAILED code and the
 * validation message, and set no data.
 */
package com.quatatec.members.service.services.inner;

import cn.hutool.core.bean.BeanUtil;

import com.quatatec.couponfacade.utils.PageFormUtil;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrMemberFriendPO;
import com.quatatec.members.facade.models.po.MbrMemberFriendPOExample;
import com.quatatec.members.facade.service.inner.MemberFriendService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.vo.MemberFriendVO;
import com.quatatec.members.service.mappers.MbrMemberFriendPOMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.thymeleaf.util.StringUtils;

@Service
public class MemberFriendServiceImpl implements MemberFriendService {

    private static final Logger log = LoggerFactory.getLogger(MemberFriendServiceImpl.class);

    /**
     * Used only to check whether a friend's phone number belongs to an existing member.
     */
    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private MbrMemberFriendPOMapper mbrMemberFriendPOMapper;

    public ResponseData<MemberFriendVO> selectOneMemberFriend(MbrMemberFriendPO vo) {
        log.info("MemberFriendServiceImpl selectOneMemberFriend method start!");
        ResponseData<MemberFriendVO> responseData = new ResponseData<>();
        // A null or empty member code fails the same way as a missing company or brand id.
        if (vo.getSysCompanyId() == null || vo.getSysBrandId() == null || StringUtils.isEmpty(vo.getMemberCode())) {
            log.info("MemberFriendServiceImpl selectOneMemberFriend 必填项为空!");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            // The code comes from FAILED while the message comes from MODEL_FAILED_VALIDATION.
            responseData.setMessage(SysResponseEnum.MODEL_FAILED_VALIDATION.getMessage());
            return responseData;
        } else {
            MbrMemberFriendPOExample example = new MbrMemberFriendPOExample();
            // Only rows flagged valid=true are matched; the example sets no ordering.
            example.createCriteria().andSysCompanyIdEqualTo(vo.getSysCompanyId()).andSysBrandIdEqualTo(vo.getSysBrandId()).
                    andMemberCodeEqualTo(vo.getMemberCode()).andValidEqualTo(true);
            List<MbrMemberFriendPO> mbrMemberFriendPos = mbrMemberFriendPOMapper.selectByExample(example);

            // With no match the response is returned with no data and no failure code set here, so
            // callers must test for null data.
            if (CollectionUtils.isNotEmpty(mbrMemberFriendPos)) {
                MemberFriendVO memberFriendVo = new MemberFriendVO();
                // When several rows match, only the first one in the order the mapper returns them
                // is used.
                MbrMemberFriendPO mbrMemberFriendPo = mbrMemberFriendPos.get(0);
                BeanUtil.copyProperties(mbrMemberFriendPo, memberFriendVo);
                responseData.setData(memberFriendVo);
            }
            return responseData;
        }

    }

    public ResponseData<PageInfo<MemberFriendVO>> selectMemberFriends(MbrMemberFriendPO vo, PageFormUtil pageFormUtil) {
        log.info("MemberFriendServiceImpl selectMemberFriends params:{}", JacksonUtil.bean2Json(vo));
        ResponseData<PageInfo<MemberFriendVO>> responseData = new ResponseData<>();
        List<MemberFriendVO> memberFriendVoList = new ArrayList<>();
        if (vo.getSysCompanyId() == null || vo.getSysBrandId() == null || StringUtils.isEmpty(vo.getMemberCode())) {
            log.info("MemberFriendServiceImpl selectMemberFriends 必填项为空!");
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.MODEL_FAILED_VALIDATION.getMessage());
            return responseData;
        } else {
            // PageHelper pages the next query run on this thread, so this call must stay directly
            // before selectByExample. Any query placed between them would be paged instead.
            PageHelper.startPage(pageFormUtil.getPageNumber(), pageFormUtil.getPageSize());
            MbrMemberFriendPOExample example = new MbrMemberFriendPOExample();
            example.createCriteria().andSysCompanyIdEqualTo(vo.getSysCompanyId()).andSysBrandIdEqualTo(vo.getSysBrandId()).
                    andMemberCodeEqualTo(vo.getMemberCode()).andValidEqualTo(true);
            // Under PageHelper this list is a Page that also carries the total and page numbers
            // used below.
            List<MbrMemberFriendPO> mbrMemberFriendPos = mbrMemberFriendPOMapper.selectByExample(example);

            if (CollectionUtils.isNotEmpty(mbrMemberFriendPos)) {

                mbrMemberFriendPos.forEach(friend -> {
                    MemberFriendVO memberFriendVo = new MemberFriendVO();
                    BeanUtils.copyProperties(friend, memberFriendVo);
                    // look the friend up as a member by phone
                    MemberInfoModel memberInfoModel = MemberInfoModel.builder()
                            .sysCompanyId(vo.getSysCompanyId())
                            .brandId(vo.getSysBrandId())
                            .phone(friend.getFriendPhone()).build();
                    // This makes one lookup per friend, so a page of 20 friends makes 20 calls.
                    // The query model carries company, brand and phone only.
                    ResponseData<MemberInfoModel> byMemberCode = memberInfoService.findByMemberCode(memberInfoModel);

                    // Any non-success code or missing data marks the friend as not a member and
                    // leaves the card number unset.
                    if (byMemberCode.getCode() == SysResponseEnum.SUCCESS.getCode() && byMemberCode.getData() != null) {
                        memberFriendVo.setIsMember(true);
                        memberFriendVo.setCardNo(byMemberCode.getData().getCardNo());
                    } else {
                        memberFriendVo.setIsMember(false);
                    }
                    memberFriendVoList.add(memberFriendVo);
                });
            }
            // The VO list is a plain ArrayList, so this PageInfo alone would hold wrong paging
            // figures.
            PageInfo<MemberFriendVO> pageInfo = new PageInfo<>(memberFriendVoList);
            // Copies the total and page numbers from a PageInfo over the original Page, skipping
            // "list" so the VOs stay. For example, page 2 of size 10 over 25 friends keeps 10 VOs
            // but reports total 25 and pageNum 2.
            BeanUtils.copyProperties(new PageInfo<>(mbrMemberFriendPos), pageInfo, "list");
            responseData.setData(pageInfo);
            return responseData;
        }
    }
}
