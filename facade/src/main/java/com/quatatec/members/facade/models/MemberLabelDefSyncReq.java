/*
 * Holds one label definition to be synced: the company and brand, the label code and name, its
 * list of values, a staff flag, whether the label is mutually exclusive, and the operation to
 * apply. Lombok generates the accessors, a builder and both constructors.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MemberLabelDefSyncReq {

    @ApiModelProperty(value = "企业id" ,name = "sysCompanyId" ,example = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "所属品牌" ,name = "brandId" ,example = "所属品牌")
    private Long brandId;

    @ApiModelProperty(value = "标签编号" ,name = "labelCode",example = "标签编号")
    private String labelCode;

    @ApiModelProperty(value = "标签名称" ,name = "labelName",example = "标签名称")
    private String labelName;

    @ApiModelProperty(value = "标签值" ,name = "valueList",example = "标签分组")
    private List<String>valueList;

    private Integer openStaff;

    /**
     * 标签是否是互斥标签
     */
    @ApiModelProperty(value = "标签是否互斥" ,name = "mutexStatus")
    private Boolean mutexStatus;
    /**
     * Per the annotation, the action is add, del or update, and update changes only the label
     * name.
     */
    @ApiModelProperty(value = "操作类型：add添加，del删除，update更新（只支持更新标签名称）" ,name = "openStaff")
    private  String action;

}
