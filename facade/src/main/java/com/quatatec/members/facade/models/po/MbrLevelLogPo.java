/*
 * Pairs an oldData and a newData string with account, name and IP fields in a Lombok bean with a
 * builder and both constructors.
 */
package com.quatatec.members.facade.models.po;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MbrLevelLogPo implements Serializable {
    private Long levelLogId;

    private String newData;

    private Date createDate;

    private String oldData;

    private Long sysBrandId;

    private Long sysCompanyId;

    private Boolean valid;

    private String accountCode;

    private String name;

    private String loginIp;

    /**
     * Set explicitly, so adding fields does not change the serialized class id.
     */
    private static final long serialVersionUID = 1L;
}
