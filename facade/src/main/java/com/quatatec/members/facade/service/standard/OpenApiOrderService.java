package com.quatatec.members.facade.service.standard;

import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.vo.OpenApiOrderRequestVo;
import com.quatatec.members.facade.vo.OpenApiOrderResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

/**
 * @description 标准订单上传接口对外服务接口
 */
public interface OpenApiOrderService {
    ResponseData<OpenApiOrderResponseVo> addOrder(OpenApiOrderRequestVo openApiOrderRequestVo);

    /**
     * Returns a list, so one vipCode within a brand can yield zero or several members.
     */
    ResponseData<List<MemberInfoModel>> queryMembers(Long brandId, String vipCode);

    /**
     * Takes three alternative identifiers for the same brand.
     */
    ResponseData<List<MemberInfoModel>> queryMembersByPhoneErpIdwxUnionId(Long brandId, String phone, String erpId, String wxunionid);

    ResponseData<Integer> queryIntegralRecord(String codeName, String bridvcode, String codeNo);

}
