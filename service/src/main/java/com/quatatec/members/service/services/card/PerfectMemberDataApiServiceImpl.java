/*
 * REST endpoint that passes a member-data completion request to PerfectMemberDataService and
 * returns that service's response. If the incoming phone contains "****", the endpoint first loads
 * the stored member by brand and member code. It then overwrites the phone, offline card number
 * and ERP id on the request with the stored values. If no member is found, the request goes on
 * unchanged, masked phone included.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.api.PerfectMemberDataApiService;
import com.quatatec.members.facade.service.card.request.PerfectMemberDataRequestModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.members.facade.service.inner.PerfectMemberDataService;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PerfectMemberDataApiServiceImpl implements PerfectMemberDataApiService {
    private static final Logger log = LoggerFactory.getLogger(PerfectMemberDataApiServiceImpl.class);
    @Autowired
    private PerfectMemberDataService perfectMemberDataService;
    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Override
    public PerfectMemberDataResponseModel perfectMemberData(@RequestBody PerfectMemberDataRequestModel perfectMemberDataRequestModel){
        log.info("enter perfectMemberData method !! param:{} ",JacksonUtil.bean2Json(perfectMemberDataRequestModel));

        //手机号脱敏处理
        if (StringUtils.isNotEmpty(perfectMemberDataRequestModel.getPhone()) &&perfectMemberDataRequestModel.getPhone().contains("****")){
            // The lookup key is only brand id and member code. Other request fields do not narrow
            // the match.
            MemberInfoModel memberInfoModel=MemberInfoModel.builder()
                    .brandId(perfectMemberDataRequestModel.getBrandId())
                    .memberCode(perfectMemberDataRequestModel.getMemberCode())
                    .build();
            MemberInfoModel memberInfoByMemberModel = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
            if (memberInfoByMemberModel!=null){
                // All three fields are replaced with the stored values, even when a stored value
                // is null. This can clear an ERP id or offline card number that the caller sent.
                perfectMemberDataRequestModel.setPhone(memberInfoByMemberModel.getPhone());
                perfectMemberDataRequestModel.setOfflineCardNo(memberInfoByMemberModel.getOfflineCardNo());
                perfectMemberDataRequestModel.setErpId(memberInfoByMemberModel.getErpId());
            }
        }

      return perfectMemberDataService.perfectMemberData(perfectMemberDataRequestModel);
    }
}
