/*
 * Adds page number and size to the inherited level recharge record fields; equals, hashCode and
 * toString also cover those inherited fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrLevelRechargeRecordPO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MbrLevelRechargeQueryVo extends MbrLevelRechargeRecordPO implements Serializable {
    private Integer pageNum;

    private Integer pageSize;

    private static final long serialVersionUID = 1L;
}
