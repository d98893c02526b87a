package com.quatatec.members.facade.service.api361;

import com.quatatec.centerstageservice.models.po.SysBrandPo;

import java.util.Arrays;
import java.util.List;

/**
 * Plain interface, not a Feign client, so calls go to a local implementation.
 */
public interface Brand361CommonService {

    /**
     * Fixed-size list: add or remove throws UnsupportedOperationException.
     */
    public static final List<String> BRAND_LIST_361 = Arrays.asList("361DZ", "361ET", "361CQ");

    /**
     * 获取361迪桑特 & 361幼童 & 361传奇 品牌信息的匹配
     *
     * @param sysCompanyId
     * @param sysBrandId
     * @return
     */
    public List<SysBrandPo> getOtherBrands(Long sysCompanyId, Long sysBrandId);

    /**
     * 离线门店编号转线上门店编号 （361专用）
     * @param companyId
     * @param sysBrandId
     * @param offlineStoreCode
     * @return
     */
    String getOnlineStoreCodeByOfflineCode(Long companyId, Long sysBrandId, String offlineStoreCode);

    /**
     * ICRM门店编号转换为SAP门店编号（361专用）
     *
     * @param brandId
     * @param icrmStoreCode
     * @return
     */
    String icrmStoreCodeTransformSapStoreCode(Long brandId, String icrmStoreCode);
}
