/*
 * Returns a brand's member lifecycle settings. It looks up the stored row for the company and
 * brand, then copies its five member-stage fields (active, close-to-sleep, new, silence, sleep)
 * into a response object.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.models.MemberLifecycleParameterModel;
import com.quatatec.members.facade.service.api.MemberLifecycleParameterApiService;
import com.quatatec.members.facade.vo.MemberLifeCycleParameterResponseVo;
import com.quatatec.members.service.mappers.MemberLifecycleParameterMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberLifecycleParameterApiServiceImpl implements MemberLifecycleParameterApiService {
    private static final Logger log = LoggerFactory.getLogger(MemberLifecycleParameterApiServiceImpl.class);

    @Autowired
    MemberLifecycleParameterMapper memberLifecycleParameterMapper;

    @Override
    public ResponseData<MemberLifeCycleParameterResponseVo> queryLifeCycle(Long sysCompanyId, Long brandId) {
        // Both ids are validated before the lookup.
        ParamValidation.paramsValidate(sysCompanyId,brandId);
        MemberLifecycleParameterModel memberLifecycleParameterModel = memberLifecycleParameterMapper.queryLifeCycleBySysCompanyIdAndBrandId(sysCompanyId,brandId);
        // A company and brand with no stored settings get a success response with null data rather
        // than a failure.
        if(memberLifecycleParameterModel == null){
            return ResponseUtil.getSuccessData(null);
        }
        MemberLifeCycleParameterResponseVo responseVo = new MemberLifeCycleParameterResponseVo();
        responseVo.setActiveMember(memberLifecycleParameterModel.getActiveMember());
        responseVo.setClosetoSleepMember(memberLifecycleParameterModel.getClosetoSleepMember());
        responseVo.setNewMember(memberLifecycleParameterModel.getNewMember());
        responseVo.setSilenceMember(memberLifecycleParameterModel.getSilenceMember());
        responseVo.setSleepMember(memberLifecycleParameterModel.getSleepMember());
        return ResponseUtil.getSuccessData(responseVo);
    }
}
