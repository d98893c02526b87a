/*
 * Request body for a batch of member labels in one company and brand, with their group and the
 * acting account. Bean validation rejects it when sysCompanyId or brandId is null. Each nested
 * LabelVO carries its own name, id and category. Lombok generates the accessors and an equality
 * that also compares the BaseModel fields.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.members.facade.models.BaseModel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberLabelBo extends BaseModel implements Serializable {

    @ApiModelProperty(value = "企业id", name = "sysCompanyId", example = "企业id")
    @NotNull(message = "企业id不能为空")
    private Long sysCompanyId;

    @ApiModelProperty(value = "所属品牌", name = "brandId", example = "所属品牌")
    @NotNull(message = "品牌id不能为空")
    private Long brandId;

    @ApiModelProperty(value = "标签分组id", name = "labelGroupId", example = "标签分组")
    private Long mbrLabelGroupDefId;

    @ApiModelProperty(value = "标签分组名称", name = "labelTypeName", example = "标签分组名称")
    private String labelTypeName;

    @ApiModelProperty(value = "标签类型（brand-label(默认官方标签) 、cdp-label(CDP标签)）", required = true)
    private String labelCategory = "cdp-label";

    @ApiModelProperty(value = "标签集合")
    private List<LabelVO> labelList = new ArrayList<>();

    @ApiModelProperty(value = "账号id")
    private Long sysAccountId;


    /**
     * 标签内部实体类
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @Valid
    public static class LabelVO extends BaseModel implements Serializable {

        @ApiModelProperty(value = "标签名称", name = "labelName", example = "标签名称")
        private String labelName;

        @ApiModelProperty(value = "标签id")
        private Long   mbrLabelDefId;

        @ApiModelProperty(value = "标签类型（brand-label(默认官方标签) 、cdp-label(CDP标签)）", required = true)
        private String labelCategory = "cdp-label";

    }

}
