/*
 * Holds one extended property's code, value and type, with Lombok-generated accessors.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * 属性值
 */
@Data
public class MemberExtendPropertyValueVo {

    private String propertyCode;

    private String propertyValue;

    private String propertyType;
}
