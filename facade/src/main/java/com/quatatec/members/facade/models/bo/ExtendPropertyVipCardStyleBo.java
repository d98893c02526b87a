/*
 * Serializable Lombok bean describing one extended property on the member card: its code and name,
 * whether it shows, and its sort position.
 */
package com.quatatec.members.facade.models.bo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 会员卡样式扩展属性
 */
@Data
public class ExtendPropertyVipCardStyleBo implements Serializable {

    /**
     * An explicit version id keeps the serialized form matching across recompiles that change no
     * fields.
     */
    private static final long serialVersionUID = -1240429159933154837L;

    @ApiModelProperty(value = "属性code",name = "propertyCode")
    private String propertyCode;

    @ApiModelProperty(value = "属性名",name = "propertyName")
    private String propertyName;

    @ApiModelProperty(value = "会员卡样式是否可见 0不可见 1可见",name = "cardShow")
    private Integer cardShow;

    @ApiModelProperty(value = "会员卡样式字段排序",name = "cardSorted")
    private Integer cardSorted;
}
