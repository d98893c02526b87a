/*
 * Declares a @Data type with no fields, so it carries no data.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;

@Data
public class MbrTiktokOrderDetailPO {


}
