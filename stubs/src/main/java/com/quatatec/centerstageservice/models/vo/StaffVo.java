// Stand-in for the centerstageservice service's model com.quatatec.centerstageservice.models.vo.StaffVo.
package com.quatatec.centerstageservice.models.vo;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class StaffVo extends SysStaffPo {

    private String companyWechatAccount;
    private String storeName;
    private Long sysStoreId;
    private String sysStoreOfflineCode;
    private Integer pageNumber;
    private Integer pageSize;
    private List<Long> staffIdList;
    private Date storeCreateDate;
}
