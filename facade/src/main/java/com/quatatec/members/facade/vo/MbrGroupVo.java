/*
 * Adds page number and size to the inherited group fields; equals and hashCode compare both.
 */
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.models.MbrGroupModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分组列表查询: 分组条件加分页
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MbrGroupVo extends MbrGroupModel {

    private Integer pageNumber;

    private Integer pageSize;
}
