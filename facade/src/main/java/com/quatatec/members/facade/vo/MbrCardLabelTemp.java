/*
 * Carries a list of card label link records together with one brand id and one company id.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrCardLabelRefPO;
import java.util.List;
import lombok.Data;

@Data
public class MbrCardLabelTemp {

    private List<MbrCardLabelRefPO> mbrCardLabelRefPOList;

    private Long sysBrandId;

    private Long sysCompanyId;
}
