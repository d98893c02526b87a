/*
 * Pushes stored replacement phone numbers onto online member records. The job reads rows of the
 * temporary phone-update table, optionally only for one member code, and looks up each row's
 * member. It then sends a single extended-property form carrying the new phone through the applet
 * API service. Rows without a member code, or with no matching member, are skipped. Each response
 * is only logged, so one failed update does not stop the others.
 */
package com.quatatec.members.service.services.jobhandler;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.TmpUpdatePhonePo;
import com.quatatec.members.facade.models.po.TmpUpdatePhonePoExample;
import com.quatatec.members.facade.service.api.WxAppletApiService;
import com.quatatec.members.facade.vo.ExtendPropertyFormVO;
import com.quatatec.members.facade.vo.ExtendPropertySingleVO;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.TmpUpdatePhonePoMapper;
import com.quatatec.utils.responseinfo.ResponseData;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Slf4j
@JobHandler(value = "resumePhoneJob")
@Component
public class ResumePhoneJob extends IJobHandler {

    @Autowired
    private WxAppletApiService wxAppletApiService;
    @Resource
    private MemberInfoMapper memberInfoMapper;
    @Resource
    private TmpUpdatePhonePoMapper tmpUpdatePhonePoMapper;


    @Override
    public ReturnT<String> execute(String param) throws Exception{
        TmpUpdatePhonePoExample tmpUpdatePhonePoExample = new TmpUpdatePhonePoExample();
        // With an empty parameter no criteria are added, so the select is not narrowed to one
        // member code.
        if(!StringUtils.isEmpty(param)){
            tmpUpdatePhonePoExample.createCriteria().andMemberCodeEqualTo(param);
        }
        List<TmpUpdatePhonePo> tmpUpdatePhonePos = tmpUpdatePhonePoMapper.selectByExample(tmpUpdatePhonePoExample);
        log.info("ResumePhoneJob#execute#tmpUpdatePhonePos.size():{}",tmpUpdatePhonePos.size());
        for (TmpUpdatePhonePo tmpUpdatePhonePo : tmpUpdatePhonePos) {
            log.info("ResumePhoneJob#execute#for#tmpUpdatePhonePo:{}", JSON.toJSONString(tmpUpdatePhonePo));
            if(StringUtils.isEmpty(tmpUpdatePhonePo.getMemberCode())){
                continue;
            }
            MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberCode(tmpUpdatePhonePo.getMemberCode());
            log.info("ResumePhoneJob#execute#for#memberInfoByMemberCode:{}", JSON.toJSONString(memberInfoByMemberCode));
            if(memberInfoByMemberCode == null){
                continue;
            }
            // Brand, company and member code are taken from the looked-up member, not from the
            // temporary row.
            ExtendPropertyFormVO extendPropertyFormVO = new ExtendPropertyFormVO();
            extendPropertyFormVO.setBrandId(memberInfoByMemberCode.getBrandId());
            extendPropertyFormVO.setSysCompanyId(memberInfoByMemberCode.getSysCompanyId());
            extendPropertyFormVO.setMemberCode(memberInfoByMemberCode.getMemberCode());
            // The list holds exactly one property, which carries the new phone value.
            List<ExtendPropertySingleVO> eList = new ArrayList<>();
            ExtendPropertySingleVO extendPropertySingleVO = new ExtendPropertySingleVO();
            extendPropertySingleVO.setDefType(1);
            extendPropertySingleVO.setPropertyCode("phone_000000063");
            extendPropertySingleVO.setPropertyType("2");
            //更新在线会员手机号码
            extendPropertySingleVO.setPropertyValue(tmpUpdatePhonePo.getNewPhone());
            extendPropertySingleVO.setWriteToOffline(0);
            eList.add(extendPropertySingleVO);
            extendPropertyFormVO.setExtendPropertySingleVOList(eList);
            log.info("ResumePhoneJob#execute#for#extendPropertyFormVO:{}", JSON.toJSONString(extendPropertyFormVO));
            // The response is not checked, and the job returns success whatever the per-member
            // results are.
            ResponseData<Integer> integerResponseData = wxAppletApiService.updatePropertyValueForm(extendPropertyFormVO);
            log.info("ResumePhoneJob#execute#for#integerResponseData:{}", JSON.toJSONString(integerResponseData));
        }
        return ReturnT.SUCCESS;
    }


}
