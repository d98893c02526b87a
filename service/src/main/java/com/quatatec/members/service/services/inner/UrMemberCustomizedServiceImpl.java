/*
 * Answers member-card queries across brands. The first query finds one member by company, brand
 * and card number. It returns just that member, or all members in the requested brands who share
 * that member's phone number. The expiring-points query reuses that lookup to collect member
 * codes. It then sums the expiring points from their valid consumption-behavior rows and takes an
 * expiry date from those rows, falling back to a zero-point result when there are none.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrConsumeBehavior;
import com.quatatec.members.facade.models.po.MbrConsumeBehaviorExample;
import com.quatatec.members.facade.service.inner.UrMemberCustomizedService;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralQueryReqVo;
import com.quatatec.members.facade.ur.vo.UrExpireIntegralResVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoReqVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardInfoVo;
import com.quatatec.members.service.mappers.MbrConsumeBehaviorMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UrMemberCustomizedServiceImpl implements UrMemberCustomizedService {
    private static final Logger log = LoggerFactory.getLogger(UrMemberCustomizedServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    @Override
    public ResponseData<List<UrMemberCardInfoVo>> queryListBrandMembersByCardNo(UrMemberCardInfoReqVo reqVo) {
        log.info("queryListBrandMembersByCardNo method param {}", JacksonUtil.bean2Json(reqVo));
        // 入参不可为空
        ParamValidation.paramsValidate(reqVo.getBrandId(),reqVo.getSysCompanyId(),reqVo.getCardNo());

        MemberInfoModel memberInfoModelSearch = MemberInfoModel.builder()
                .sysCompanyId(reqVo.getSysCompanyId())
                .brandId(reqVo.getBrandId())
                .cardNo(reqVo.getCardNo())
                .build();
        // The card number is looked up only within the request's own company and brand.
        MemberInfoModel simpleMemberInfo = memberInfoMapper.findSimpleMemberInfoWithCardNo(memberInfoModelSearch);
        if (simpleMemberInfo == null) {
            log.info("queryListBrandMembersByCardNo method simpleMemberInfo is null");
            // An unknown card yields a response with no data rather than an error code.
            // getWillExpirePoints relies on this empty data to report "member not found".
            return new ResponseData<>();
        }
        List<Long> queryBrandIds = reqVo.getQueryBrandIds();
        // With no target brands, the result is just the member that was found.
        if (CollectionUtils.isEmpty(queryBrandIds)) {
            return new ResponseData<>(Arrays.asList(buildUrMemberCardInfoVoByMemberInfoModel(simpleMemberInfo)));
        }
        // A list holding only the request's own brand skips the phone query. For example, brandId
        // 5 with queryBrandIds [5] returns the found member, while [5, 7] searches by phone across
        // brands 5 and 7.
        if (queryBrandIds.size() == 1 && queryBrandIds.contains(reqVo.getBrandId())) {
            return new ResponseData<>(Arrays.asList(buildUrMemberCardInfoVoByMemberInfoModel(simpleMemberInfo)));
        }
        // Matches on the found member's phone within the company. The own brand is searched only
        // if it appears in queryBrandIds.
        List<UrMemberCardInfoVo> urMemberCardInfoVoList = memberInfoMapper.queryUrListBrandMembersByPhone(reqVo.getSysCompanyId(), reqVo.getQueryBrandIds(), simpleMemberInfo.getPhone());
        return  new ResponseData<>(urMemberCardInfoVoList);
    }

    private UrMemberCardInfoVo buildUrMemberCardInfoVoByMemberInfoModel(MemberInfoModel simpleMemberInfo) {
        UrMemberCardInfoVo urMemberCardInfoVo = new UrMemberCardInfoVo();
        urMemberCardInfoVo.setSysCompanyId(simpleMemberInfo.getSysCompanyId());
        urMemberCardInfoVo.setBrandId(simpleMemberInfo.getBrandId());
        urMemberCardInfoVo.setMemberCode(simpleMemberInfo.getMemberCode());
        urMemberCardInfoVo.setCardNo(simpleMemberInfo.getCardNo());
        urMemberCardInfoVo.setPhone(simpleMemberInfo.getPhone());
        urMemberCardInfoVo.setName(simpleMemberInfo.getName());
        urMemberCardInfoVo.setCountIntegral(simpleMemberInfo.getCountIntegral());
        return urMemberCardInfoVo;
    }

    @Override
    public ResponseData<UrExpireIntegralResVo> getWillExpirePoints(UrExpireIntegralQueryReqVo reqVo) {
        log.info("getWillExpirePoints method param {}", JacksonUtil.bean2Json(reqVo));
        ParamValidation.paramsValidate(reqVo.getBrandId(),reqVo.getSysCompanyId(), reqVo.getCardCode());
        // The card code is passed in as the card number so the member lookup above can be reused.
        UrMemberCardInfoReqVo urMemberCardInfoReqVo = new UrMemberCardInfoReqVo();
        urMemberCardInfoReqVo.setSysCompanyId(reqVo.getSysCompanyId());
        urMemberCardInfoReqVo.setBrandId(reqVo.getBrandId());
        urMemberCardInfoReqVo.setCardNo(reqVo.getCardCode());
        urMemberCardInfoReqVo.setQueryBrandIds(reqVo.getQueryBrandIds());

        ResponseData<List<UrMemberCardInfoVo>> listBrandMembersRes = queryListBrandMembersByCardNo(urMemberCardInfoReqVo);
        // Both the null response and the empty data returned for an unknown card end here.
        if (listBrandMembersRes == null || CollectionUtils.isEmpty(listBrandMembersRes.getData())) {
            log.info("getWillExpirePoints method listBrandMembersRes data is null");
            return new ResponseData<>(SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getCode(), "会员不存在");
        }
        List<UrMemberCardInfoVo> urMemberCardInfoVoList = listBrandMembersRes.getData();
        List<String> memberCodeList = urMemberCardInfoVoList
                .stream().map(UrMemberCardInfoVo::getMemberCode)
                .collect(Collectors.toList());
        MbrConsumeBehaviorExample mbrConsumeBehaviorExample = new MbrConsumeBehaviorExample();
        // Selects only valid rows in the request's company for the collected member codes. No
        // ordering is set, so rows come back in whatever order the mapper returns.
        mbrConsumeBehaviorExample.createCriteria()
                .andSysCompanyIdEqualTo(reqVo.getSysCompanyId())
                .andMemberCodeIn(memberCodeList)
                .andValidEqualTo(true);
        List<MbrConsumeBehavior> consumeBehaviorList = mbrConsumeBehaviorMapper.selectByExample(mbrConsumeBehaviorExample);
        if (CollectionUtils.isEmpty(consumeBehaviorList)) {
            log.info("getWillExpirePoints method consumeBehaviorList data is null");
            return new ResponseData<>(buildDefaultUrExpireIntegralResVo(reqVo));
        }

        return new ResponseData<>(buildUrExpireIntegralResVoListByMbrConsumeBehavior(reqVo,consumeBehaviorList));
    }

    /**
     * Rows with a null expiring amount add nothing to the sum. For example, rows (100, no date),
     * (null, d1) and (50, d2) give 150 points and date d1.
     */
    private UrExpireIntegralResVo buildUrExpireIntegralResVoListByMbrConsumeBehavior(UrExpireIntegralQueryReqVo reqVo, List<MbrConsumeBehavior> consumeBehaviorList) {
        UrExpireIntegralResVo urExpireIntegralResVo = buildDefaultUrExpireIntegralResVo(reqVo);
        Integer willExpirePoints = 0;
        Date willExpireDate = null;
        for (MbrConsumeBehavior mbrConsumeBehavior : consumeBehaviorList) {
            if (mbrConsumeBehavior.getExpiringIntegral() != null) {
                willExpirePoints = willExpirePoints + mbrConsumeBehavior.getExpiringIntegral();
            }
            // The date is the first non-null expiry time in row order, not necessarily the
            // earliest one.
            if (mbrConsumeBehavior.getExpiringIntegralTime() != null && willExpireDate == null) {
                willExpireDate = mbrConsumeBehavior.getExpiringIntegralTime();
            }
        }
        urExpireIntegralResVo.setWillExpirePoints(willExpirePoints);
        urExpireIntegralResVo.setWillExpireDate(willExpireDate);
        return urExpireIntegralResVo;
    }

    /**
     * Copies the identifying fields from the request and sets points to 0. The expiry date is left
     * unset, so a member with no matching rows gets 0 points and no date.
     */
    private UrExpireIntegralResVo buildDefaultUrExpireIntegralResVo(UrExpireIntegralQueryReqVo reqVo) {
        UrExpireIntegralResVo urExpireIntegralResVo = new UrExpireIntegralResVo();
        urExpireIntegralResVo.setSysCompanyId(reqVo.getSysCompanyId());
        urExpireIntegralResVo.setBrandId(reqVo.getBrandId());
        urExpireIntegralResVo.setCardCode(reqVo.getCardCode());
        urExpireIntegralResVo.setWillExpirePoints(0);
        return urExpireIntegralResVo;
    }
}
