/*
 * Carries one member's level change within a company and brand: the member code, the target level
 * code, the changeBills text, the time of the change and, optionally, the new level's name.
 * Lombok's @Data supplies the getters, setters, equals, hashCode and toString, and Serializable
 * lets instances be serialized.
 */
package com.quatatec.members.facade.models.third;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class ThirdMbrLevelUpdateBO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;

    @ApiModelProperty(value = "品牌id")
    private Long sysBrandId;

    @ApiModelProperty(value = "会员code")
    private String memberCode;

    @ApiModelProperty(value = "会员等级levelCode")
    private String levelCode;

    private String changeBills;

    private Date modifiedDate;

    private String newLevelName;

    /**
     * Declaring the other constructors removes Java's implicit no-argument constructor, so this
     * one is written out to allow creating an empty bean and filling it through the setters.
     */
    public ThirdMbrLevelUpdateBO() {
    }

    /**
     * Leaves newLevelName null; use the seven-argument form when the new level's name is known.
     */
    public ThirdMbrLevelUpdateBO(Long sysCompanyId, Long sysBrandId, String memberCode, String levelCode, String changeBills, Date modifiedDate) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.memberCode = memberCode;
        this.levelCode = levelCode;
        this.changeBills = changeBills;
        this.modifiedDate = modifiedDate;
    }

    public ThirdMbrLevelUpdateBO(Long sysCompanyId, Long sysBrandId, String memberCode, String levelCode, String changeBills, Date modifiedDate, String newLevelName) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.memberCode = memberCode;
        this.levelCode = levelCode;
        this.changeBills = changeBills;
        this.modifiedDate = modifiedDate;
        this.newLevelName = newLevelName;
    }
}
