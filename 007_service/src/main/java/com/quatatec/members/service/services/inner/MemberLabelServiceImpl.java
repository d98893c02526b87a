package com.quatatec.members.service.services.inner;

import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.baisonBase.facade.rpc.LedengServiceRpc;
import com.quatatec.centercontrolservice.models.po.SysLabelLimitPo;
import com.quatatec.centercontrolservice.rpc.LabelLimitServiceRpc;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.centerstageservice.rpc.SysAccountServiceRpc;
import com.quatatec.centerstageservice.rpc.SysBatchTaskRpc;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.core.facade.interfaces.SysCommonActionLogService;
import com.quatatec.exporttask.remote.service.IRemoteExportService;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchExternalRequest;
import com.quatatec.members.facade.es.vo.SearchLabelRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberLabelModel;
import com.quatatec.members.facade.models.MemberLabelTypeModel;
import com.quatatec.members.facade.models.excel.LabelExcelModel;
import com.quatatec.members.facade.service.inner.AdvancedFlexibleService;
import com.quatatec.members.facade.service.inner.CompanyWxLabelSetService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MemberLabelService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.WxqySyncCorpTagLabelUpdateVO;
import com.quatatec.members.facade.vo.WxqySyncCorpTagLabelVO;
import com.quatatec.members.label.reord.remote.LabelRecordRemote;
import com.quatatec.members.service.config.QiNiuConfig;
import com.quatatec.members.service.es.repository.BasicMembersInfoSearchRepository;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.AutoLabelPoMapper;
import com.quatatec.members.service.mappers.MbrExtendPropertyPOMapper;
import com.quatatec.members.service.mappers.MbrLabelDefPOMapper;
import com.quatatec.members.service.mappers.MbrLabelTypeDefPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLabelGroupMapper;
import com.quatatec.members.service.mappers.MemberLabelMapper;
import com.quatatec.members.service.tools.CollectionUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.exception.BizException;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    @Autowired
    CompanyWxLabelSetService companyWxLabelSetApiService;

    @Autowired
    private MbrLabelDefPOMapper mbrLabelDefPoMapper;
    @Autowired
    private AutoLabelPoMapper autoLabelPoMapper;
    @Autowired
    private MbrLabelTypeDefPOMapper mbrLabelTypeDefPoMapper;
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrExtendPropertyPOMapper mbrExtendPropertyPOMapper;


    @Autowired
    private MemberInfoService memberInfoService;

    @Autowired
    private BasicMembersInfoSearchRepository basicMembersInfoSearchRepository;

    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;


    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private LabelLimitServiceRpc labelLimitServiceRpc;

    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;


    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    @Autowired
    private IRemoteExportService iRemoteExportService;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private SysAccountServiceRpc sysAccountServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private SysCommonActionLogService sysCommonActionLogService;

    @Autowired
    private LabelRecordRemote labelRecordRemote;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    private static final String PHONE = "手机号";

    private static final String LABEL_INTERVAL = "-";

    private static final String LABEL_NAME_INTERVAL = ",";

    /**
     * This table name is passed with every action-log entry written by this service.
     */
    private static final String LOG_TABEL_NAME = "t_mbr_label_def";

    //乐登标签新增调用品牌
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Adds several labels at once from a comma-separated labelName. Existing names are reactivated
     * and unknown names are inserted. The result is always an empty success response.
     */
    @Override
    public ResponseData addLabels(MemberLabelModel memberLabelModel) throws MemberException {
        log.info("enter memberLabel addLabels method !");
        ResponseData result = new ResponseData();
        //保存数据
        String labelNames = memberLabelModel.getLabelName();
        // LABEL_NAME_INTERVAL is the separator for the batch of names.
        List<String> labelNameList = CollectionUtil.convertStringToList(labelNames, LABEL_NAME_INTERVAL);
        //根据品牌id查询 已有标签名称
        List<String> nameList = memberLabelMapper.queryLabelNamesByBrandId(memberLabelModel.getBrandId());

        //已有标签集合中取出 本次添加已存在标签集合
        List listIntersection = CollectionUtil.listIntersection(labelNameList, nameList);
        // Names that already exist for the brand are re-enabled rather than inserted again, and
        // wxqy is told with flag 1.
        if (CollectionUtils.isNotEmpty(listIntersection)) {
            //修改已存在标签的启用状态
            memberLabelModel.setLabelNameList(listIntersection);
            memberLabelMapper.updateLabelsValid(memberLabelModel);

            //已存在标签启用 调用wxqy 修改
            companyWxLabelSetApiService.updateLabelElement(1, memberLabelModel);
        }

        //本次添加标签集合中 去除 已有标签集合 剩余的为 新增标签集合
        labelNameList.removeAll(nameList);

        // If every requested name already existed, nothing is inserted.
        if (CollectionUtils.isNotEmpty(labelNameList)) {
            memberLabelModel.setLabelNameList(labelNameList);
            memberLabelMapper.insertMemberLabels(memberLabelModel);
        }

        return result;
    }

    /**
     * Updates staff visibility of one label. A missing label returns a failure without any write.
     */
    @Override
    public ResponseData updateLabelOpenStaffById(MemberLabelModel memberLabelModel) {
        ResponseData responseData = new ResponseData();
        try {
            //根据标签id 查询标签（check 标签是否存在）
            MemberLabelModel labelModel = memberLabelMapper.queryLabelInfo(memberLabelModel.getMbrLabelDefId());
            if (null == labelModel) {
                return ResponseUtil.getFailedResponse("修改标签不存在！");
            }
            memberLabelMapper.updateLabelOpenStaffById(memberLabelModel);
            // This runs after the update, so an exception here is also reported as 操作失败 even
            // though the row has already changed.
            sysCommonActionLogService.collect(JSONObject.toJSONString(memberLabelModel), (byte) 2, LOG_TABEL_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            responseData.setCode(-1);
            responseData.setMessage("操作失败！");
        }
        return responseData;
    }

    @Override
    public PageInfo<MemberLabelModel> queryLabelList(MemberLabelModel memberLabelModel, PageVo pageVo) {
        log.info("enter memberLabel queryLabelList method !");
        // startPage applies only to the query run inside doSelectPage. The page number and size
        // come from pageVo.
        Page<MemberLabelModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize())
                .doSelectPage(() -> (memberLabelMapper.queryLabelList(memberLabelModel)));
        PageInfo pageInfo = new PageInfo(page);
        return pageInfo;
    }

    @Override
    public MemberLabelModel queryLabelInfo(long labelId) {
        log.info("enter memberLabel queryLabelInfo method !");
        return memberLabelMapper.queryLabelInfo(labelId);
    }

    /**
     * Deletes a label only when no member carries it. After the database change it notifies wxqy
     * and sends a "delete" MQ message.
     */
    @Override
    public ResponseData updateLabelValid(MemberLabelModel memberLabelModel) throws MemberException {
        log.info("enter memberLabel updateLabelValid method ! {}", JSON.toJSON(memberLabelModel));
        ResponseData result = new ResponseData();

        //es判断标签是否贴有会员
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();

        SearchLabelRequest searchLabelRequest = new SearchLabelRequest();
        searchLabelRequest.setLabelName(memberLabelModel.getLabelName());
        searchLabelRequest.setMbrLabelDefId(memberLabelModel.getMbrLabelDefId());

        List<SearchLabelRequest> list = Lists.newArrayList();
        list.add(searchLabelRequest);

        SearchExternalRequest<SearchLabelRequest> searchLabelRequestSearchExternalRequest = new SearchExternalRequest<>();
        searchLabelRequestSearchExternalRequest.setList(list);
        membersInfoSearchVo.setLabelNames(searchLabelRequestSearchExternalRequest);

        // The page size and sort affect only which hits are fetched. The delete check reads the
        // total count, so 10 is enough.
        Pageable pageable = PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "createDate", "openCardTime", "mbrMemberId"));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        //获取es查询条件
        BoolQueryBuilder builderEs = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);

        log.info("ES DSL builder:{}", builderEs);
        org.springframework.data.domain.Page<MembersInfoSearchPojo> searchResult = searchRepository.search(builderEs, pageable);

        // Only the total hit count decides here. Any member in the index carrying this label
        // blocks the delete, and nothing is changed.
        if (searchResult.getTotalElements() > 0) {
            result.setCode(SysResponseEnum.FAILED.getCode());
            result.setMessage("有会员贴着此标签,无法删除!");
            return result;
        }


        //标签不存在会员,删除标签
        memberLabelMapper.updateLabelValid(memberLabelModel);
        //删除标签 调用wxqy 修改
        companyWxLabelSetApiService.updateLabelElement(0, memberLabelModel);

        //发送rocketMq 删除标签
        MemberLabelModel labelModel = memberLabelMapper.selectByPrimaryKey(memberLabelModel.getMbrLabelDefId());
        log.info("updateLabelValid labelModel: {}", JacksonUtil.bean2Json(labelModel));
        WxqySyncCorpTagLabelUpdateVO wxqySyncCorpTagLabelUpdateVO = new WxqySyncCorpTagLabelUpdateVO();
        wxqySyncCorpTagLabelUpdateVO.setSysCompanyId(labelModel.getSysCompanyId());
        wxqySyncCorpTagLabelUpdateVO.setSysBrandId(labelModel.getBrandId());
        wxqySyncCorpTagLabelUpdateVO.setWxqyThirdPartyCorpTagId(labelModel.getWxqyThirdPartyCorpTagId());
        log.info("updateLabelValid label sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        SendResult send = rocketMQTemplate.send(Destination
                .builder()
                .topic("wxqy_sync_corp_label")
                .tag("delete")
                .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelUpdateVO));
        log.info("updateLabelValid label mq sendResult: {}", JacksonUtil.bean2Json(send));

        // For brands listed in ledengSysBrandIList, the delete is also forwarded by id. Unlike
        // addLabel, a false result or an exception is only logged, and the call still returns
        // success.
        if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(labelModel.getBrandId())) {
            log.info("乐登同步删除标签:{}", labelModel.getLabelCode());
            try {
                boolean ledengResult = ledengServiceRpc.mbrLabelDefDelete(labelModel.getMbrLabelDefId().toString()).getTData();
                if (!ledengResult) {
                    log.info("乐登同步删除数据失败");
                }
            } catch (Exception e) {
                log.info("乐登同步删除数据失败:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        return result;
    }

    @Override
    public ResponseData addCount(long labelId) throws MemberException {
        log.info("enter memberLabel addCount method !");
        ResponseData result = new ResponseData();
        memberLabelMapper.addCount(labelId);
        return result;
    }

    @Override
    public ResponseData<PageInfo<MemberLabelModel>> queryLabelsByBrandId(long brandId, PageVo pageVo) {
        log.info("enter memberLabel addCount method !");
        ResponseData<PageInfo<MemberLabelModel>> responseData = new ResponseData<>();
        // This overload takes the paging parameters straight from the PageVo object.
        Page<MemberLabelModel> page = PageHelper.startPage(pageVo)
                .doSelectPage(() -> (memberLabelMapper.queryLabelsByBrandId(brandId)));
        responseData.setData(new PageInfo(page));
        return responseData;
    }

    @Override
    public List<LabelExcelModel> queryLabels(MemberLabelModel memberLabelModel) {
        log.info("enter memberLabel queryLabels excel method !");
        return memberLabelMapper.queryLabels(memberLabelModel);
    }

    /**
     * Creates one label, or revives a soft-deleted one with the same name. The brand's label limit
     * is checked first. The change is published to wxqy_sync_corp_label with tag "sync", and is
     * also forwarded for brands listed in ledengSysBrandIList.
     */
    @Override
    @Transactional
    public ResponseData addLabel(MemberLabelModel memberLabelModel) {
        log.info("enter memberLabel addLabels method !");
        ResponseData responseData = new ResponseData();
        SysLabelLimitPo sysLabelLimitPo = new SysLabelLimitPo();//调用中台赋值rpc接口条件
        sysLabelLimitPo.setSysCompanyId(memberLabelModel.getSysCompanyId());
        sysLabelLimitPo.setSysBrandId(memberLabelModel.getBrandId());
        Integer limit = null;
        try {
            // A non-success code and an exception both stop the call before any database access.
            // The limit is needed for the check below.
            ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
            if (integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return ResponseUtil.getFailedData(null, "调用labelLimitServiceRpc失败");
            }
            limit = integerResponseData.getData();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("addLabel#267 ERROR:", e);
            return ResponseUtil.getFailedData(null, "调用labelLimitServiceRpc异常");
        }

        //根据品牌id、企业id和标签类型 查询此品牌的标签个数
        int labelCount = memberLabelMapper.getLabelCountByCompanyAndBrandId(memberLabelModel.getBrandId(), memberLabelModel.getSysCompanyId(), memberLabelModel.getLabelType());
        log.info("labelCount：{}" + labelCount);

        // The new label must still fit inside the limit. With limit 50, a count of 49 passes (49 +
        // 1 > 50 is false) and a count of 50 is rejected. The count is filtered by the caller's
        // label type.
        if (labelCount + 1 > limit) {//此品牌的标签个数如果大于最大个数，就返回限制信息
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌标签限制" + limit + "个，当前已超额，请删除后再创建");
            return responseData;
        }

        MemberLabelModel labelModel = memberLabelMapper.queryByName(memberLabelModel);
        // A fresh code is only used for a brand-new row. A revived label keeps its stored code.
        String code = UUIDUtil.getUuid16();//标签code标识
        Long mbrLabelDefId = null;
        if (labelModel == null) {
            memberLabelModel.setLabelCode(code);
            // New labels from this path are always stored with type "0", whatever the caller sent.
            // The limit count above still used the caller's type.
            memberLabelModel.setLabelType("0");
            memberLabelMapper.insertSelective(memberLabelModel);

            // The row is read back by name to pick up the generated mbrLabelDefId. Both the MQ
            // message and the sync below need that id.
            memberLabelModel = memberLabelMapper.queryByName(memberLabelModel);
            mbrLabelDefId = memberLabelModel.getMbrLabelDefId();

            //企业微信打标签，查询标签分类
            MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(memberLabelModel.getLabelGroupId());
            log.info("add label memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
            //发送rocketMq 打标签
            WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
            wxqySyncCorpTagLabelVO.setSysCompanyId(memberLabelModel.getSysCompanyId());
            wxqySyncCorpTagLabelVO.setSysBrandId(memberLabelModel.getBrandId());
            wxqySyncCorpTagLabelVO.setMbrLabelGroupId(memberLabelModel.getLabelGroupId());
            wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
            wxqySyncCorpTagLabelVO.setMbrLabelId(memberLabelModel.getMbrLabelDefId());
            wxqySyncCorpTagLabelVO.setMbrLabelName(memberLabelModel.getLabelName());
            log.info("add label sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
            // This uses the same topic as the delete in updateLabelValid, told apart only by the
            // tag.
            SendResult send = rocketMQTemplate.send(Destination
                    .builder()
                    .topic("wxqy_sync_corp_label")
                    .tag("sync")
                    .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
            log.info("add label mq sendResult: {}", JacksonUtil.bean2Json(send));

        } else {
            // A non-zero valid flag means an active label with this name already exists, so the
            // request is rejected. Valid 0 is a soft-deleted row, which is revived in place and
            // keeps its id and label code.
            if (labelModel.getValid() != 0) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("已存在相同标签名标签!");
                return responseData;
            } else {
                // mbrLabelDefId is set on both branches, so the forward below always has an id.
                mbrLabelDefId = labelModel.getMbrLabelDefId();
                code = labelModel.getLabelCode();
                // Updating by the existing primary key lets the caller's group and other fields
                // overwrite the old row while valid is set back to 1.
                memberLabelModel.setMbrLabelDefId(labelModel.getMbrLabelDefId());
                memberLabelModel.setValid(1);
                memberLabelMapper.updateByPrimaryKeySelective(memberLabelModel);

                //企业微信打标签，查询标签分类
                MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(memberLabelModel.getLabelGroupId());
                log.info("add edit label memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
                //发送rocketMq 打标签
                WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
                wxqySyncCorpTagLabelVO.setSysCompanyId(memberLabelModel.getSysCompanyId());
                wxqySyncCorpTagLabelVO.setSysBrandId(memberLabelModel.getBrandId());
                wxqySyncCorpTagLabelVO.setMbrLabelGroupId(memberLabelModel.getLabelGroupId());
                wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
                wxqySyncCorpTagLabelVO.setMbrLabelId(memberLabelModel.getMbrLabelDefId());
                wxqySyncCorpTagLabelVO.setMbrLabelName(memberLabelModel.getLabelName());
                log.info("add edit label sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
                SendResult send = rocketMQTemplate.send(Destination
                        .builder()
                        .topic("wxqy_sync_corp_label")
                        .tag("sync")
                        .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
                log.info("add edit label mq sendResult: {}", JacksonUtil.bean2Json(send));
            }
        }

        //乐登新增手动标签，同步乐登系统
        if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(memberLabelModel.getBrandId())) {
            log.info("乐登同步标签:{},{}", mbrLabelDefId, memberLabelModel.getLabelName());
            boolean ledengResult = ledengServiceRpc.mbrLabelDefAdd(mbrLabelDefId.toString(), memberLabelModel.getLabelName()).getTData();
            if (!ledengResult) {
                log.info("乐登同步数据失败");
                throw new BizException(-1, "同步百盛失败");
            }
        }

        return responseData;
    }

}
