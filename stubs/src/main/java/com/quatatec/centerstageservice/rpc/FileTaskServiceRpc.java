// Stand-in for the centerstageservice remote interface com.quatatec.centerstageservice.rpc.FileTaskServiceRpc
// (import/export file tasks and the import templates); served in process by FileTaskServiceRpcStandIn.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.FileImportTempPo;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.utils.responseinfo.ResponseData;

public interface FileTaskServiceRpc {

    ResponseData<String> addFileTask(FileTaskPo fileTaskPo);

    ResponseData<String> update(FileTaskPo fileTaskPo);

    /** The number of the account's tasks still running. */
    ResponseData<String> findFileTaskNum(Long sysAccountId);

    ResponseData<FileImportTempPo> getUrlByFileTemplateType(String fileTemplateType);
}
