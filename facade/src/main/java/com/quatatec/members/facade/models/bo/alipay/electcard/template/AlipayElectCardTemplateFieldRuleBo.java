/*
 * Mutable holder of three strings; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.quatatec.members.facade.models.bo.alipay.electcard.template;

import lombok.Data;

@Data
public class AlipayElectCardTemplateFieldRuleBo {
    private String field_name;
    private String rule_name;
    private String rule_value;
}
