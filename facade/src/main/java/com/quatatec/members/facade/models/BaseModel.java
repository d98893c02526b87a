/*
 * Shared audit fields: who created and last modified a record and when, plus an Integer valid flag
 * and a remark. Lombok generates accessors, equals and hashCode for them.
 */
package com.quatatec.members.facade.models;

import java.util.Date;
import lombok.Data;

/**
 * 模型公共字段: 创建/修改人与时间, 有效标识(1 有效), 备注
 */
@Data
public class BaseModel {

    private Long createUserId;

    private String createUserName;

    private Date createDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    private Date modifiedDate;

    private Integer valid;

    private String remark;
}
