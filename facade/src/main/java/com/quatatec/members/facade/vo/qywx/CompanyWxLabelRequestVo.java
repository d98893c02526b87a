/*
 * Carries filters for a label query, with the same scope fields as the group request plus a label
 * name; Lombok @Data generates accessors, equals and hashCode.
 */
package com.quatatec.members.facade.vo.qywx;

import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchGuideRequest;
import lombok.Data;

import java.util.List;

@Data
public class CompanyWxLabelRequestVo{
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
    /**
     * Paging fields have no defaults and stay null unless set.
     */
    private Integer pageNum;
    private Integer pageSize;
    //标签名称
    private String labelName;
    private String staffRoleId;
    //会员标签/导购标签
    private Integer type;

}
