/*
 * Adds the linked label record to the inherited link fields; equals and hashCode also compare
 * those inherited fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrCardLabelPO;
import com.quatatec.members.facade.models.po.MbrCardLabelRefPO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 品牌与电子卡标签的关联，附带标签本身
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MbrCardLabelRefVO extends MbrCardLabelRefPO {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, since nothing here fills it from the inherited fields.
     */
    private MbrCardLabelPO mbrCardLabelPO;
}
