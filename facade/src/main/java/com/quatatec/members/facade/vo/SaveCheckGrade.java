/*
 * Holds one grade-check rule for a company and brand, including the optional second-mode settings.
 * Lombok generates accessors, equals, hashCode, toString and both constructors.
 */
package com.quatatec.members.facade.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * The all-arguments constructor takes its parameters in field declaration order, so adding or
 * reordering fields changes its signature for every caller.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SaveCheckGrade {

    private Integer mbrCheckGradeId;

    private Long sysCompanyId;

    private Long brandId;

    /**
     * The date parts are plain strings with no format enforced here.
     */
    private String year;

    private String month;

    private String day;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 保持等级
     */
    private Integer keepStatus;

    /**
     * 降低等级
     */
    private Integer switchToDown;

    /**
     * 保级等级
     */
    private Integer switchToProtect;

    /**
     * 保级次数
     */
    private Integer protectTime;

    /**
     * Boxed types like this one allow null, so a value that was never set is distinct from false
     * or zero.
     */
    private Boolean valid;

    private String remark;

    private Long createUserId;

    private String createUserName;

    private Date createDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    private Date modifiedDate;

    //版本标记
    private Integer version;

    //是否为二级模式
    private Boolean timeModel;

    //二级模式,不符合条件每天递减等级开始时间
    private String startTime;

    //二级模式，等级降低不满足要求时保级等级
    private Integer switchToProtectLess;

    //二级模式，等级降低不满足要求时保级次数
    private Integer protectTimeLess;

    /**
     * Static fields are left out of the Lombok-generated constructor, accessors and equality.
     */
    private static final long serialVersionUID = 1L;


}
