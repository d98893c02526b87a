/*
 * Declares two file operations. One is an upload tied to an account that yields a fastjson object,
 * and the other looks up an import template by type. Both are wrapped in ResponseData.
 */
package com.quatatec.members.facade.service.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.FileImportTempPo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

public interface UploadFileService {
    /**
     * The module name is a free-form string; no set of allowed values is fixed here.
     */
    ResponseData<JSONObject> uploadFile(SysAccountPO sysAccountPo, String moduleName);

    /**
     * fileTemplateType is passed as a String.
     */
    ResponseData<FileImportTempPo> downloadTemplate(String fileTemplateType);
}
