/*
 * Carries one label definition to sync for a brand; Lombok generates accessors, equals, hashCode
 * and toString, and the constraint annotations take effect only when a Bean Validation validator
 * checks the object.
 */
package com.quatatec.members.facade.vo;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class LabelDefSyncReq {
    /**
     * NotEmpty rejects both null and zero-length strings, as it also does for labelName.
     */
    @NotEmpty
    private String brandCode;
    /**
     * Only null fails here; no range is enforced, so any integer passes.
     */
    @NotNull
    private Integer labelType;
    /**
     * 分组编号
     */
    private String groupCode;
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 编号
     */
    private String labelCode;
    /**
     * 名称
     */
    @NotEmpty
    private String labelName;

    /**
     * 标签值list
     */
    private List<String> valueList;
    /**
     * 开放导购
     */
    private Integer openStaff;
    /**
     * 是否互斥，true：互斥
     */
    private Boolean mutexStatus;

    private String action;
}
