// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.po.FileTaskPo.
package com.quatatec.centerstageservice.models.po;

import java.util.Date;
import lombok.Data;

@Data
public class FileTaskPo {

    private Long createUserId;
    private Long sysCompanyId;
    private Long taskId;
    private Date createDate;
    private String createUserName;
    private String fileId;
    private String fileName;
    private Long fileStatus;
    private String fileType;
    private String fileUnl;
    private Long modifiedUserId;
    private String modifiedUserName;
    private Long sysBrandId;
    private String taskName;
    private String taskTypeCode;
    private Boolean valid;
}
