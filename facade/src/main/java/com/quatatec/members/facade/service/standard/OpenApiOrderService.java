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
     * Returns a list, so one erpId within a company can yield zero or several members.
     */
    ResponseData<List<MemberInfoModel>> queryMembers(Long sysCompanyId, String erpId);

    /**
     * Takes three alternative identifiers within the same company.
     */
    ResponseData<List<MemberInfoModel>> queryMembersByPhoneErpIdwxUnionId(Long sysCompanyId, String erpId, String phone, String wxUnionId);

    ResponseData<Integer> queryIntegralRecord(String sysCompanyCode, String sysBrandCode, String offlineIntegralId);

}
