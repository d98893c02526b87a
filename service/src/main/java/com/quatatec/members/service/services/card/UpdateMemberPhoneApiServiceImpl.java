/*
 * Changes a member's phone number through a REST endpoint that logs the request as JSON and hands
 * it to the inherited updatePhone of the abstract base class. The overridden methods here provide
 * that flow's steps. validationData rejects a request without a member code or phone.
 * syncSendPhoneToOffline looks up the member's ERP id and asks the connector service to change the
 * phone there. updateOnlineMemberPhone writes the new phone to the local member record, matched by
 * member code.
 */
package com.quatatec.members.service.services.card;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.api.UpdateMemberPhoneApiService;
import com.quatatec.members.facade.service.card.AbstractApiUpdateMemberPhoneService;
import com.quatatec.members.facade.service.card.request.UpdateMemberPhoneRequestModel;
import com.quatatec.members.facade.service.card.response.UpdateMemberPhoneResponseModel;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.thymeleaf.util.StringUtils;

@RestController
public class UpdateMemberPhoneApiServiceImpl extends AbstractApiUpdateMemberPhoneService implements UpdateMemberPhoneApiService {

    private static final Logger log = LoggerFactory.getLogger(UpdateMemberPhoneApiServiceImpl.class);

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;
    @Autowired
    private MemberInfoMapper memberInfoMapper;


    @Override
    public UpdateMemberPhoneResponseModel updateMemberPhone(@RequestBody UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel) throws MemberException {
        // The request is serialized to JSON only for this log line; the response itself comes from
        // the base class's updatePhone.
        log.info("enter updateMemberPhone method ! param:{}",JacksonUtil.bean2Json(updateMemberPhoneRequestModel));
        return super.updatePhone(updateMemberPhoneRequestModel);
    }

    @Override
    public void validationData(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel) {
        // Thymeleaf's isEmpty treats both null and the empty string as empty. The member code is
        // checked before the phone, so a request missing both reports only the member code.
        if (StringUtils.isEmpty(updateMemberPhoneRequestModel.getMemberCode())){
            log.error("memberCode 不能为空");
            throw new MemberException("memberCode 不能为空");
        }
        if (StringUtils.isEmpty(updateMemberPhoneRequestModel.getPhone())){
            log.error("phone 不能为空");
            throw new MemberException("phone 不能为空");
        }
    }

    @Override
    public UpdateMemberPhoneResponseModel syncSendPhoneToOffline(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel) throws MemberException{
        UpdateMemberPhoneResponseModel updateMemberPhoneResponseModel;
        log.info("更新线下手机号");
        MemberPhoneUpdateRequestVO memberPhoneUpdateRequestVO =  new MemberPhoneUpdateRequestVO();
        // The member must already exist locally because the connector call identifies it by ERP
        // id, so an unknown code throws before any remote call is made.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCode(updateMemberPhoneRequestModel.getMemberCode());
        if (null == memberInfoModel){
            log.error("更新手机号失败,会员不存在!");
            throw new MemberException("更新手机号失败,会员不存在!");
        }
        memberPhoneUpdateRequestVO.setNewMobile(updateMemberPhoneRequestModel.getPhone());
        memberPhoneUpdateRequestVO.setErpId(memberInfoModel.getErpId());
        Result result = connectorServiceFeign.modifyphone(memberPhoneUpdateRequestVO);
        updateMemberPhoneResponseModel = new UpdateMemberPhoneResponseModel();
        // A non-success connector code is copied into the response with a failure message instead
        // of being thrown.
        if (result.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            updateMemberPhoneResponseModel.setCode(result.getCode());
            updateMemberPhoneResponseModel.setMessage("修改失败");
            return updateMemberPhoneResponseModel;
        }
        updateMemberPhoneResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        updateMemberPhoneResponseModel.setMessage("线下更新数据成功");
        return updateMemberPhoneResponseModel;
    }

    @Override
    public UpdateMemberPhoneResponseModel updateOnlineMemberPhone(UpdateMemberPhoneRequestModel updateMemberPhoneRequestModel) throws MemberException{
        log.info("更新线上手机号");
        // Only phone and member code are set on a fresh model, so the mapper receives no other
        // member fields.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setPhone(updateMemberPhoneRequestModel.getPhone());
        memberInfoModel.setMemberCode(updateMemberPhoneRequestModel.getMemberCode());
        int result = memberInfoMapper.updateMemberInfoByMemberCode(memberInfoModel);
        // The mapper returns the number of affected rows. Zero means no member matched the code
        // and becomes an exception, while a count above one is not rejected.
        if (result < 1){
            throw new MemberException("更新线上手机号失败");
        }

        UpdateMemberPhoneResponseModel updateMemberPhoneResponseModel = new UpdateMemberPhoneResponseModel();
        updateMemberPhoneResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        updateMemberPhoneResponseModel.setMessage("修改手机号成功");
        return updateMemberPhoneResponseModel;
    }
}
