/*
 * Passes file operations through to other components. uploadFile combines the configured bucket
 * and domain with the caller's company, brand and module name and hands them to the upload
 * utility. downloadTemplate asks the file-task RPC for the template URL of a given type and turns
 * any exception into a FAILED response.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.po.FileImportTempPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.service.inner.UploadFileService;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.tools.UploadUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UploadFileServiceImpl implements UploadFileService {
    private static final Logger log = LoggerFactory.getLogger(UploadFileServiceImpl.class);

    @Autowired
    private QiNiuConfig qiniuConfig;
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    public ResponseData<JSONObject> uploadFile(SysAccountPO currentUser, String moduleName) {
        log.info("enter UploadFileService uploadFile method !");
        ResponseData<JSONObject> responseData = new ResponseData<>();
        // Bucket and domain come from QiNiuConfig. Company and brand come from the current user,
        // so currentUser must not be null.
        responseData.setData(UploadUtil.upload(qiniuConfig.getBucketNm(),qiniuConfig.getDomain(),
                currentUser.getSysCompanyId(),currentUser.getBrandId(),moduleName));
        return responseData;
    }

    public ResponseData<FileImportTempPo> downloadTemplate(String fileTemplateType) {
        log.info("enter UploadFileService downloadTemplate method !");
        ResponseData<FileImportTempPo> responseData = new ResponseData<>();
        try{
            // On success the RPC's own response object is returned unchanged.
            responseData = fileTaskServiceRpc.getUrlByFileTemplateType(fileTemplateType);
        }catch (Exception e){
            // If the call throws, the response built above is still in place and gets the FAILED
            // code and message, with no data.
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("调用模板接口出错!");
            e.printStackTrace();
        }
        return responseData;
    }
}
