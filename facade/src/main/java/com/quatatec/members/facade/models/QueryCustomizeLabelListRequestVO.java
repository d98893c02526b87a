/*
 * Carries filters for querying custom labels: company and brand scope, label type and name, a
 * usage-count range and the creator's name.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class QueryCustomizeLabelListRequestVO implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across builds while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private Long companyId;
    private Long brandId;
    //标签类型
    private String labelType;
    @ApiModelProperty(value = "标签名称", name = "labelName", required = false)
    private String labelName;
    @ApiModelProperty(value = "使用次数起始", name = "count", required = false)
    private Integer countStart;
    @ApiModelProperty(value = "使用次数结束", name = "count", required = false)
    private Integer countEnd;
    @ApiModelProperty(value = "创建人", name = "createUserName", required = false)
    private String createUserName;
}
