package com.quatatec.members.facade.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员即将过期积分VO
 */
@Data
public class MemberExpireIntegralVo implements Serializable {

    /**
     * 即将过期积分数量
     */
    private Integer aboutExpireIntegral;

    /**
     * 过期时间
     */
    private String expireDate;

}
