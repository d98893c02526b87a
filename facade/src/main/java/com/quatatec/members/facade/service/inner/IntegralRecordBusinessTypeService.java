package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;

import java.util.Map;

/**
 * Lookups and conversions for integral record business types. findByQuatatecCode and
 * standardConvertOnLineTypeToOffline take no company, and the rest are scoped by sysCompanyId.
 */
public interface IntegralRecordBusinessTypeService {
    /**
     * Takes a code with no company scope.
     */
    String findByQuatatecCode(String code);

    String findByCode(String code, Long sysCompanyId);

    /**
     * This and the next two share the (code, sysCompanyId) signature, so passing a code to the
     * wrong lookup still compiles.
     */
    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCode(String code, Long sysCompanyId);

    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByBusinessCodeNew(String code, Long sysCompanyId);

    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByOfflineBusinessCode(String code, Long sysCompanyId);

    /**
     * businessType 类型 转换
     * @param sysCompanyId 企业ID
     * @return
     */
    Map<String, String> convertOnLineTypeToOffline(Long sysCompanyId);

    /**
     * The counterpart of convertOnLineTypeToOffline that takes no company.
     */
    Map<String, String> standardConvertOnLineTypeToOffline();
    /**
     * 获取名称（兼容无前缀的业务类型编码）
     *
     * @param businessCode 业务类型编码
     * @param sysCompanyId 企业ID
     * @return
     */
    String findByCodeCompatibility(String businessCode, Long sysCompanyId);

    /**
     * 判定是不是默认的定义
     *
     * @param businessType
     * @return
     */
    public Boolean judgeBusinessTypeDefault(String businessType);

    /**
     * 业务类型是否是线下或者服务端定义的
     *
     * @param businessType
     * @return
     */
    public Boolean judgeBusinessTypeService(String businessType);


}
