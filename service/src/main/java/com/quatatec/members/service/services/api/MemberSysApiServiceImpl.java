/*
 * Serves member-system settings for a brand from MemberSysMapper. getMemberSysByBrandId narrows
 * the stored row to a response object that holds just the two open-card store fields.
 * getMemberSysModel returns the whole stored model for a brand and company pair. Both methods run
 * ParamValidation on their arguments before they log or query.
 */
package com.quatatec.members.service.services.api;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.api.MemberSysApiService;
import com.quatatec.members.facade.vo.MemberSysResponseVo;
import com.quatatec.members.service.mappers.MemberSysMapper;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.valid.ParamValidation;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MemberSysApiServiceImpl implements MemberSysApiService {

    private static final Logger  log = LoggerFactory.getLogger(MemberSysApiServiceImpl.class);
    @Autowired
    private MemberSysMapper memberSysMapper;

    public ResponseData<MemberSysResponseVo> getMemberSysByBrandId(@RequestParam(value = "brandId") Long brandId) throws MemberException {
        ParamValidation.paramsValidate(brandId);
        log.info("enter getMemberSysByBrandId param:{} ", brandId);
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(brandId);
        // A brand with no row still yields a success response whose data is null, so callers have
        // to check the data and not only the status.
        if (membersSysModel == null) {
            return ResponseUtil.getSuccessData(null);
        }
        // Only the store id and name are copied, so other columns of the stored model never leave
        // this method.
        MemberSysResponseVo responseVo = new MemberSysResponseVo();
        responseVo.setTaobaoOpenCardStoreId(membersSysModel.getTaobaoOpenCardStoreId());
        responseVo.setTaobaoOpenCardStoreName(membersSysModel.getTaobaoOpenCardStoreName());
        return ResponseUtil.getSuccessData(responseVo);
    }


    public ResponseData<MembersSysModel> getMemberSysModel(Long brandId,Long sysCompanyId){
        ParamValidation.paramsValidate(brandId, sysCompanyId);
        log.info("enter getMemberSysModel brandId:{},sysCompanyId:{}",brandId,sysCompanyId);
        // Builds a probe model with only the brand and company ids as query criteria. Unlike the
        // method above, the result is wrapped with the plain ResponseData constructor, even when
        // it is null, instead of going through ResponseUtil.
        MembersSysModel membersSys = new MembersSysModel();
        membersSys.setBrandId(brandId);
        membersSys.setSysCompanyId(sysCompanyId);
        MembersSysModel membersSysModel = memberSysMapper.selectMembersSysModel(membersSys);
        return new ResponseData<>(membersSysModel);
    }
}
