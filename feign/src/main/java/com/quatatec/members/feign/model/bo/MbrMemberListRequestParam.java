/*
 * Carries the filter, paging and ordering criteria for a member-list query as a mutable value
 * object. Lombok supplies accessors, equals, hashCode, toString, a builder and both constructors.
 * Filters a caller leaves unset stay null, while the collection, paging and ordering fields start
 * from fixed defaults.
 */
package com.quatatec.members.feign.model.bo;

import com.quatatec.utils.enumutils.SysOrderByEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Field defaults below hold for the no-args constructor, Jackson and the builder alike.
 */
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MbrMemberListRequestParam {

    /**
     * Starts as an empty list, so codes can be added without a null check, unless a setter or an
     * explicit JSON null replaces it.
     */
    @ApiModelProperty(value = "会员code集合")
    @Builder.Default
    private List<String> mbrMembersCodeList = new ArrayList<>();

    @ApiModelProperty(value = "会员卡号")
    private String cardNo;
    @ApiModelProperty(value = "手机号加密")
    private String phoneEncrypt;
    @ApiModelProperty("等级code")
    private String mbrLevelDefCode;
    @ApiModelProperty("类型,1:冻结 2: 解冻")
    private Integer cardStatus;
    /**
     * Time bounds must arrive as text in the yyyy-MM-dd HH:mm:ss pattern; other layouts fail to
     * deserialize.
     */
    @ApiModelProperty("开卡时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime openCardTimeStart;
    @ApiModelProperty("开卡时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime openCardTimeEnd;
    @ApiModelProperty("生日时间开始")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime birthdateStart;
    @ApiModelProperty("生日时间结束")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime birthdateEnd;
    @ApiModelProperty("来源：调字典接口typeCode传mbr_source")
    private String sourceCode;
    @ApiModelProperty("注册明细类型：调字典接口typeCode传register_detail_type")
    private Integer detailType;
    private Long minId;
    /**
     * Primitive ints can never be null, so a request that omits paging gets pageNum 1 and pageSize
     * 10.
     */
    @Builder.Default
    private int pageNum = 1;
    @Builder.Default
    private int pageSize = 10;
    /**
     * Starts as DESC, but a setter or an explicit JSON null can still set it to null.
     */
    @Builder.Default
    private SysOrderByEnum orderByEnum = SysOrderByEnum.DESC;

}
