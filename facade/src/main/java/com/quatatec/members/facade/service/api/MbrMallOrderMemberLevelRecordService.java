/*
 * Declares one operation that takes a mall-order member-level record object and returns nothing.
 */
package com.quatatec.members.facade.service.api;

import com.quatatec.members.facade.models.po.MbrMallOrderMemberLevelRecordPO;

public interface MbrMallOrderMemberLevelRecordService {
    void addMallOrderMemberLevelRecord(MbrMallOrderMemberLevelRecordPO po);
}
