// Stand-in for the maker's exporttask service: the request to export member tag records (who asks, for which company and brand).
package com.quatatec.exporttask.remote.dto;

import lombok.Data;

@Data
public class MemberTagRequestDto {

    private String actions;
    private Long brandId;
    private String cardNo;
    private String labelName;
    private String labelType;
    private String operatedMemberName;
    private String operationEndTime;
    private String operationStartTime;
    private String operationUserName;
    private String phone;
    private String staffCode;
    private String storeCode;
    private String storeName;
    private Long sysCompanyId;
    private String userCode;
    private String accountName;
    private Long companyId;
    private Boolean memberDataDesensitize;
    private Long sysAccountId;
}
