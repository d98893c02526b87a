/*
 * Serves a REST lookup of one member by member code. The code is passed through ParamValidation,
 * the mapper fetches the member, and the result is wrapped as a success response.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.qywxapi.QwMemberApiService;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class QwMemberApiServiceImpl implements QwMemberApiService {

    private static final Logger log = LoggerFactory.getLogger(QwMemberApiServiceImpl.class);

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Override
    public ResponseData<MemberInfoModel> selectMemberByMemberCode(String memberCode) {
        log.info("enter qwMember selectMemberByMemberCode method!");
        ParamValidation.paramsValidate(memberCode);
        MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(memberCode);
        // No null check is made on the model, so an unknown member code is not reported as a
        // failure by this method.
        return ResponseUtil.getSuccessData(model);
    }
}
