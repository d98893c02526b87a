/*
 * Carries filters for a group query: brand, company, store and guide scope, staff role and a type
 * code; Lombok @Data generates accessors, equals and hashCode.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import lombok.Data;

import java.util.List;

@Data
public class CompanyWxGroupRequestVo {
    //群
    private Long groupId;
    //品牌
    private Long brandId;
    //公司
    private Long sysCompanyId;
    //门店数据权限
    private List<Long> storeList;
    //导购数据权限
    private SearchExternalRequest<SearchGuideRequest> serviceGuide;
    //导购id
    private Long guideId;
    private String staffRoleId;
    /**
     * Unlike BasePageRequest, paging has no defaults here and stays null unless set.
     */
    private Integer pageNum;
    private Integer pageSize;
    private Integer type;




}
