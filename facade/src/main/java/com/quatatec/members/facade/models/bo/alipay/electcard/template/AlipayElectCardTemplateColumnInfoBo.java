/*
 * Declares no fields, so @Data yields only equals, hashCode, toString and a no-argument
 * constructor.
 */
package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

@Data
public class AlipayElectCardTemplateColumnInfoBo {


}
