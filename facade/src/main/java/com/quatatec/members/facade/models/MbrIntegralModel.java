/*
 * Member info with the count of points that are about to expire, stored in a field of this
 * subclass.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class MbrIntegralModel extends MemberInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "即将过期积分",name = "expiringIntegral")
    private Integer aboutExpireIntegral;

    /**
     * Replaces the inherited accessors, so reads and writes go to this class's own field.
     */
    @Override
    public Integer getAboutExpireIntegral() {
        return aboutExpireIntegral;
    }

    @Override
    public void setAboutExpireIntegral(Integer aboutExpireIntegral) {
        this.aboutExpireIntegral = aboutExpireIntegral;
    }
}
