/*
 * Binds existing members, found by company id and phone, to the mall or EHR channel for the open
 * platform. bindCard checks the brand over RPC, accepts only request source 3 or 7, and converts
 * it into an open-card channel code used from then on. For each matched member it appends that
 * code to the comma-separated allChannelIds when it is missing, optionally records a
 * channel-source entry, and then either answers "already bound" or calls editChannel. editChannel
 * batch-updates allChannelIds, inserts missing rows in the universal bind-channel table and sends
 * a bind message. The update relies on traverseMbr having already changed the member models in
 * place.
 */
package com.quatatec.members.service.services.api361;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.members.facade.enums.BindCardEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.UniversalBindChannelEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.api361.WeiMobChannelBindCardService;
import com.quatatec.members.facade.service.standard.StandardOpenCardService;
import com.quatatec.members.facade.vo.ChannelSourceRecordRequest;
import com.quatatec.members.facade.vo.OpenApiBindCardRequestVo;
import com.quatatec.members.facade.vo.OpenApiBindCardResponseVo;
import com.quatatec.members.service.mappers.MbrUniversalBindChannelMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.services.card.OpenOrBindCardCommonMQServiceImpl;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WeiMobChannelBindCardServiceImpl implements WeiMobChannelBindCardService {

    private static final Logger log = LoggerFactory.getLogger(WeiMobChannelBindCardServiceImpl.class);

    public static final Integer SOURCE = 1;
    /**
     * Request-side source codes. errorParam lets through only MALL (3) and EHR (7); convertSource
     * also maps WEB_SIT and OTHER, but bindCard rejects those before converting.
     */
    public static final Integer EHR = 7;
    public static final Integer OTHER = 6;
    public static final Integer TMALL = 5;
    public static final Integer WECHAT = 4;
    public static final Integer MALL = 3;
    public static final Integer WEB_SIT = 2;
    public static final Integer POS = 1;
    public static final String ERROR_SOURCE = "来源必须为商城渠道或ehr渠道";
    public static final String UPDATE_CHANNEL_FAILED = "数据库更新失败,商城渠道更新失败！";

    @Autowired
    MemberInfoMapper memberInfoMapper;
    @Autowired
    MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;
    @Autowired
    private OpenOrBindCardCommonMQServiceImpl openOrBindCardCommonMQService;
    @Autowired
    private StandardOpenCardService standardOpenCardService;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * 给开放平台使用的接口
     * 361度微盟商城绑定老会员
     *
     * @param requestVo
     * @return
     * @throws MemberException
     */

    @Override
    public ResponseData<OpenApiBindCardResponseVo> bindCard(@RequestBody OpenApiBindCardRequestVo requestVo) throws MemberException {
        log.info("给开放平台使用的接口,361度微盟商城绑定老会员：{}", JacksonUtil.bean2Json(requestVo));
        // The brand is looked up first, so a missing brand fails the request before the source is
        // checked; it is used later only to choose which members get a channel-source record.
        SysBrandPo sysBrandPo = brandServiceRpc.getBrand(requestVo.getSysCompanyId(), requestVo.getBrandCode()).getData();
        if(sysBrandPo == null){
            log.error("中台查询品牌出错");
            return ResponseUtil.getFailedData(null,"中台查询品牌出错");
        }
        OpenApiBindCardResponseVo openApiBindCardResponseVo = new OpenApiBindCardResponseVo();
        // errorParam is true for anything but 3 or 7, including a null source, which keeps the
        // null out of convertSource.
        if (errorParam(requestVo)) {
            log.info("source 参数不正确，必须为1");
            return getFailedResponse(ERROR_SOURCE);
        }
        // From here on, source holds the converted channel code, not the request value;
        // allChannelIds and the channel rows both use this code.
        Integer source = convertSource(requestVo.getSource());
        if (source == null) {
            log.info("source转换异常");
            return getFailedResponse(ERROR_SOURCE);
        }
        // Several members can share a phone within a company, which is why later steps loop over
        // the list and filter by brand id.
        List<MemberInfoModel> infoModels = getMemberInfoModels(requestVo);
        log.info("查询到的会员数据:{}", JacksonUtil.list2Json(infoModels));
        // mbrNonentity returns true when members exist. On an empty list it sets FAILED_BIND_CARD
        // on the response object, which is returned as data rather than through getFailedResponse.
        if (!mbrNonentity(openApiBindCardResponseVo, infoModels)) {
            log.info("会员不存在，返回不可绑定.");
            return new ResponseData(openApiBindCardResponseVo);
        }
        //遍历查找全渠道中尚未包含该渠道的会员
        List<MemberInfoModel> bindAllChannelMbrList = new ArrayList<>();
        // The models are changed in place: each member lacking the channel gets its allChannelIds
        // extended and is also added to bindAllChannelMbrList, so both lists share those objects.
        traverseMbr(infoModels, bindAllChannelMbrList, source);
        // The channel-source record is written only when sourceCode is non-blank, and only for
        // members of the looked-up brand. It is written before the already-bound check, so
        // requests later answered as already bound still write it.
        if(StringUtils.isNotBlank(requestVo.getSourceCode())){
            log.info("20231201新渠道来源");
            for(MemberInfoModel infoModel:infoModels){
                if(sysBrandPo.getSysBrandId().equals(infoModel.getBrandId())){
                    standardOpenCardService.saveChannelSourceRecord(new ChannelSourceRecordRequest(sysBrandPo.getSysCompanyId(),sysBrandPo.getSysBrandId(),infoModel.getMemberCode(),requestVo.getSourceCode(),1,new Date()));

                }
            }
        }

        // A member counts as already bound when no member needed the channel appended and
        // every member already has a channel row for this source. Otherwise binding continues.
        if (!CollectionUtils.isNotEmpty(bindAllChannelMbrList) && allHaveChannel(infoModels, source)) {
            log.info("会员已绑定过,不能重复绑定.");
            openApiBindCardResponseVo.setBindType(BindCardEnum.ALREADY_BIND_CARD.getCode());
            return new ResponseData(openApiBindCardResponseVo);
        }
        //已经绑定微盟渠道的发消息，没绑定得绑定并且发消息
        log.info("开始绑定商城渠道.");
        return editChannel(openApiBindCardResponseVo, bindAllChannelMbrList, infoModels, source);
    }

    /**
     * The allChannelIds update runs only when some member needed the channel appended; otherwise
     * uid stays 0. The channel-row insert always runs, for all matched members, and both results
     * are checked only after both steps have run.
     */
    private ResponseData editChannel(OpenApiBindCardResponseVo openApiBindCardResponseVo, List<MemberInfoModel> bindAllChannelMbrList, List<MemberInfoModel> infoModels, Integer source) {
        int uid = 0;
        if (CollectionUtils.isNotEmpty(bindAllChannelMbrList)) {
            uid = update(bindAllChannelMbrList);
        }
        int sid = save(infoModels, source);
        if (uid >= 0 && sid >= 0) {
            openApiBindCardResponseVo.setBindType(BindCardEnum.SUCCESS_BIND_CARD.getCode());
            // The message goes out for every matched member, not just the newly bound ones. A send
            // failure is logged and swallowed, so the response still reports a successful bind.
            try {
                openOrBindCardCommonMQService.batchSendBindCard2MQMessage(infoModels);
            } catch (Exception e) {
                log.error("361发送会员绑卡开启活动消息异常:{}", ExceptionUtils.getStackTrace(e));
            }
            return new ResponseData(openApiBindCardResponseVo);
        }
        return getFailedResponse(UPDATE_CHANNEL_FAILED);
    }

    /**
     * Writes the allChannelIds values already extended by findBindChannelMbr. An exception is
     * logged and turned into the FAILED code.
     */
    private int update(List<MemberInfoModel> bindAllChannelMbrList) {
        try {
            return memberInfoMapper.batchUpdateAllChannels(bindAllChannelMbrList);
        } catch (Exception e) {
            log.error("批量修改会员全渠道失败!" + e);
        }
        return SysResponseEnum.FAILED.getCode();
    }

    /**
     * editChannel passes every matched member here, whatever the parameter name says. Any
     * exception from the select or insert is logged and turned into the FAILED code.
     */
    private int save(List<MemberInfoModel> bindAllChannelMbrList, Integer source) {
        try {
            return insertSelective(bindAllChannelMbrList, source);
        } catch (Exception e) {
            log.error("保存渠道表数据异常:" + e);
        }
        return SysResponseEnum.FAILED.getCode();
    }

    /**
     * Each member costs one select to check for an existing row. Rows are built only for members
     * without one, then written in a single batch insert.
     */
    private int insertSelective(List<MemberInfoModel> bindAllChannelMbrList, Integer source) throws MemberException {
        List<MbrUniversalBindChannelPo> universalBindChannelList = new ArrayList<>();
        for (MemberInfoModel memberInfoModel : bindAllChannelMbrList) {
            MbrUniversalBindChannelPo channel = getChannel(memberInfoModel, source);
            setAttribute(universalBindChannelList, memberInfoModel, channel, source);
        }
        return batchInsert(universalBindChannelList);
    }

    /**
     * When every member already has a row, the mapper is not called and 0 is returned, which
     * editChannel counts as success.
     */
    private int batchInsert(List<MbrUniversalBindChannelPo> universalBindChannelList) throws MemberException {
        int id = 0;
        if (CollectionUtils.isNotEmpty(universalBindChannelList)) {
            id = mbrUniversalBindChannelMapper.batchInsert(universalBindChannelList);
        }
        return id;
    }

    /**
     * A member that already has a channel row adds nothing to the list; otherwise a new row is
     * built by the other overload.
     */
    private void setAttribute(List<MbrUniversalBindChannelPo> universalBindChannelList,
                              MemberInfoModel memberInfoModel,
                              MbrUniversalBindChannelPo channel,
                              Integer source) throws MemberException {
        if (null == channel) {
            setAttribute(universalBindChannelList, memberInfoModel, source);
        }
    }

    /**
     * Matches on company, member code and channel type only, without brand. The first row found is
     * returned.
     */
    private MbrUniversalBindChannelPo selectUniversalChannel(MemberInfoModel memberInfoModel, Integer source) {
        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId()).
                andMemberCodeEqualTo(memberInfoModel.getMemberCode()).andChannelTypeEqualTo(source);
        List<MbrUniversalBindChannelPo> list = mbrUniversalBindChannelMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Builds a new channel row from the member's identity, the channel code and a shared
     * timestamp, then appends it to the list.
     */
    private void setAttribute(List<MbrUniversalBindChannelPo> universalBindChannelList,
                              MemberInfoModel memberInfoModel,
                              Integer source) throws MemberException {
        MbrUniversalBindChannelPo universalBindChannel = new MbrUniversalBindChannelPo();
        setBaseAttribute(memberInfoModel, universalBindChannel);
        setChannel(memberInfoModel, universalBindChannel, source);
        setDateTime(universalBindChannel);
        universalBindChannelList.add(universalBindChannel);
    }

    private void setBaseAttribute(MemberInfoModel memberInfoModel, MbrUniversalBindChannelPo universalBindChannel) {
        universalBindChannel.setSysCompanyId(memberInfoModel.getSysCompanyId());
        universalBindChannel.setBrandId(memberInfoModel.getBrandId());
        universalBindChannel.setMemberCode(memberInfoModel.getMemberCode());
        // The nick column takes the member's name.
        universalBindChannel.setNick(memberInfoModel.getName());
    }

    private void setChannel(MemberInfoModel memberInfoModel, MbrUniversalBindChannelPo universalBindChannel, Integer source) {
        universalBindChannel.setChannelType(source);
        universalBindChannel.setBindType(UniversalBindChannelEnum.BIND_CHANNEL.getCode());
        // intValue() turns the id into an int, so Objects.equals compares two Integers; a
        // different boxed numeric type would never equal source. The flag is true when the member
        // opened the card through this same channel.
        universalBindChannel.setChannelOpenCard(Objects.equals(memberInfoModel.getOpenCardChannelId().intValue(), source));
    }

    /**
     * The bind, create and modified times are set from one instant.
     */
    private void setDateTime(MbrUniversalBindChannelPo universalBindChannel) {
        Date now = new Date();
        universalBindChannel.setBindTime(now);
        universalBindChannel.setCreateDate(now);
        universalBindChannel.setModifiedDate(now);
    }

    private List<MemberInfoModel> getMemberInfoModels(OpenApiBindCardRequestVo requestVo) {
        return memberInfoMapper.getMemberListBySysCompanyIdAndPhone(requestVo.getSysCompanyId(), requestVo.getPhone());
    }


    private boolean errorParam(OpenApiBindCardRequestVo requestVo) {
        if (!(MALL.equals(requestVo.getSource()) || EHR.equals(requestVo.getSource()))) {
            return true;
        }
        return false;
    }

    /**
     * Despite its name, this returns true when members were found.
     */
    private boolean mbrNonentity(OpenApiBindCardResponseVo openApiBindCardResponseVo, List<MemberInfoModel> infoModels) {
        if (CollectionUtils.isNotEmpty(infoModels)) {
            return true;
        }
        openApiBindCardResponseVo.setBindType(BindCardEnum.FAILED_BIND_CARD.getCode());
        return false;
    }

    /**
     * 遍历查找全渠道中尚未包含该渠道的会员
     *
     * @param infoModels
     */
    private void traverseMbr(List<MemberInfoModel> infoModels, List<MemberInfoModel> bindAllChannelMbrList, Integer source) {
        for (MemberInfoModel infoModel : infoModels) {
            findBindChannelMbr(bindAllChannelMbrList, infoModel, source);
        }
    }

    private void findBindChannelMbr(List<MemberInfoModel> bindAllChannelMbrList, MemberInfoModel infoModel, Integer source) {
        // The test looks for an exact entry in the comma-separated allChannelIds.
        if (!ArrayUtils.contains(StringUtils.split(infoModel.getAllChannelIds(), ","), String.valueOf(source))) {
            // Example: allChannelIds "1,4" with source 3 becomes "1,4,3". StringUtils.split
            // returns null for null input and ArrayUtils.contains is false on a null array, so a
            // null value counts as missing and becomes "3".
            infoModel.setAllChannelIds(getAllChannels(infoModel, source).toString());
            bindAllChannelMbrList.add(infoModel);
        }
    }

    /**
     * A blank allChannelIds yields just the code; otherwise a comma and the code are appended.
     */
    private StringBuffer getAllChannels(MemberInfoModel infoModel, Integer source) {
        StringBuffer channel = new StringBuffer();
        if (StringUtils.isBlank(infoModel.getAllChannelIds())) {
            channel.append(source);
        } else {
            channel.append(infoModel.getAllChannelIds()).append(",").append(source);
        }
        return channel;
    }

    private MbrUniversalBindChannelPo getChannel(MemberInfoModel memberInfoModel, Integer source) {
        return selectUniversalChannel(memberInfoModel, source);
    }

    /**
     * Returns true for an empty list, though bindCard never reaches this point without members.
     */
    private boolean allHaveChannel(List<MemberInfoModel> infoModels, Integer source) {
        for (MemberInfoModel infoModel : infoModels) {
            if (null == getChannel(infoModel, source)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a response with the FAILED code and the message, and no data.
     */
    private ResponseData getFailedResponse(String mes) {
        ResponseData responseData = new ResponseData();
        responseData.setCode(SysResponseEnum.FAILED.getCode());
        responseData.setMessage(mes);
        return responseData;
    }

    /***
     * 来源参数转换
     * @param source
     * @return
     */
    Integer convertSource(Integer source) {
        if (source.equals(WEB_SIT)) {
            return OpenCardChannelEnum.OFFICIAL_WEBSITE_CHANNEL.getCode().intValue();
        }
        if (source.equals(MALL)) {
            return OpenCardChannelEnum.MALL_WEIMOB_CHANNEL.getCode().intValue();
        }
        if (source.equals(OTHER)) {
            return OpenCardChannelEnum.OTHER_CHANNEL.getCode().intValue();
        }
        if (source.equals(EHR)) {
            return OpenCardChannelEnum.EHR.getCode().intValue();
        }
        return null;
    }
}
