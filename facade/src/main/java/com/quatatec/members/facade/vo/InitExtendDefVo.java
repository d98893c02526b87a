/*
 * Names the company and brand whose extension attributes are initialised, plus the acting user's
 * id and name; it is serializable with a fixed serialVersionUID.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 初始化品牌扩展属性参数
 */
@Data
public class InitExtendDefVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long sysCompanyId;

    private Long brandId;

    private Long userId;

    private String userName;
}
