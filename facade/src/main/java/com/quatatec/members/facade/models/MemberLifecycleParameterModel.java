/*
 * Serializable Lombok bean bound by @Table to t_mbr_lifecycle_parameter. Each row holds a brand's
 * Integer values for the new, active, close-to-sleep, silence and sleep member stages, plus
 * creation and modification audit fields.
 */
package com.quatatec.members.facade.models;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "t_mbr_lifecycle_parameter")
@Data
public class MemberLifecycleParameterModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer activeMember;
    private Long brandId;
    private Integer closetoSleepMember;
    private Date modifiedDate;
    private Long modifiedUserId;
    private String modifiedUserName;
    private Integer newMember;
    private Integer silenceMember;
    private Integer sleepMember;
    private Date createDate;
    private Long createUserId;
    private String createUserName;
    @Id
    private Long id;
}
