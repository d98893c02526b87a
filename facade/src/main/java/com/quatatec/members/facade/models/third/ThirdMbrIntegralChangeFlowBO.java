/*
 * Serializable value object describing one points change for a member: the owning company and
 * brand ids, the member code, a change type, the changed and remaining amounts, a related unique
 * id, when the change happened and a free-text detail. Lombok generates a getter and setter for
 * each field, plus toString and equals/hashCode over all fields, so two instances holding equal
 * values compare equal.
 */
package com.quatatec.members.facade.models.third;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@ToString
@EqualsAndHashCode
public class ThirdMbrIntegralChangeFlowBO implements Serializable{

    /**
     * Fixed serialization id; changing it stops previously serialized instances from being read
     * back into this class.
     */
    private static final long serialVersionUID = 5669121063563278344L;

    @Setter
    @Getter
    @ApiModelProperty(value = "企业id")
    private Long sysCompanyId;
    @Setter
    @Getter
    @ApiModelProperty(value = "品牌id")
    private Long sysBrandId;
    @Setter
    @Getter
    @ApiModelProperty(value = "会员code")
    private String memberCode;
    @Setter
    @Getter
    private String changeType;
    @Setter
    @Getter
    private Integer changeIntegral;
    @Setter
    @Getter
    private Integer residueIntegral;
    @Setter
    @Getter
    private String relationPointsIdUnique;
    @Setter
    @Getter
    private Date changeDate;
    @Setter
    @Getter
    private String detail;

    public ThirdMbrIntegralChangeFlowBO() {
    }

    /**
     * Assigns each argument to the field of the same name without validation; amounts stay null
     * when passed null because the fields are boxed Integer.
     */
    public ThirdMbrIntegralChangeFlowBO(Long sysCompanyId, Long sysBrandId, String memberCode, String changeType
        , Integer changeIntegral, Integer residueIntegral, String relationPointsIdUnique, Date changeDate, String detail) {
        this.sysCompanyId = sysCompanyId;
        this.sysBrandId = sysBrandId;
        this.memberCode = memberCode;
        this.changeType = changeType;
        this.changeIntegral = changeIntegral;
        this.residueIntegral = residueIntegral;
        this.relationPointsIdUnique = relationPointsIdUnique;
        this.changeDate = changeDate;
        this.detail = detail;
    }
}
