/*
 * Records WeChat chat activity in two ways. For a member, it upserts a chat-time row keyed by
 * brand, company and member code: a select decides between updating the existing rows and
 * inserting a new one. For a channel, it first resolves the union id of the channel matching app
 * id, open id, company and brand. It then writes the read flag and last chat time to channel
 * records by union id and brand. Both methods report the mapper's affected-row count, and the
 * channel method returns a failed response carrying 0 when the lookup fails.
 */
package com.quatatec.members.service.services.qywxapi;

import com.quatatec.members.facade.models.WxChannelInfoModel;
import com.quatatec.members.facade.models.po.MbrChatTimePO;
import com.quatatec.members.facade.models.po.MbrChatTimePOExample;
import com.quatatec.members.facade.service.qywxapi.WxChatTimeApiService;
import com.quatatec.members.facade.vo.qywx.WxChannelChatTimeRequestVo;
import com.quatatec.members.facade.vo.qywx.WxMemberChatTimeRequestVo;
import com.quatatec.members.service.mappers.MbrChatTimePOMapper;
import com.quatatec.members.service.mappers.WxChannelInfoMapper;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxChatTimeApiServiceImpl implements WxChatTimeApiService {

    private static final Logger log = LoggerFactory.getLogger(WxChatTimeApiServiceImpl.class);

    @Autowired
    private MbrChatTimePOMapper mbrChatTimePoMapper;
    @Autowired
    private WxChannelInfoMapper wxChannelInfoMapper;

    @Override
    public ResponseData<Integer> saveWxMemberChatTime(@RequestBody @Valid WxMemberChatTimeRequestVo wxChatTimeRequestVo) {
        log.info("enter saveWxChatTime param:{} ", JacksonUtil.bean2Json(wxChatTimeRequestVo));
        //查询
        MbrChatTimePOExample example = new MbrChatTimePOExample();
        // The same example object is reused for the update below, so the update is limited to
        // exactly the rows this key matched.
        MbrChatTimePOExample.Criteria criteria = example.createCriteria();
        criteria.andBrandIdEqualTo(wxChatTimeRequestVo.getBrandId())
                .andSysCompanyIdEqualTo(wxChatTimeRequestVo.getSysCompanyId())
                .andMemberCodeEqualTo(wxChatTimeRequestVo.getMemberCode());

        List<MbrChatTimePO> mbrChatTimePoList = mbrChatTimePoMapper.selectByExample(example);
        int count;
        //update or insert
        if (mbrChatTimePoList != null && mbrChatTimePoList.size() > 0) {
            MbrChatTimePO record = new MbrChatTimePO();
            record.setLastChatTime(wxChatTimeRequestVo.getLastChatTime());
            record.setMarkRead(wxChatTimeRequestVo.getMarkRead());
            count = mbrChatTimePoMapper.updateByExampleSelective(record, example);
        } else {
            MbrChatTimePO record = new MbrChatTimePO();
            record.setSysCompanyId(wxChatTimeRequestVo.getSysCompanyId());
            record.setBrandId(wxChatTimeRequestVo.getBrandId());
            record.setLastChatTime(wxChatTimeRequestVo.getLastChatTime());
            record.setMemberCode(wxChatTimeRequestVo.getMemberCode());
            record.setMarkRead(wxChatTimeRequestVo.getMarkRead());
            // One Date instance feeds both the create and the modified date, so they are identical
            // on a new row.
            Date date = new Date();
            record.setCreateDate(date);
            record.setModifiedDate(date);
            count = mbrChatTimePoMapper.insertSelective(record);
        }
        // count is the number of rows updated on the update path or inserted on the insert path,
        // for example 2 if two rows shared the key.
        return ResponseUtil.getSuccessData(count);
    }

    @Override
    public ResponseData<Integer> saveWxChannelChatTime(@RequestBody @Valid WxChannelChatTimeRequestVo wxChannelChatTimeRequestVo) {
        WxChannelInfoModel searchModel = new WxChannelInfoModel();
        searchModel.setAppId(wxChannelChatTimeRequestVo.getAppId());
        searchModel.setOpenId(wxChannelChatTimeRequestVo.getOpenId());
        searchModel.setSysCompanyId(wxChannelChatTimeRequestVo.getSysCompanyId());
        searchModel.setBrandId(wxChannelChatTimeRequestVo.getBrandId());
        WxChannelInfoModel wxChannelInfoModel = wxChannelInfoMapper.queryWxChannelInfoOnly(searchModel);
        // A missing channel, or one without a union id, yields a failed response carrying 0,
        // because the update below is keyed on the union id.
        if (wxChannelInfoModel == null || StringUtils.isBlank(wxChannelInfoModel.getUnionId())) {
            return ResponseUtil.getFailedData(0);
        }
        // Only brand id and union id are set as keys here. The open id, app id and company id used
        // for the lookup are not passed on to the update.
        WxChannelInfoModel updateModel = new WxChannelInfoModel();
        updateModel.setBrandId(wxChannelChatTimeRequestVo.getBrandId());
        updateModel.setUnionId(wxChannelInfoModel.getUnionId());
        updateModel.setMarkRead(wxChannelChatTimeRequestVo.getMarkRead());
        updateModel.setLastChatTime(wxChannelChatTimeRequestVo.getLastChatTime());
        return ResponseUtil.getSuccessData(wxChannelInfoMapper.updateWxChannelInfoByUnionIdAndBrandId(updateModel));
    }
}
