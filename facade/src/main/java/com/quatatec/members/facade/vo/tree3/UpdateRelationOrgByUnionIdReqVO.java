/*
 * Request body naming a brand, company, union id and a list of staff ids; Bean Validation rejects
 * it when any field is null or the staff list is empty.
 */
package com.quatatec.members.facade.vo.tree3;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class UpdateRelationOrgByUnionIdReqVO {

    @NotNull(message = "品牌ID不能为空")
    private Long sysBrandId;
    @NotNull(message = "公司ID不能为空")
    private Long sysCompanyId;
    @NotNull(message = "unionId不能为空")
    private String unionId;
    @NotEmpty(message = "员工ID列表不能为空")
    private List<Long> sysStaffIdList;
}
