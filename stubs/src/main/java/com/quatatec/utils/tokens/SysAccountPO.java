package com.quatatec.utils.tokens;

// Stand-in for the maker's utils library class com.quatatec.utils.tokens.SysAccountPO:
// the signed-in back-office account.

import lombok.Data;

import java.io.Serializable;

@Data
public class SysAccountPO implements Serializable {
    private Long sysAccountId;
    private Long sysCompanyId;
    private Long brandId;
    private String name;
    private String accountCode;
    private String onlineOrgCode;
    private Long createUserId;
}
