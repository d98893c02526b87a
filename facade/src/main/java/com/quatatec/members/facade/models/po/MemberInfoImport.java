/*
 * Holds one imported member record within a batch. Profile, store and level values are kept as
 * strings, next to an import status, error text, an export id and brand and company ids.
 */
package com.quatatec.members.facade.models.po;

import lombok.Data;
import java.io.Serializable;
import java.util.Date;

@Data
public class MemberInfoImport implements Serializable {
    private static final long serialVersionUID = 1L;

    private String batchNo;
    private String birthday;
    private Long brandId;
    private Date createDate;
    private String errorInfo;
    private Integer importStatus;
    private String levelCode;
    private String levelName;
    private Long mbrMemberExportId;
    private String name;
    private String phone;
    private String sex;
    private String storeCode;
    private String storeName;
    private Long sysCompanyId;
}
