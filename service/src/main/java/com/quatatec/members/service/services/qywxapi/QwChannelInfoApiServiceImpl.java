/*
 * Exposes one REST endpoint that looks up a single WeChat channel record matching the posted model
 * and returns it as a success response. The request body is logged as JSON, then handed unchanged
 * to the mapper as the query criteria.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.service.qywxapi.QwChannelApiService;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class QwChannelInfoApiServiceImpl implements QwChannelApiService {

    private static final Logger log = LoggerFactory.getLogger(QwChannelInfoApiServiceImpl.class);

    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Override
    public ResponseData<WxChannelInfoModel> queryWxChannelInfoOnly(@RequestBody WxChannelInfoModel wxChannelInfoModel) {
        log.info("enter qywx.queryWxChannelInfoOnly param:{}", JacksonUtil.bean2Json(wxChannelInfoModel));
        // The mapper result goes to getSuccessData with no null check, so a lookup that finds
        // nothing is not turned into a failure here.
        return ResponseUtil.getSuccessData(wxChannelInfoMapper.queryWxChannelInfoOnly(wxChannelInfoModel));
    }
}
