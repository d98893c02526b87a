/*
 * Declares saving of store records, plus paged search and export over the same
 * MbrStoreRecordSearchVo. Only the export needs the caller's SysAccountPO, and it answers with a
 * String.
 */
package com.quatatec.members.facade.service.inner;

import com.quatatec.members.facade.models.bo.StoreRecordBo;
import com.quatatec.members.facade.vo.MbrStoreRecordResVo;
import com.quatatec.members.facade.vo.MbrStoreRecordSearchVo;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface MbrStoreRecordService {

    /**
     * Returns void, so the caller receives no saved record back.
     */
    void asyncSaveStoreRecord(StoreRecordBo storeRecordBo);

    /**
     * Paging uses the com.quatatec.utils PageInfo.
     */
    ResponseData<PageInfo<MbrStoreRecordResVo>> pageByVo(MbrStoreRecordSearchVo mbrStoreRecordSearchVo);

    ResponseData<String> exportByVo(MbrStoreRecordSearchVo mbrStoreRecordSearchVo, SysAccountPO sysAccountPO);

}
