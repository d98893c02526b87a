/*
 * Serializable Lombok @Data bean bound by @Table to t_mbr_group_def. It carries the group
 * definition columns together with several @Transient values that travel with the object but are
 * not columns of that table.
 */
package com.quatatec.members.facade.models;

import lombok.Data;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Table(name = "t_mbr_group_def")
@Data
public class MbrGroupModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String code;
    @Transient
    private String childMbrGroupDefIds;
    private Integer conditionType;
    private String conditions;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    private Integer crowdNumberTotal;
    private Long groupId;
    private String groupIndicators;
    @Transient
    private String groupTypeName;
    @Id
    private Long mbrGroupDefId;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private String name;
    @Transient
    private Integer operateCount;
    @Transient
    private BigDecimal recentlyConsumeAmount;
    @Transient
    private BigDecimal recentlyCounsumeRate;
    private String remark;
    private Integer status;
    private Long sysCompanyId;
    private Integer valid;
    private Integer version;
    @Transient
    private Integer lifecycleMax;
    @Transient
    private Integer lifecycleMin;
}
