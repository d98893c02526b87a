package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;

import java.util.Map;

/**
 * Lookups and conversions for integral record business types. findByQuatatecCode and
 * standardConvertOnLineTypeToOffline take no brand, and the rest are scoped by brandId.
 */
public interface IntegralRecordBusinessTypeService {
    /**
     * Takes a code with no brand scope.
     */
    String findByQuatatecCode(String code);

    String findByCode(String code, Long brandId);

    /**
     * This and the next two share the (code, brandId) signature, so passing a code to the wrong
     * lookup still compiles.
     */
    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCode(String code, Long brandId);

    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByBusinessCodeNew(String code, Long brandId);

    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByOfflineBusinessCode(String code, Long brandId);

    /**
     * businessType 类型 转换
     * @param brandId 品牌ID
     * @return
     */
    Map<String, String> convertOnLineTypeToOffline(Long brandId);

    /**
     * The brand-less counterpart of convertOnLineTypeToOffline.
     */
    Map<String, String> standardConvertOnLineTypeToOffline();
    /**
     * 获取名称（兼容无品牌id的订单来源）
     *
     * @param orderSource
     * @param brandId
     * @return
     */
    String findByCodeCompatibility(String orderSource, Long brandId);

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
