/*
 * Paged relation query by product id and organization code; equals and hashCode also cover
 * PageVo's paging fields.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.vo.PageVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class MbrTiktokGoodRelationReqVo extends PageVo {

    private String  productId;

    private String onlineOrgCode;

    private Long sysCompanyId;

    private Long brandId;
}
