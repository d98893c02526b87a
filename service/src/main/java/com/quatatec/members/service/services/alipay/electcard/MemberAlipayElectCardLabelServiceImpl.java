/*
 * Facade for electronic-card label configuration: each public method hands its argument to
 * AlipayElectCardLabelServiceImpl and returns that service's ResponseData unchanged. Only the save
 * path logs its input and runs in a transaction, which rolls back for checked as well as unchecked
 * exceptions raised by the delegate.
 */
package com.quatatec.members.service.services.alipay.electcard;

import com.alibaba.fastjson.JSON;
import com.quatatec.members.facade.service.alipay.electcard.MemberAlipayElectCardLabelService;
import com.quatatec.members.facade.vo.alipay.electcard.MbrAlipayElectCardLabelVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberAlipayElectCardLabelServiceImpl implements MemberAlipayElectCardLabelService {
    private static final Logger log = LoggerFactory.getLogger(MemberAlipayElectCardLabelServiceImpl.class);
    /**
     * Delegate that does all the label work; this class adds only logging and the transaction
     * boundary.
     */
    @Autowired
    private AlipayElectCardLabelServiceImpl alipayElectCardLabelService;

    /**
     * 电子卡标签配置  新增or修改
     *
     * @param mbrAlipayElectCardLabelVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResponseData addOrUpdateCrmMemberAlipayElectCardLabel(MbrAlipayElectCardLabelVo mbrAlipayElectCardLabelVo) {
        // The whole incoming view object is serialized to JSON for the log before delegating.
        log.info("MemberAlipayElectCardLabelServiceImpl_addOrUpdateCrmMemberAlipayElectCardLabel:{}",JSON.toJSONString(mbrAlipayElectCardLabelVo));
        ResponseData responseData = alipayElectCardLabelService.updateCrmMemberAlipayElectCardLabel(mbrAlipayElectCardLabelVo);

        return responseData;
    }

    /**
     * 电子卡标签配置  查询
     *
     * @param sysBrandId
     * @return
     */
    public ResponseData<MbrAlipayElectCardLabelVo> queryCrmMemberAlipayElectCardLabelByBrandId(Long sysBrandId) {
        ResponseData<MbrAlipayElectCardLabelVo > mbrAlipayElectCardLabelVoResponseData = alipayElectCardLabelService.queryCrmMemberAlipayElectCardLabelByBrandId(sysBrandId);
        return mbrAlipayElectCardLabelVoResponseData;
    }

    /**
     * Takes a primitive long, so the brand id cannot be null here; the delegate's audit result is
     * passed straight back.
     */
    public ResponseData submitAudit(long sysBrandId) {
        ResponseData responseData = alipayElectCardLabelService.submitAudit(sysBrandId);
        return responseData;
    }


}
