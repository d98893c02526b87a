/*
 * Request type that reuses MbrDrugReservePO's properties unchanged; its generated equality skips
 * the superclass fields.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrDrugReservePO;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class UpdateAndInsertHuaiRenDrugServerRecordRequestVO extends MbrDrugReservePO {

}
