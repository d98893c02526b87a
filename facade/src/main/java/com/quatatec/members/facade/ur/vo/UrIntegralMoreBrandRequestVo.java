/*
 * Adds member code, original document number and phone to a points adjustment. Because callSuper
 * is set, equals and hashCode also cover the parent's fields.
 */
package com.quatatec.members.facade.ur.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 多品牌积分调整请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UrIntegralMoreBrandRequestVo extends UrIntegralSaveRequestVo {

    private String memberCode;

    private String originalDocno;

    private String phone;
}
