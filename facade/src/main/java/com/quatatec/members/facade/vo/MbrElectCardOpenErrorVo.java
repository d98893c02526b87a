/*
 * Exposes the fields of MbrElectCardOpenErrorPO as a view object without adding any.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.po.MbrElectCardOpenErrorPO;
import lombok.Data;

@Data
public class MbrElectCardOpenErrorVo extends MbrElectCardOpenErrorPO {
}
