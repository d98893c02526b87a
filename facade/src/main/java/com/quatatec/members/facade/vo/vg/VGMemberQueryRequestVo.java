/*
 * Empty of fields, so Lombok treats all its instances as equal.
 */
package com.quatatec.members.facade.vo.vg;

import lombok.Data;

@Data
public class VGMemberQueryRequestVo {


}
