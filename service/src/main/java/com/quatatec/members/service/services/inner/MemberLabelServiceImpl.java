/*
 * Manages member label definitions and the labels carried by members: it creates, re-enables,
 * soft-deletes and recycles labels within each brand's limit, imports them from spreadsheets, and
 * adds or removes one label on many members. Database writes go through the MyBatis mappers. Each
 * change is then published as RocketMQ messages on the wxqy_sync_corp_label,
 * wxqy_sync_mbr_label_right_now and members_label_rocord topics, and for brands listed in
 * ledengSysBrandIList it is also mirrored through ledengServiceRpc. Long-running imports and
 * exports run on CacheThreadFactory threads or @Async methods. Batch work is first registered with
 * sysBatchTaskRpc, and each row then reports through TaskProcessHelper in the order init, then
 * stepSuccess or stepFail, then stepOver. A member's official label ids are held as one "-"-joined
 * string and its names as one ","-joined string; most methods here split these strings into lists,
 * edit them and join them again.
 */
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
import com.quatatec.centerstageservice.consts.BatchTypeEnum;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskVo;
import com.quatatec.members.facade.models.bo.BatchTaskBo;
import com.quatatec.members.facade.models.excel.LabelExcelPO;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.ListUtil;
import com.quatatec.members.service.tools.POIUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.UploadUtil;
import com.quatatec.members.service.tools.excel.CommonExportExcelUtil;
import com.quatatec.members.service.tools.excel.DownLoadFileUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.utils.tokens.SysAccountPO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.commons.lang3.StringUtils;
import tk.mybatis.mapper.util.StringUtil;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskRecordVo;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.es.pojo.BasicMembersInfoSearchPojo;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrLabelDefPO;
import com.quatatec.members.facade.models.po.MbrLabelDefPOExample;
import com.quatatec.members.facade.vo.ImportBatchAddLabelReqVo;
import com.quatatec.members.service.valid.ParamValidation;
import java.util.Iterator;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import com.quatatec.centerstageservice.models.vo.StaffVo;
import com.quatatec.centerstageservice.models.vo.SysAccountVo;
import com.quatatec.centerstageservice.models.vo.SysBatchTaskInsertVo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.connectorservice.entity.common.MbrLabelRecordRequestVO;
import com.quatatec.members.facade.enums.BatchLabelEnum;
import com.quatatec.members.facade.models.bo.BatchTaskProcessBo;
import com.quatatec.members.label.reord.dto.LabelRecordDto;
import com.quatatec.members.service.tools.TaskProcessHelper;
import java.util.Collection;
import org.springframework.scheduling.annotation.Async;
import com.quatatec.members.facade.enums.MemberFieldEnum;
import com.quatatec.members.facade.es.vo.AdvancedFlexibleSearchVo;
import com.quatatec.members.facade.models.AdvancedFlexibleResult;
import com.quatatec.wechatenterprise.service.entity.bo.MbrLabelIncrement;
import java.util.Collections;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordResultVo;
import com.quatatec.centerstageservice.models.vo.SysBatchRecordSearchVo;
import com.quatatec.exporttask.common.bean.ResultBean;
import com.quatatec.exporttask.remote.dto.MemberTagRequestDto;
import com.quatatec.members.facade.models.po.MbrLabelTypeDefPO;
import com.quatatec.members.facade.utils.BasicServiceResUtil;
import com.quatatec.members.facade.vo.SingleLabelReqVo;
import com.quatatec.members.label.reord.dto.LabelRecordReqDto;
import com.quatatec.members.label.reord.dto.PageResult;
import java.util.concurrent.atomic.AtomicLong;
import com.quatatec.members.facade.models.QueryCustomizeLabelListRequestVO;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.UUID;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.util.ReflectionUtils;
import com.quatatec.members.facade.models.GetMbrLabelListByCodeAndNameVO;
import com.quatatec.members.facade.models.po.MbrExtendPropertyPO;
import lombok.extern.slf4j.Slf4j;
import com.quatatec.members.facade.models.po.AutoLabelPo;
import com.quatatec.members.facade.models.po.AutoLabelPoExample;

@Slf4j
@Service
public class MemberLabelServiceImpl implements MemberLabelService {

    private static final Logger log = LoggerFactory.getLogger(MemberLabelServiceImpl.class);

    /**
     * Main mapper for label definition rows. Besides CRUD it keeps each label's usage counter,
     * through addCount, decreaseCount and addCountNum.
     */
    @Autowired
    private MemberLabelMapper memberLabelMapper;

    @Autowired
    private MemberLabelGroupMapper memberLabelGroupMapper;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private QiNiuConfig qiNiuConfig;

    /**
     * Told about label state changes by addLabels, which passes 1 after re-enabling existing
     * names, and by updateLabelValid, which passes 0 after a label is deleted.
     */
    @Autowired
    CompanyWxLabelSetService companyWxLabelSetApiService;

    /**
     * Example-based mapper over the same label definition table. Both streaming exports also reach
     * its selectByExampleLimitTo method by reflection, under the bean name "mbrLabelDefPOMapper".
     */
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


    /**
     * Injected as the concrete class because getEsWhere, which turns a MembersInfoSearchVo into an
     * Elasticsearch bool query, is called here directly.
     */
    @Autowired
    private MembersAdvancedSearchServiceImpl membersAdvancedSearchServiceImpl;
    /**
     * Elasticsearch repository over member documents. Its searches are mostly run only to read
     * getTotalElements, for example to check whether any member still carries a label.
     */
    @Autowired
    private MembersInfoSearchRepository searchRepository;

    /**
     * Returns the maximum number of labels a company and brand may own. addLabel, importLabelExcel
     * and importLabelExcelTask compare their counts against it before inserting.
     */
    @Autowired
    private LabelLimitServiceRpc labelLimitServiceRpc;

    /**
     * Stores batch task headers and per-row result records. It also answers whether an unfinished
     * task of given types exists for a brand, and pages through failed records for retries.
     */
    @Autowired
    private SysBatchTaskRpc sysBatchTaskRpc;


    @Autowired
    private AdvancedFlexibleService advancedFlexibleService;

    /**
     * Carries every outbound sync message. Some payloads are sent as JSON strings built with
     * JacksonUtil or fastjson, and others as MbrLabelIncrement objects.
     */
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

    /**
     * Separator for the label-name list that addLabels receives as a single string, e.g. "A,B"
     * becomes [A, B].
     */
    private static final String LABEL_NAME_INTERVAL = ",";

    /**
     * Table name handed to sysCommonActionLogService.collect when a label's open-staff setting is
     * changed.
     */
    private static final String LOG_TABEL_NAME = "t_mbr_label_def";

    //乐登标签新增调用品牌
    @Value("#{'${ledeng.sysBrandIList}'.split(',')}")
    private List<Long> ledengSysBrandIList;

    /**
     * Called only when the label's brand id appears in ledengSysBrandIList. addLabel throws when
     * the call reports false, whereas updateLabelValid and addNewLabel only log the failure.
     */
    @Autowired
    private LedengServiceRpc ledengServiceRpc;

    /**
     * Bulk-adds labels given as one comma-separated name string. Names the brand already has are
     * re-enabled rather than inserted again. Example: input "A,B,C" with existing names [B, X]
     * re-enables B and inserts A and C.
     */
    @Override
    public ResponseData addLabels(MemberLabelModel memberLabelModel) throws MemberException {
        log.info("enter memberLabel addLabels method !");
        ResponseData result = new ResponseData();
        //保存数据
        String labelNames = memberLabelModel.getLabelName();
        // The comma split yields a mutable list. It has to be mutable because removeAll later
        // shrinks it in place to leave only the new names.
        List<String> labelNameList = CollectionUtil.convertStringToList(labelNames, LABEL_NAME_INTERVAL);
        //根据品牌id查询 已有标签名称
        List<String> nameList = memberLabelMapper.queryLabelNamesByBrandId(memberLabelModel.getBrandId());

        //已有标签集合中取出 本次添加已存在标签集合
        List listIntersection = CollectionUtil.listIntersection(labelNameList, nameList);
        // The intersection holds the requested names the brand already owns. Only those are passed
        // to updateLabelsValid, and the 1 sent next marks them as enabled again.
        if (CollectionUtils.isNotEmpty(listIntersection)) {
            //修改已存在标签的启用状态
            memberLabelModel.setLabelNameList(listIntersection);
            memberLabelMapper.updateLabelsValid(memberLabelModel);

            //已存在标签启用 调用wxqy 修改
            companyWxLabelSetApiService.updateLabelElement(1, memberLabelModel);
        }

        //本次添加标签集合中 去除 已有标签集合 剩余的为 新增标签集合
        labelNameList.removeAll(nameList);

        // After removeAll, only names unknown to the brand remain. If the input repeats a new
        // name, e.g. "A,A", both copies stay in the list and both are passed to
        // insertMemberLabels.
        if (CollectionUtils.isNotEmpty(labelNameList)) {
            memberLabelModel.setLabelNameList(labelNameList);
            memberLabelMapper.insertMemberLabels(memberLabelModel);
        }

        // The response is never filled in, so callers always receive a default ResponseData
        // whatever was inserted.
        return result;
    }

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
        Page<MemberLabelModel> page = PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize())
                .doSelectPage(() -> memberLabelMapper.queryLabelList(memberLabelModel));
        PageInfo pageInfo = new PageInfo(page);
        return pageInfo;
    }

    @Override
    public MemberLabelModel queryLabelInfo(long labelId) {
        log.info("enter memberLabel queryLabelInfo method !");
        return memberLabelMapper.queryLabelInfo(labelId);
    }

    @Override
    public ResponseData updateLabelValid(MemberLabelModel memberLabelModel) throws MemberException {
        log.info("enter memberLabel updateLabelValid method ! {}", JSON.toJSON(memberLabelModel));
        ResponseData result = new ResponseData();

        //es判断标签是否贴有会员
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();

        // The label is identified by both name and id. It is wrapped in a one-element
        // SearchExternalRequest so that getEsWhere treats it as a labelNames condition.
        SearchLabelRequest searchLabelRequest = new SearchLabelRequest();
        searchLabelRequest.setLabelName(memberLabelModel.getLabelName());
        searchLabelRequest.setMbrLabelDefId(memberLabelModel.getMbrLabelDefId());

        List<SearchLabelRequest> list = Lists.newArrayList();
        list.add(searchLabelRequest);

        SearchExternalRequest<SearchLabelRequest> searchLabelRequestSearchExternalRequest = new SearchExternalRequest<>();
        searchLabelRequestSearchExternalRequest.setList(list);
        membersInfoSearchVo.setLabelNames(searchLabelRequestSearchExternalRequest);

        // Only the total is used, so ten hits on page 0 are enough. The sort just satisfies the
        // pageable argument.
        Pageable pageable = PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "createDate", "openCardTime", "mbrMemberId"));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();

        //获取es查询条件
        BoolQueryBuilder builderEs = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);

        log.info("ES DSL builder:{}", builderEs);
        org.springframework.data.domain.Page<MembersInfoSearchPojo> searchResult = searchRepository.search(builderEs, pageable);

        // Any hit at all blocks the delete. Example: a total of 1 returns FAILED with the "members
        // still carry this label" message, and nothing is written.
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

        // The mirror delete here is best effort. Both a false result and an exception are only
        // logged, and the local delete stays in place.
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
        Page<MemberLabelModel> page = PageHelper.startPage(pageVo)
                .doSelectPage(() -> memberLabelMapper.queryLabelsByBrandId(brandId));
        responseData.setData(new PageInfo(page));
        return responseData;
    }

    @Override
    public List<LabelExcelModel> queryLabels(MemberLabelModel memberLabelModel) {
        log.info("enter memberLabel queryLabels excel method !");
        return memberLabelMapper.queryLabels(memberLabelModel);
    }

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
            ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
            if (integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                // A non-success code from the limit service stops creation. An exception is
                // handled the same way in the catch below, so no label is created without a known
                // limit.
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

        // The label being added is counted in advance. Example: limit 200 with 200 existing labels
        // gives 201 > 200, so creation is refused, while 199 existing labels gives 200 and
        // creation proceeds.
        if (labelCount + 1 > limit) {//此品牌的标签个数如果大于最大个数，就返回限制信息
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("品牌标签限制" + limit + "个，当前已超额，请删除后再创建");
            return responseData;
        }

        // Looks up the label by name and the other fields of the request. A null result leads to
        // an insert; a row with valid 0 is revived; any other valid value counts as a duplicate.
        MemberLabelModel labelModel = memberLabelMapper.queryByName(memberLabelModel);
        String code = UUIDUtil.getUuid16();//标签code标识
        Long mbrLabelDefId = null;
        if (labelModel == null) {
            memberLabelModel.setLabelCode(code);
            memberLabelModel.setLabelType("0");
            // The new row always gets label type 0 and a fresh 16-character code, whatever type
            // the caller sent.
            memberLabelMapper.insertSelective(memberLabelModel);

            // The row is read back by name to learn its generated id, which the sync message and
            // the ledengServiceRpc call both need.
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
            SendResult send = rocketMQTemplate.send(Destination
                    .builder()
                    .topic("wxqy_sync_corp_label")
                    .tag("sync")
                    .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
            log.info("add label mq sendResult: {}", JacksonUtil.bean2Json(send));

        } else {
            // A valid flag other than 0 means the name is already live, so the request fails. Only
            // a soft-deleted row (valid 0) is revived below.
            if (labelModel.getValid() != 0) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("已存在相同标签名标签!");
                return responseData;
            } else {
                mbrLabelDefId = labelModel.getMbrLabelDefId();
                code = labelModel.getLabelCode();
                // Reviving reuses the existing primary key. The selective update applies the
                // request's non-null fields on top of that row and sets valid to 1.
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

    /**
     * Exports every label matched by the request as an Excel file tracked by a file task. It
     * validates the row count, registers the task, then hands writing and finishing to two
     * CacheThreadFactory threads and returns at once with only a message.
     */
    public ResponseData exportToExcel(MemberLabelModel memberLabelModel, SysAccountPO currentUser) {
        ResponseData<String> responseData = new ResponseData<>();

        List<LabelExcelModel> labelModels = memberLabelMapper.queryLabels(memberLabelModel);

        if (CollectionUtils.isEmpty(labelModels)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("根据条件,无可导出标签!");
            return responseData;
        }

        // judgeCount returns a code above 0 when the row count is not allowed for export, and that
        // response is passed straight back to the caller.
        ResponseData judgeCount = ExportExcelUtil.judgeCount(labelModels.size());
        if (judgeCount.getCode() > 0) {
            return judgeCount;
        }

        ResponseData<FileTaskPo> taskPoResponseData = ExportExcelUtil.newFileTask((long) labelModels.size(), "会员标签导出", currentUser, fileTaskServiceRpc);
        if (SysResponseEnum.FAILED.getCode() == taskPoResponseData.getCode()) {
            return taskPoResponseData;
        }

        if (taskPoResponseData.getData() == null) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(SysResponseEnum.FAILED.getMessage());
            return responseData;
        }

        POIUtil<LabelExcelModel> poiUtil = new POIUtil<>();
        // The POIUtil progress id is the file task id, which ties the writer's progress to the
        // task record the second thread finishes.
        poiUtil.setExportProcessId(taskPoResponseData.getData().getTaskId());

        String[] sheetNames = {"会员标签"};
        final String[] headers = {"标签分组", "标签名称", "使用次数"};

        ExportExcelUtil exportExcelUtil = new ExportExcelUtil<LabelExcelModel>();
        // Both threads share exportExcelUtil. One fills it through dataToExcel, and the other
        // passes it with the task to exportAndUpdateTaskSimple.
        CacheThreadFactory.cacheThread().execute(() -> exportExcelUtil.dataToExcel(sheetNames, poiUtil, headers, labelModels));

        CacheThreadFactory.cacheThread().execute(() -> ExportExcelUtil.exportAndUpdateTaskSimple(taskPoResponseData.getData(), exportExcelUtil, fileTaskServiceRpc, currentUser, "会员标签导出"));

        responseData.setMessage("添加导出任务成功!");
        return responseData;
    }

    /**
     * Reads a four-column label template from a URL, checks the header and the brand's label
     * limit, then creates the labels on a background thread and reports success before they exist.
     */
    public ResponseData importLabelExcel(String url, SysAccountPO currentUser) {
        log.info("enter memberLabel importLabelExcel method !");
        ResponseData responseData = new ResponseData();
        // The stored path is combined with the configured storage domain plus "/" to form the
        // download URL.
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/", url);

        // Rows go into a HashSet, so rows that LabelExcelPO's equality treats as equal are
        // collapsed into one label, and their count is what the limit check sees.
        Set<LabelExcelPO> labelExcelPos = new HashSet<>();
        CommonExportExcelUtil excelFile = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        try {
            excelFile = DownLoadFileUtil.urlToExcel(url);
            log.info(excelFile.getNumberOfSheets() + "");
            AtomicInteger headerMatchCount = new AtomicInteger();
            excelFile.read(0, 0, 3, 0, row -> {
                // compareAndSet(0, 0) is true only while the counter is still 0, and it leaves the
                // value unchanged; here it means no header has been accepted yet. After a mismatch
                // the counter stays 0, so each later row is tested as a header too and none are
                // collected.
                if (headerMatchCount.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    String col2 = (String) row[1];
                    String col3 = (String) row[2];
                    String col4 = (String) row[3];
                    // The header must contain the four template titles in this exact order. Any
                    // difference sets flag, and the import is refused after reading.
                    if (!"标签组".equals(col1) || !"标签名".equals(col2) || !"标签说明".equals(col3) || !"是否允许导购贴/撕标签".equals(col4)) {
                        flag.set(true);
                        return;
                    } else {
                        headerMatchCount.incrementAndGet();
                        return;
                    }
                }
                String groupName = (String) row[0];
                String labelName = (String) row[1];
                String remark = (String) row[2];
                String openStatus = (String) row[3];
                // Rows with an empty group name are dropped, even if they have a label name.
                if (StringUtil.isEmpty(groupName)) {
                    return;
                }
                LabelExcelPO labelExcelPo = new LabelExcelPO(groupName, labelName, remark, openStatus);
                labelExcelPos.add(labelExcelPo);
            });

            // A counter still at 0 after reading means no valid header row was seen, for example
            // on an empty sheet, and that is reported the same way as a template mismatch.
            if (headerMatchCount.compareAndSet(0, 0)) {
                flag.set(true);
            }

        } catch (Exception e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("excel文件url解析出错!");
            e.printStackTrace();
            log.error("importLabelExcel#412 ERROR:", e);
            return responseData;
        }

        if (flag.get()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入excel文件和模板文件不同!");
            return responseData;
        }

        if (CollectionUtils.isNotEmpty(labelExcelPos)) {
            // 查询品牌总共可创建的标签数量
            SysLabelLimitPo sysLabelLimitPo = new SysLabelLimitPo();
            sysLabelLimitPo.setSysCompanyId(currentUser.getSysCompanyId());
            sysLabelLimitPo.setSysBrandId(currentUser.getBrandId());
            Integer labelCountLimit = null;
            try {
                ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
                if(integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                    return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc失败");
                }
                labelCountLimit = integerResponseData.getData();
            }catch (Exception e) {
                e.printStackTrace();
                log.error("importLabelExcel#438 ERROR:", e);
                return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc异常");
            }
            // 查询品牌已有标签数
            int labelCount = memberLabelMapper.getLabelCountByCompanyAndBrandId(currentUser.getBrandId(),currentUser.getSysCompanyId(),"0");
            log.info("labelCount：{}" + labelCount);
            // 预导入的标签与已有标签之和是否超额
            if(labelCount+labelExcelPos.size() > labelCountLimit) {
                return ResponseUtil.getFailedData(null, "品牌标签限制"+labelCountLimit+"个，当前已超额，请删除后再创建");
            }
            // decideUploadCount returns a code above 0 when the row count is not allowed for
            // upload, and the import stops there.
            ResponseData countData = UploadUtil.decideUploadCount(labelExcelPos.size());
            if (countData.getCode() > 0) {
                return countData;
            }
            addNewLabelList(labelExcelPos, currentUser);
            return ResponseUtil.getSuccessData(null,"导入成功,请稍后查看！");
        } else {
            return ResponseUtil.getFailedData(null, "导入数据为空");
        }
    }

    /**
     * Batch-task version of importLabelExcel. It refuses to start while another label import for
     * the brand is unfinished, validates the file and the limit, registers a batch task, then runs
     * doAsyncImportLabel on a pool thread and returns the batch id for progress tracking.
     */
    public ResponseData importLabelExcelTask(String url, SysAccountPO currentUser) {
        log.info("importLabelExcelTask#url:{}", url);
        ResponseData responseData = new ResponseData<>();

        // 判断是否有相同的导入任务在执行中
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysCompanyId(currentUser.getSysCompanyId());
        sysBatchTaskVo.setSysBrandId(currentUser.getBrandId());
        sysBatchTaskVo.setFinishStatus(2);
        sysBatchTaskVo.setTaskType(Arrays.asList(BatchTypeEnum.BATCH_IMPORT_LABEL.getType()));
        // Filters for tasks of the import-label type with finish status 2. A false result is taken
        // to mean such a task is still running, and the request is refused.
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        if (!taskResp.getData()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入新增官方标签，有相同任务正在执行中，请稍后");
            return  responseData;
        }
        url = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain()+"/", url);
        // A list rather than a set is used here, so duplicate rows are kept and each one gets its
        // own batch record.
        List<LabelExcelPO> labelExcelPos = new ArrayList<>();
        CommonExportExcelUtil excelFile = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        try {
            excelFile = DownLoadFileUtil.urlToExcel(url);
            log.info(excelFile.getNumberOfSheets() + "");
            AtomicInteger headerMatchCount = new AtomicInteger();
            excelFile.read(0, 0, 3, 0, row -> {
                if (headerMatchCount.compareAndSet(0, 0)) {
                    String col1 = (String) row[0];
                    String col2 = (String) row[1];
                    String col3 = (String) row[2];
                    String col4 = (String) row[3];
                    if (!"标签组".equals(col1) || !"标签名".equals(col2) || !"标签说明".equals(col3) || !"是否允许导购贴/撕标签".equals(col4)) {
                        flag.set(true);
                        return;
                    } else {
                        headerMatchCount.incrementAndGet();
                        return;
                    }
                }
                String groupName = (String) row[0];
                String labelName = (String) row[1];
                String remark = (String) row[2];
                String openStatus = (String) row[3];
                // Unlike importLabelExcel, a row is skipped only when all four cells are empty.
                // Rows missing a group or a name are kept and later recorded as failures with a
                // reason.
                if (StringUtil.isEmpty(groupName) && StringUtil.isEmpty(labelName)
                        && StringUtil.isEmpty(remark) && StringUtil.isEmpty(openStatus)) {
                    return;
                }
                LabelExcelPO labelExcelPo = new LabelExcelPO(groupName, labelName, remark, openStatus);
                labelExcelPos.add(labelExcelPo);
            });

            if (headerMatchCount.compareAndSet(0, 0)) {
                flag.set(true);
            }

        } catch (MemberException e) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("excel文件url解析出错!");
            log.error("importLabelExcelTask#412 ERROR:{}", ExceptionUtils.getStackTrace(e));
            return responseData;
        }

        if (flag.get()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("导入excel文件和模板文件不同!");
            return responseData;
        }

        if (CollectionUtils.isEmpty(labelExcelPos)) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("可操作官方标签数据为0");
            return responseData;
        }
        // 查询品牌总共可创建的标签数量
        long total = labelExcelPos.size();
        SysLabelLimitPo sysLabelLimitPo = new SysLabelLimitPo();
        sysLabelLimitPo.setSysCompanyId(currentUser.getSysCompanyId());
        sysLabelLimitPo.setSysBrandId(currentUser.getBrandId());
        Integer labelCountLimit = null;
        try {
            ResponseData<Integer> integerResponseData = labelLimitServiceRpc.getLabelLimtCount(sysLabelLimitPo);
            if(integerResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc失败");
            }
            labelCountLimit = integerResponseData.getData();
        }catch (Exception e) {
            log.error("importLabelExcelTask#438 ERROR:{}", ExceptionUtils.getStackTrace(e));
            return ResponseUtil.getFailedData(null, "调用中控labelLimitServiceRpc异常");
        }
        // 查询品牌已有标签数
        int labelCount = memberLabelMapper.getLabelCountByCompanyAndBrandId(currentUser.getBrandId(),currentUser.getSysCompanyId(),"0");
        log.info("labelCount:{}", labelCount);
        // 预新建的标签，与已有标签是否超额
        if(labelCount + total > labelCountLimit) {
            return ResponseUtil.getFailedData(null, "品牌标签限制"+labelCountLimit+"个，导入标签+已有标签已超额");
        }
        ResponseData countData = UploadUtil.decideUploadCount(labelExcelPos.size());
        if (countData.getCode() > 0) {
            return countData;
        }
        // createImportLabelTask writes the batch header. Its failure message is passed back to the
        // caller, and no rows are processed in that case.
        ResponseData<BatchTaskBo> batchTaskBOResp = createImportLabelTask(currentUser, total);
        if(batchTaskBOResp.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(batchTaskBOResp.getMessage());
            return responseData;
        }
        if (batchTaskBOResp.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage(batchTaskBOResp.getMessage());
            return responseData;
        }
        BatchTaskBo batchTaskBo = batchTaskBOResp.getData();
        // The batch runs on a CacheThreadFactory thread, so the caller receives the batch id
        // before any label is written.
        CacheThreadFactory.cacheThread().execute(() -> doAsyncImportLabel(batchTaskBo, currentUser, labelExcelPos));
        responseData.setData(batchTaskBo.getBatchId());
        responseData.setMessage("添加批量任务成功");
        return responseData;
    }

    /**
     * Adds each parsed row through addExcelLabel on a pool thread. A failing row is printed and
     * skipped, so the rows after it are still processed.
     */
    private void addLabelList(final Set<LabelExcelPO> labelExcelPos, final SysAccountPO currentUser) {
        CacheThreadFactory.cacheThread().execute(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(labelExcelPos)) {
                    return;
                }
                for (LabelExcelPO po : labelExcelPos) {
                    try {
                        addExcelLabel(po, currentUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates labels from the parsed set on a pool thread, in chunks of at most 1000, each chunk
     * going through addNewExcelLabel.
     */
    private void addNewLabelList(final Set<LabelExcelPO> labelExcelPos, final SysAccountPO currentUser) {
        CacheThreadFactory.cacheThread().execute(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(labelExcelPos)) {
                    return;
                }
                if (labelExcelPos.size() > 1000) {
                    int listSize = labelExcelPos.size();
                    int toIndex = 1000;
                    // The last chunk is shortened to what remains. Example with 2500 rows: ranges
                    // [0,1000), [1000,2000), then i=2000 makes toIndex 500, giving [2000,2500).
                    for (int i = 0; i < listSize; i += 1000) {
                        if (i + 1000 > listSize) {
                            toIndex = listSize - i;
                        }
                        Set<LabelExcelPO> newLabelPos = ListUtil.subSet(labelExcelPos, i, i + toIndex);
                        addNewExcelLabel(newLabelPos, currentUser);
                    }
                } else {
                    addNewExcelLabel(labelExcelPos, currentUser);
                }
            }
        });
    }

    @Transactional
    public void addExcelLabel(LabelExcelPO labelExcelPo, SysAccountPO currentUser) {

        Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), currentUser.getBrandId());

        if (groupId == null) {
            groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), currentUser);
        }

        // Rows without a label name can still create their group, since the group is resolved
        // before this check.
        if (StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
            MemberLabelModel memberLabelModel = new MemberLabelModel();
            memberLabelModel.setSysCompanyId(currentUser.getSysCompanyId());
            memberLabelModel.setBrandId(currentUser.getBrandId());
            memberLabelModel.setLabelCode(UUIDUtil.getUuid16());
            memberLabelModel.setLabelName(labelExcelPo.getLabelName());
            memberLabelModel.setLabelGroupId(groupId);
            memberLabelModel.setRemark(labelExcelPo.getRemark());
            memberLabelModel.setCreateUserId(currentUser.getSysAccountId());
            memberLabelModel.setCreateUserName(currentUser.getName());
            memberLabelModel.setCreateDate(new Date());
            memberLabelModel.setModifiedUserId(currentUser.getSysAccountId());
            memberLabelModel.setModifiedUserName(currentUser.getName());

            addLabel(memberLabelModel);
        }
    }

    /**
     * Turns a chunk of rows into one MemberLabelModel holding a per-label map list plus the name
     * list, then calls addNewLabel. Rows with a blank label name are left out entirely.
     */
    public void addNewExcelLabel(Set<LabelExcelPO> labelExcelPos, SysAccountPO currentUser) {

        List<Map> maps = new ArrayList<>();
        List<String> labelNames = new ArrayList<>();

        MemberLabelModel memberLabelModel = new MemberLabelModel();
        for (LabelExcelPO labelExcelPo : labelExcelPos) {
            if (StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
                // Groups are looked up by name within the user's brand, and a group is created the
                // first time its name is missing.
                Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), currentUser.getBrandId());
                if (groupId == null) {
                    groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), currentUser);
                }
                Map map = new HashMap<>();
                map.put("labelGroupId", groupId);
                map.put("labelName", labelExcelPo.getLabelName());
                map.put("remark", labelExcelPo.getRemark());
                // Any open status other than the exact "no" text, including blank, becomes 1.
                map.put("openStaff", "否".equals(labelExcelPo.getOpenStatus()) ? 0 : 1);
                maps.add(map);
                labelNames.add(labelExcelPo.getLabelName());
            }
        }
        // Creator, modifier and type are set once on the shared model and apply to every label in
        // the chunk.
        memberLabelModel.setLabelType("0");
        memberLabelModel.setSysCompanyId(currentUser.getSysCompanyId());
        memberLabelModel.setBrandId(currentUser.getBrandId());
        memberLabelModel.setCreateUserId(currentUser.getSysAccountId());
        memberLabelModel.setCreateUserName(currentUser.getName());
        memberLabelModel.setCreateDate(new Date());
        memberLabelModel.setModifiedUserId(currentUser.getSysAccountId());
        memberLabelModel.setModifiedUserName(currentUser.getName());
        memberLabelModel.setModifiedDate(new Date());

        memberLabelModel.setLabelMap(maps);
        memberLabelModel.setLabelNameList(labelNames);
        addNewLabel(memberLabelModel);
    }

    /**
     * 新增标签
     *
     * @param memberLabelModel
     */
    public void addNewLabel(MemberLabelModel memberLabelModel) {

        // 已存在的标签直接更新，排除 类型/创建人/创建时间
        List<String> labelNameList = memberLabelModel.getLabelNameList();
        // Each name is checked against existing type 0 labels of the brand. A match is updated in
        // place and its entries are removed from the label map, so the insert below only creates
        // names that are truly new.
        for (String labelName : labelNameList) {
            MemberLabelModel memberLabelModelSearch = new MemberLabelModel();
            memberLabelModelSearch.setBrandId(memberLabelModel.getBrandId());
            memberLabelModelSearch.setLabelName(labelName);
            memberLabelModelSearch.setLabelType("0");
            MemberLabelModel memberLabelModelSource = memberLabelMapper.queryByName(memberLabelModelSearch);

            if (memberLabelModelSource != null && memberLabelModelSource.getMbrLabelDefId() != null) { // 已经存在的标签
                // 更新标签定义
                MemberLabelModel memberLabelModelUpdate = new MemberLabelModel();
                // The update starts as a copy of the shared model. Fields that are null there,
                // such as remark and open staff, are left unchanged by the selective update, so an
                // existing label keeps them.
                BeanUtils.copyProperties(memberLabelModel, memberLabelModelUpdate);
                memberLabelModelUpdate.setValid(1); // 标签置为有效
                memberLabelModelUpdate.setMbrLabelDefId(memberLabelModelSource.getMbrLabelDefId());
                // An existing label without a group takes the group of the first map entry with
                // the same name that has one. A label that already has a group keeps it.
                if (memberLabelModelSource.getLabelGroupId() == null) {
                    // 取第一个同名且带分组的入参分组
                    for (Map<String, Object> map : memberLabelModel.getLabelMap()) {
                        if (labelName.equals(map.get("labelName"))) {
                            if (map.get("labelGroupId") != null) {
                                memberLabelModelUpdate.setLabelGroupId(Long.valueOf(map.get("labelGroupId").toString()));
                                break;
                            }
                        }
                    }
                }
                // 排除 类型/创建人/创建时间
                memberLabelModelUpdate.setLabelType(null);
                memberLabelModelUpdate.setCreateDate(null);
                memberLabelModelUpdate.setCreateUserId(null);
                memberLabelModelUpdate.setCreateUserName(null);
                memberLabelModelUpdate.setCreateDate(null);
                memberLabelMapper.updateByPrimaryKeySelective(memberLabelModelUpdate);

                // 从入参的list中过滤已存在的标签
                memberLabelModel.getLabelMap()
                        .removeIf(s -> labelName.equals(s.get("labelName")));
            }
        }

        // 添加不存在的标签
        if (CollectionUtils.isNotEmpty(memberLabelModel.getLabelMap())) {
            // Only runs when at least one name did not exist yet. The map list supplies the group,
            // name, remark and open-staff value per row.
            memberLabelMapper.insertMemberLabelsMap(memberLabelModel);
        }
        Long brandId = memberLabelModel.getBrandId();
        Long sysCompanyId = memberLabelModel.getSysCompanyId();
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        // The rows are read again by name so that updated and newly inserted labels both get their
        // ids and groups for the sync messages.
        mbrLabelDefPOExample.createCriteria().andLabelNameIn(memberLabelModel.getLabelNameList())
                .andBrandIdEqualTo(brandId)
                .andLabelTypeEqualTo("0")
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("addNewLabel mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        // 企业微信 会员标签同步
        for (MbrLabelDefPO mbrLabelDefPO : mbrLabelDefPOList) {
            MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(mbrLabelDefPO.getLabelGroupId());
            log.info("addNewLabel label memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));
            WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
            wxqySyncCorpTagLabelVO.setSysCompanyId(sysCompanyId);
            wxqySyncCorpTagLabelVO.setSysBrandId(brandId);
            wxqySyncCorpTagLabelVO.setMbrLabelGroupId(mbrLabelDefPO.getLabelGroupId());
            wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
            wxqySyncCorpTagLabelVO.setMbrLabelId(mbrLabelDefPO.getMbrLabelDefId());
            wxqySyncCorpTagLabelVO.setMbrLabelName(mbrLabelDefPO.getLabelName());
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("wxqy_sync_corp_label").tag("sync").build(),
                    JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
            log.info("param: {}, send: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO), JacksonUtil.bean2Json(send));
        }
        // 乐登同步
        if (CollectionUtils.isNotEmpty(ledengSysBrandIList) && ledengSysBrandIList.contains(brandId)) {
            // For configured brands every label is mirrored. Unlike addLabel, a false result is
            // only logged and nothing is rolled back.
            for (MbrLabelDefPO mbrLabelDefPO : mbrLabelDefPOList) {
                log.info("乐登同步标签:{},{}", mbrLabelDefPO.getMbrLabelDefId(), mbrLabelDefPO.getLabelName());
                boolean ledengResult = ledengServiceRpc.mbrLabelDefAdd(mbrLabelDefPO.getMbrLabelDefId().toString(), mbrLabelDefPO.getLabelName()).getTData();
                if(!ledengResult){
                    log.info("乐登同步数据失败:"+mbrLabelDefPO.getMbrLabelDefId());
                }
            }
        }
    }



    /**
     * 标签加入回收站或移除回收站
     * @param memberLabelModel
     * @param optional
     * @return
     */
    public ResponseData<String> joinOrRemoveRecycleBin(MemberLabelModel memberLabelModel,Optional<SysAccountPO> optional){
        // Sets the label's recycle flag from the request. The update is limited to the caller's
        // brand and company, so an id from another brand matches no row and the call reports
        // failure; an absent account also fails.
        log.info("joinOrRemoveRecycleBin memberLabelModel:{}", JSONObject.toJSONString(memberLabelModel));
        ResponseData<String> stringResponseData = new ResponseData<>();
        if (!optional.isPresent()) {
            stringResponseData.setCode(SysResponseEnum.FAILED.getCode());
            stringResponseData.setMessage(SysResponseEnum.FAILED.getMessage());
        }else{
            SysAccountPO sysAccountPO = optional.get();
            MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
            mbrLabelDefPO.setRecycle(memberLabelModel.getRecycle());
            MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
            MbrLabelDefPOExample.Criteria criteria = mbrLabelDefPOExample.createCriteria();
            criteria.andBrandIdEqualTo(sysAccountPO.getBrandId())
                    .andSysCompanyIdEqualTo(sysAccountPO.getSysCompanyId())
                    .andMbrLabelDefIdEqualTo(memberLabelModel.getMbrLabelDefId());
            int count = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO,mbrLabelDefPOExample);
            if(count == 0){
                stringResponseData.setCode(SysResponseEnum.FAILED.getCode());
                stringResponseData.setMessage(SysResponseEnum.FAILED.getMessage());
            }
        }
        return stringResponseData;
    }

    /**
     * 批量移除包含该标签的会员标签
     * @param labelId
     * @param sysAccountId
     * @param name
     */
    @Override
    public void deleteLabelForMembers(Long labelId, Long sysAccountId, String name) {
        // Strips one label from every member that carries it, reading members from search in pages
        // of 1000 and saving each one through memberInfoService.updateLabels. Example: labelIds
        // "3-7-9" and customLabelIds "12", with label 7 removed, gives the new list [3, 9, 12].
        ParamValidation.paramsValidate(labelId);
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        List<Long> labelsId = new ArrayList<>();
        labelsId.add(labelId);
        membersInfoSearchVo.setLabelsID(labelsId);
        int pageNum = 1;
        while (true) {
            PageVo pageVo = new PageVo();
            pageVo.setPageNumber(pageNum);
            pageVo.setPageSize(1000);
            ResponseData<PageInfo<BasicMembersInfoSearchPojo>> responseData = membersAdvancedSearchService.searchBasicMembers(membersInfoSearchVo, pageVo);
            List<BasicMembersInfoSearchPojo> list = responseData.getData().getList();
            if (CollectionUtils.isNotEmpty(list)) {
                list.forEach(pojo -> {
                    MemberInfoModel memberInfoModel = new MemberInfoModel();
                    memberInfoModel.setMemberCode(pojo.getMemberCode());
                    memberInfoModel.setCustomLabelIds(pojo.getCustomLabelIds());
                    memberInfoModel.setLabelIds(pojo.getLabelIds());
                    List<String> labelIds = null;
                    List<String> customLabelIds = null;
                    List<String> newLabelIds = new ArrayList<>();
                    // The id is removed from both the official and the custom id strings, and what
                    // remains of both is merged into the single list passed to updateLabels.
                    if (StringUtils.isNotBlank(pojo.getLabelIds())) {
                        labelIds = CollectionUtil.convertStringToList(pojo.getLabelIds(), "-");
                        Iterator<String> car = labelIds.iterator();
                        while (car.hasNext()) {
                            String id = car.next();
                            if (id.equals(String.valueOf(labelId))) {
                                car.remove();
                            }
                        }
                        newLabelIds.addAll(labelIds);
                    }
                    if (StringUtils.isNotBlank(pojo.getCustomLabelIds())) {
                        customLabelIds = CollectionUtil.convertStringToList(pojo.getCustomLabelIds(), "-");
                        Iterator<String> car = customLabelIds.iterator();
                        while (car.hasNext()) {
                            String id = car.next();
                            if (id.equals(String.valueOf(labelId))) {
                                car.remove();
                            }
                        }
                        newLabelIds.addAll(customLabelIds);
                    }
                    // The operator's id and name travel in this map to updateLabels.
                    Map map = new HashMap<>();
                    map.put("userId",sysAccountId);
                    map.put("userName",name);
                    memberInfoService.updateLabels(memberInfoModel, newLabelIds,null,map,null,null);

                });
            }

            // The loop ends once the page number reaches the page count from the latest response,
            // so a search with one page or none stops after the first call.
            if(pageNum >= responseData.getData().getPages()){
                break;
            }
            pageNum++;
        }
    }

    /**
     * excel批量导入增加/删除标签
     * @param requestVo
     * @param optional
     * @return
     */
    public ResponseData<String> importExcelBatchPostLabel(ImportBatchAddLabelReqVo requestVo, Optional<SysAccountPO> optional) {
        // Adds or removes one label for each phone listed in a spreadsheet, processing rows as
        // they are read. A missing account returns an empty default response.
        log.info("importExcelBatchPostLabel requestVo:{}", JSONObject.toJSONString(requestVo));
        ResponseData responseData = new ResponseData<>();
        if(!optional.isPresent()){
            return responseData;
        }
        SysAccountPO sysAccountPO = optional.get();
        String excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain(), requestVo.getUrl());
        CommonExportExcelUtil re = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        Integer lastRowNum = null;
        try {
            re = DownLoadFileUtil.urlToExcel(excelUrl);
            lastRowNum = re.getSheetAt(0).getLastRowNum();
            // lastRowNum is POI's zero-based index of the last row, so with the header at row 0 it
            // equals the number of rows below it.
            if (lastRowNum > MemberConstant.LABEL_IMPORT_MAX_LIMIT) {
                responseData.setCode(SysResponseEnum.FAILED.getCode());
                responseData.setMessage("最大导入限制为500000");
                return responseData;
            }
            AtomicInteger a = new AtomicInteger();
            // 获取标签map
            MemberLabelModel searchLabelModel = new MemberLabelModel();
            searchLabelModel.setBrandId(sysAccountPO.getBrandId());
            List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
            // Collectors.toMap needs unique label ids; it throws if two labels share an id. The
            // map gives the name of each id for records and for rebuilding the member's name list.
            Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
            re.read(0, 0, 0, 0, row -> {
                // The first row must carry the phone-number title. After a mismatch the counter
                // stays 0, so every later row is re-checked as a header and no phone is processed.
                if(a.compareAndSet(0, 0)){
                    String col1 = (String)row[0];
                    if(!"手机号".equals(col1)){
                        flag.set(true);
                    }else{
                        a.incrementAndGet();
                    }
                    return;
                }
                String phone = (String)row[0];
                // Each phone is handled straight away. A failure is logged and the read moves on,
                // so one bad row does not stop the file.
                if (phone != null) {
                    //单个处理批量增加和删除标签
                    try {
                        dealImportLabel(requestVo,sysAccountPO,labelModelMap,phone);
                    }catch (Exception e){
                        log.info("dealImportLabel ERROR:{},MESSAGE:{}",e,e.getMessage());
                    }
                }
                a.incrementAndGet();
            });
            if(a.compareAndSet(0, 0)){
                flag.set(true);
            }
        } catch (MemberException e) {
            e.printStackTrace();
            log.error("解析文件错误:" + e.getMessage());
            throw new MemberException(e.getMessage());
        }
        // A wrong template is reported by throwing MemberException after the read, not by a failed
        // response code.
        if (flag.get()) {
            log.error("上传文件与模板不符 !");
            throw new MemberException("上传文件与模板不符!");
        }
        return responseData;
    }

    /**
     * 单个处理批量增加和删除标签
     * @param requestVo
     * @param sysAccountPO
     * @param phone
     */
    @Transactional
    public SysBatchTaskRecordVo dealImportLabel(ImportBatchAddLabelReqVo requestVo,SysAccountPO sysAccountPO,Map<Long, MemberLabelModel> labelModelMap, String phone) throws MemberException {
        // Looks up the member by phone within the account's brand and company. If found, it adds
        // or removes the requested label id, adjusts that label's usage counter, and rebuilds the
        // member's labels through modifyMemberLabel. It returns a batch record built from the
        // member, or null when no member matches.
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setPhone(phone);
        searchModel.setBrandId(sysAccountPO.getBrandId());
        searchModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
        SysBatchTaskRecordVo sysBatchTaskRecordVo = null;
        if(memberInfoModel != null){
            List<String> labelList = new ArrayList<>();
            if(StringUtils.isNotBlank(memberInfoModel.getLabelIds())){
                labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            }
            // Adding is idempotent. Example: labelIds "3-9" with label 7 gives [3, 9, 7] and adds
            // 1 to the count, while adding 9 changes nothing and leaves the counter alone.
            if(MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
                if(!labelList.contains(requestVo.getLabelId().toString())){
                    labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签+1
                    memberLabelMapper.addCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);

                }

            }else {
                // Every other type is treated as removal. The counter drops only when the member
                // actually had the label.
                if(labelList.contains(requestVo.getLabelId().toString())){
                    labelList.removeAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签-1
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);
                }
            }
            //记录
            sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(memberInfoModel.getSysCompanyId())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .taskPk(memberInfoModel.getPhone())
                    .extend1(memberInfoModel.getName())
                    .extend2(memberInfoModel.getPhone())
                    .extend3(memberInfoModel.getCardNo())
                    .extend4(memberInfoModel.getServiceStoreId() != null ? String.valueOf(memberInfoModel.getServiceStoreId()) : null)
                    .build();
        }
        return sysBatchTaskRecordVo;
    }



    /**
     *  单个处理批量增加和删除标签(批量导入标签类型的任务)
     * @param requestVo
     * @param sysAccountPO
     * @param labelModelMap
     * @param memberInfoModel
     */
    @Transactional
    public void dealImportLabelTask(ImportBatchAddLabelReqVo requestVo,SysAccountPO sysAccountPO,Map<Long, MemberLabelModel> labelModelMap, MemberInfoModel memberInfoModel) throws MemberException {
        // Same add/remove logic as dealImportLabel, but the caller passes in the member it already
        // loaded and no record is returned.
        MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
        if(memberInfoModel != null){
            List<String> labelList = new ArrayList<>();
            if(StringUtils.isNotBlank(memberInfoModel.getLabelIds())){
                labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            }
            if(MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
                if(!labelList.contains(requestVo.getLabelId().toString())){
                    labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签+1
                    memberLabelMapper.addCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);

                }

            }else {
                if(labelList.contains(requestVo.getLabelId().toString())){
                    labelList.removeAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                    // 统计标签-1
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList,requestVo);
                }
            }
        }
    }

    @Override
    public ResponseData<BatchTaskBo> batchImportLabelTask(ImportBatchAddLabelReqVo requestVo, Optional<SysAccountPO> optional) {
        ResponseData<BatchTaskBo> responseData = new ResponseData();
        if (!optional.isPresent()){
            return ResponseUtil.getFailedResponse("未登录");
        }
        SysAccountPO sysAccountPo  = optional.get();
        SysBatchTaskVo sysBatchTaskVo = new SysBatchTaskVo();
        sysBatchTaskVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskVo.setSysCompanyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskVo.setFinishStatus(2);
        List<Integer> types = Arrays.asList(BatchTypeEnum.BATCH_HANDLE_LABEL.getType(),BatchTypeEnum.BATCH_ADD_LABEL.getType());
        sysBatchTaskVo.setTaskType(types);
        ResponseData<Boolean> taskResp = sysBatchTaskRpc.getUnFinishedBatchRecord(sysBatchTaskVo);
        // Tasks of both the handle-label and add-label types block a new request. A false result
        // is taken to mean one of them is unfinished.
        if (!taskResp.getData()) {
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("有任务正在执行中，请稍后");
            return responseData;
        }
        Long total ;
    	String excelUrl = "";
        if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())){
            excelUrl = QiNiuUtil.httpUrlCompatible(qiNiuConfig.getDomain() + "/", requestVo.getUrl());
            Integer lastRowNum;
            try {
                CommonExportExcelUtil excel = DownLoadFileUtil.urlToExcel(excelUrl);
                lastRowNum = excel.getSheetAt(0).getLastRowNum();
                if (lastRowNum > MemberConstant.LABEL_IMPORT_MAX_LIMIT) {
                    responseData.setCode(SysResponseEnum.FAILED.getCode());
                    responseData.setMessage("最大导入限制为500000");
                    return responseData;
                }
                AtomicInteger headerCount = new AtomicInteger();
                AtomicBoolean flag = new AtomicBoolean(false);
                // readNew is used only to check the header. Every row after the first returns at
                // once, so the file is not processed here.
                excel.readNew(0, 0, 0, 0, 0, row -> {
                	if (headerCount.compareAndSet(0, 0)) {
                        String col1 = (String) row[0];
                        if (!"手机号".equals(col1)) {
                            flag.set(true);
                        } else {
                            headerCount.incrementAndGet();
                        }
                    } else {
                        return;
                    }
                });
                if (headerCount.compareAndSet(0, 0)){
                    flag.set(true);
                }
                if (flag.get()){
                    log.error("上传文件与模板不符 !");
                    return ResponseUtil.getFailedResponse("上传文件与模板不符!");
                }
            } catch (Exception e){
                return ResponseUtil.getFailedResponse("导入异常");
            }
            // For adds, the task count is the last row index, i.e. the data rows below the header.
            total = lastRowNum.longValue();
        } else {
            // For removals, the task count is the number of members the search finds with the
            // label. The 1000-row page is not used.
            org.springframework.data.domain.Page<MembersInfoSearchPojo> page = getData(requestVo, sysAccountPo, 0, 1000);
            total = page.getTotalElements();
        }
        if (total == 0) {
            return ResponseUtil.getFailedResponse("可操作数据为0");
        }
        String batchId = UUIDUtil.getUuid16();
        SysBatchTaskInsertVo sysBatchTaskInsertVo = new SysBatchTaskInsertVo();
        sysBatchTaskInsertVo.setSysComapnyId(sysAccountPo.getSysCompanyId());
        sysBatchTaskInsertVo.setSysBrandId(sysAccountPo.getBrandId());
        sysBatchTaskInsertVo.setBatchId(batchId);
        sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_HANDLE_LABEL.getType());
        // The task name follows the request type: the add description when the type equals
        // ADD_LABEL's code, otherwise the remove description.
        sysBatchTaskInsertVo.setTaskName(BatchLabelEnum.ADD_LABEL.getCode().equals(requestVo.getType())?
                BatchLabelEnum.ADD_LABEL.getDesc() : BatchLabelEnum.REMOVE_LABEL.getDesc());
        sysBatchTaskInsertVo.setTaskCount(total);
        sysBatchTaskInsertVo.setCreateUserId(sysAccountPo.getSysAccountId());
        sysBatchTaskInsertVo.setCreateUserName(sysAccountPo.getName());
        // The label id, the type and the label name are stored in the task's extend fields
        // alongside the batch.
        sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(requestVo.getLabelId()));
        sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(requestVo.getType()));
        sysBatchTaskInsertVo.setTaskExtend3(String.valueOf(requestVo.getLabelName()));
        sysBatchTaskInsertVo.setOnlineCode(sysAccountPo.getOnlineOrgCode());
        sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
        BatchTaskBo batchTaskBo
                = BatchTaskBo
                .builder()
                .sysCompanyId(sysAccountPo.getSysCompanyId())
                .sysBrandId(sysAccountPo.getBrandId())
                .batchId(batchId)
                .taskCount(total)
                .retryFlag(false)
                .excelUrl(excelUrl)
                .sysAccountPo(sysAccountPo)
                .build();
        return ResponseUtil.getSuccessData(batchTaskBo);
    }

    /**
     * Builds a filter-only query for valid members of the account's company and brand whose
     * labelIds match the requested label. The single should clause inside a bool used as a filter
     * must match. pageNum is zero-based and results are ordered by mbrMemberId.
     */
    public org.springframework.data.domain.Page<MembersInfoSearchPojo> getData(ImportBatchAddLabelReqVo requestVo, SysAccountPO sysAccountPo, Integer pageNum ,Integer pageSize) throws MemberException{
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder.filter(QueryBuilders.matchQuery("valid",true));
        builder.filter(QueryBuilders.matchQuery("sysCompanyId",sysAccountPo.getSysCompanyId()));
        builder.filter(QueryBuilders.matchQuery("brandId",sysAccountPo.getBrandId()));
        BoolQueryBuilder labelsBuilder = QueryBuilders.boolQuery();
        labelsBuilder.should(QueryBuilders.matchQuery("labelIds", requestVo.getLabelId()));
        builder.filter(labelsBuilder);
        log.info("batchImportLabelTask dsl:{}", builder);
        Sort sort = Sort.by(Sort.Direction.ASC, "mbrMemberId");
        Pageable pageable = PageRequest.of(pageNum, pageSize, sort);
        return searchRepository.search(builder,pageable);
    }

    @Override
    @Async
    public void asyncBatchImportLabelTask(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo) {
        log.info("asyncBatchImportLabelTask requestVo:{} batchTaskBo:{}",JacksonUtil.bean2Json(requestVo), batchTaskBo);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = new BatchTaskProcessBo();
        batchTaskProcessBo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        batchTaskProcessBo.setSysBrandId(batchTaskBo.getSysBrandId());
        batchTaskProcessBo.setBatchId(batchTaskBo.getBatchId());
        batchTaskProcessBo.setTotalNum(batchTaskBo.getTaskCount());
        //初始化批量任务处理的辅助类
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())) {
            addLabelBatch(requestVo, batchTaskBo, taskProcessHelper,sysAccountPO);
        }
        else {
            removeLabel(requestVo, batchTaskBo,taskProcessHelper, sysAccountPO);
        }
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
    }

    @Override
    public void modifyMemberLabel(SysAccountPO sysAccountPO,Map<Long,MemberLabelModel> labelModelMap,MemberInfoModel memberInfoModel,List<String> addMemberAllLabelList,ImportBatchAddLabelReqVo reqVo) {
        SysStoreVo sysStoreVo = new SysStoreVo();
        // Store details are looked up only when both account and company ids are present. When no
        // store comes back, the record's store fields stay null.
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber( String.valueOf(sysAccountPO.getSysAccountId()),sysAccountPO.getSysCompanyId(),null);
            if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }

        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {

            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        List<String> labelNameList = Lists.newArrayList();

        List<LabelRecordDto> recordDtoList= Lists.newArrayList();
        List<String> labelList = Lists.newArrayList();
        // Ids missing from the brand's label map are left out, so they disappear from the member.
        // Example: [3, 7, 99] with no label 99 is saved as "3-7", with names for 3 and 7.
        addMemberAllLabelList.forEach(id -> {
            MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
            if (null!=model) {
                labelNameList.add(model.getLabelName());
                labelList.add(id);
            }
        });
        LabelRecordDto recordDto = new LabelRecordDto();
        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        // Type 1 is recorded as the tagging action and any other type as the untagging action. The
        // same type is passed to the offline sync below.
        if (1 == reqVo.getType().intValue()) {
            recordDto.setActions("贴标签");
        } else {
            recordDto.setActions("撕标签");
        }
        String addLabelName = null == labelModelMap.get(reqVo.getLabelId()) ? "" : labelModelMap.get(reqVo.getLabelId()).getLabelName();
        recordDto.setLabelName(addLabelName);
        recordDto.setMbrLabelDefId(reqVo.getLabelId());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);
        // A failed record message is only logged, and the member update still happens.
        try {
            log.info("export labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(),
                    JSONObject.toJSONString(recordDtoList));
            log.info("export labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }
        String labelNames = CollectionUtil.convertListToString(labelNameList, ",");
        String labelIds = CollectionUtil.convertListToString(labelList, "-");
        memberInfoModel.setLabelIds(labelIds);
        memberInfoModel.setLabelNames(labelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLabel(memberInfoModel);
        //这里需要给线下回插会员标签
        syncMerberLableRecordToOffline(memberInfoModel,recordDto.getLabelName(),reqVo.getType());
    }
    
    @Override
    public void modifyMemberLabelNotSyncOffline(SysAccountPO sysAccountPO,Map<Long,MemberLabelModel> labelModelMap,MemberInfoModel memberInfoModel,List<String> addMemberAllLabelList,ImportBatchAddLabelReqVo reqVo) {
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber( String.valueOf(sysAccountPO.getSysAccountId()),sysAccountPO.getSysCompanyId(),null);
            if (null != storeListByUserNumber && CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }

        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {

            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        List<String> labelNameList = Lists.newArrayList();

        List<LabelRecordDto> recordDtoList= Lists.newArrayList();
        List<String> labelList = Lists.newArrayList();
        addMemberAllLabelList.forEach(id -> {
            MemberLabelModel model = labelModelMap.get(Long.parseLong(id));
            if (null!=model) {
                labelNameList.add(model.getLabelName());
                labelList.add(id);
            }
        });
        LabelRecordDto recordDto = new LabelRecordDto();
        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        if (1 == reqVo.getType().intValue()) {
            recordDto.setActions("贴标签");
        } else {
            recordDto.setActions("撕标签");
        }
        String addLabelName = null == labelModelMap.get(reqVo.getLabelId()) ? "" : labelModelMap.get(reqVo.getLabelId()).getLabelName();
        recordDto.setLabelName(addLabelName);
        recordDto.setMbrLabelDefId(reqVo.getLabelId());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);
        try {
            log.info("export labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            SendResult send = rocketMQTemplate.send(Destination.builder().topic("members_label_rocord").build(),
                    JSONObject.toJSONString(recordDtoList));
            log.info("export labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }
        String labelNames = CollectionUtil.convertListToString(labelNameList, ",");
        String labelIds = CollectionUtil.convertListToString(labelList, "-");
        memberInfoModel.setLabelIds(labelIds);
        memberInfoModel.setLabelNames(labelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLabel(memberInfoModel);
    }

    /**
     * 将标签同步到线下
     * @param memberInfoModel
     */
    @Override
    public void syncMerberLableRecordToOffline(MemberInfoModel memberInfoModel,String labelName,Integer actionType) {
        // Sends one label event for the member to connectorServiceFeign, with brand, card number,
        // service guide code, label name, current time and action type. A null member sends
        // nothing.
        if (null != memberInfoModel){
            MbrLabelRecordRequestVO vo = new MbrLabelRecordRequestVO();
            vo.setBrandId(memberInfoModel.getBrandId());
            vo.setCardNo(memberInfoModel.getCardNo());
            vo.setGuideCode(memberInfoModel.getServiceGuideCode());
            vo.setLabelItem(labelName);
            vo.setLabelTime(new Date());
            vo.setOperateLabelType(actionType);
            connectorServiceFeign.mbrLabelRecord(vo);
        }
    }

    /**
     * Removes the label from every member carrying it. It scrolls through the advanced flexible
     * search 1000 members at a time; for each hit it reloads the member, lowers the label count,
     * strips the label through removeMemberLabel, and writes one success or failure record.
     */
    private void removeLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        this.getData(requestVo, batchTaskBo.getSysAccountPo(), 0, 1000);
        AdvancedFlexibleSearchVo advancedFlexibleSearchVo = new AdvancedFlexibleSearchVo();
        advancedFlexibleSearchVo.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
        advancedFlexibleSearchVo.setSysCompanyId(batchTaskBo.getSysAccountPo().getSysCompanyId());
        // Only these member fields are requested from the search, and only memberCode is read from
        // each hit below.
        MemberFieldEnum[] memberFieldEnums = {MemberFieldEnum.memberCode, MemberFieldEnum.labelIds, MemberFieldEnum.sysCompanyId, MemberFieldEnum.brandId, MemberFieldEnum.phone, MemberFieldEnum.labelNames, MemberFieldEnum.cardNo, MemberFieldEnum.name, MemberFieldEnum.serviceStoreId};
        advancedFlexibleSearchVo.setMemberFieldEnums(memberFieldEnums);
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        membersInfoSearchVo.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
        membersInfoSearchVo.setSysCompanyId(batchTaskBo.getSysAccountPo().getSysCompanyId());
        membersInfoSearchVo.setLabelsID(Collections.singletonList(requestVo.getLabelId()));
        advancedFlexibleSearchVo.setMembersInfoSearchVo(membersInfoSearchVo);
        advancedFlexibleSearchVo.setPageSize(1000);
        // scroll through all members carrying the label until no more results come back
        while (true) {
            AdvancedFlexibleResult response = null;
            try {
                // A search exception is only logged. The null response then ends the loop as if no
                // members were left.
                response = advancedFlexibleService.advancedFlexibleApi(advancedFlexibleSearchVo).getData();

            } catch (Exception e) {
                log.error("撕标签查询会员失败:{}", e.getMessage());
            }
            if (response == null || CollectionUtils.isEmpty(response.getMapList())) {
                return;
            }
            // Each response's scroll id is sent with the next call, so the search continues where
            // the last page ended instead of starting over.
            advancedFlexibleSearchVo.setScrollId(response.getScrollId());
            List<Map<String, Object>> mapList = response.getMapList();
            //遍历列表，操作标签
            mapList.forEach(map -> {
                MemberInfoModel memberInfo = new MemberInfoModel();
                try {
                    MemberInfoModel memberInfoModelParam = new MemberInfoModel();
                    memberInfoModelParam.setBrandId(batchTaskBo.getSysAccountPo().getBrandId());
                    memberInfoModelParam.setMemberCode(String.valueOf(map.get("memberCode")));
                    // The member is reloaded by brand and memberCode, so the database row, not the
                    // search hit, decides which labels are kept.
                    memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModelParam);
                    log.info("撕标签会员原始数据:{}", JacksonUtil.bean2Json(memberInfo));
                    memberLabelMapper.decreaseCount(requestVo.getLabelId());
                    removeMemberLabel(sysAccountPO,labelModelMap, memberInfo, Collections.singletonList(requestVo.getLabelId().toString()));
                    insertBatchRecord(batchTaskBo, taskProcessHelper, memberInfo);

                } catch (Exception e1) {
                    log.info("批量删除标签失败：{}", e1);
                    // A failure record is written even when the member lookup failed, using an
                    // empty model so the record builder has an object to read.
                    insertFailBatchRecord(batchTaskBo, taskProcessHelper, memberInfo != null ? memberInfo : new MemberInfoModel());
                }
            });
        }
    }

    /**
     * Per-row variant of the file-based add. Each phone below the header is placed on the shared
     * BatchTaskBo and handled through doBatchLabel, which writes its own record.
     */
    private void addLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        String excelUrl = batchTaskBo.getExcelUrl();
        CommonExportExcelUtil excelReader = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        excelReader = DownLoadFileUtil.urlToExcel(excelUrl);
        AtomicInteger rowIndex = new AtomicInteger();
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        excelReader.read(0, 0, 0, 0, row -> {
            if (rowIndex.compareAndSet(0, 0)) {
                String col1 = (String) row[0];
                if (!"手机号".equals(col1)) {
                    flag.set(true);
                    return;
                }
                rowIndex.incrementAndGet();
                return;
            }
            //获取手机号
            batchTaskBo.setPhone((String) row[0]);
            batchTaskBo.setSysAccountPo(batchTaskBo.getSysAccountPo());
            batchTaskBo.setLabelModelMap(labelModelMap);
            doBatchLabel(requestVo, batchTaskBo, taskProcessHelper);
            rowIndex.incrementAndGet();
        });
    }

    /**
     * Collects every non-empty, trimmed phone below the header, then hands them to
     * doBatchLabelBatch in chunks of 1000. Example: 2300 phones give chunks of 1000, 1000 and 300.
     */
    private void addLabelBatch(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO) {
        String excelUrl = batchTaskBo.getExcelUrl();
        CommonExportExcelUtil excelReader = null;
        AtomicBoolean flag = new AtomicBoolean(false);
        excelReader = DownLoadFileUtil.urlToExcel(excelUrl);
        AtomicInteger rowIndex = new AtomicInteger();
        MemberLabelModel searchLabelModel = new MemberLabelModel();
        searchLabelModel.setBrandId(sysAccountPO.getBrandId());
        List<MemberLabelModel> memberLabelModelList = memberLabelMapper.queryLabelList(searchLabelModel);
        List<String> phoneList = new ArrayList<>();
        Map<Long, MemberLabelModel> labelModelMap = memberLabelModelList.stream().collect(Collectors.toMap(MemberLabelModel::getMbrLabelDefId, Function.identity()));
        excelReader.read(0, 0, 0, 0, row -> {
            if (rowIndex.compareAndSet(0, 0)) {
                String col1 = (String) row[0];
                if (!"手机号".equals(col1)) {
                    flag.set(true);
                    return;
                }
                rowIndex.incrementAndGet();
                return;
            }
            //获取手机号
            String phone = (String) row[0];
            if (StringUtils.isNotEmpty(phone)) {
                phoneList.add(StringUtils.trim(phone));
            }
        });
        if (CollectionUtils.isNotEmpty(phoneList)) {
            // The same BatchTaskBo is reused for every chunk; only its phone list changes before
            // each call.
            List<List<String>> rsList = Lists.partition(phoneList, 1000);
            for (List<String> list : rsList) {
                batchTaskBo.setSysAccountPo(batchTaskBo.getSysAccountPo());
                batchTaskBo.setLabelModelMap(labelModelMap);
                batchTaskBo.setPhoneList(list);
                doBatchLabelBatch(requestVo, batchTaskBo, taskProcessHelper);
            }
        }

    }

    /**
     * Writes a success record with the member's name, phone, card and service store. Status 1 goes
     * with stepSuccess, so the record and the progress counter agree.
     */
    private void insertBatchRecord(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, MemberInfoModel memberInfoModel) {
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(memberInfoModel.getPhone())
                .batchId(batchTaskBo.getBatchId())
                .extend1(memberInfoModel.getName())
                .extend2(memberInfoModel.getPhone())
                .extend3(memberInfoModel.getCardNo())
                .extend4(String.valueOf(memberInfoModel.getServiceStoreId()))
                .build();
        taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
        sysBatchTaskRecordVo.setStatus(1);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    /**
     * Failure counterpart of insertBatchRecord. It stores the phone in extend1 and pairs status 2
     * with stepFail.
     */
    private void insertFailBatchRecord(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, MemberInfoModel memberInfoModel) {
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(memberInfoModel.getPhone())
                .batchId(batchTaskBo.getBatchId())
                .extend1(memberInfoModel.getPhone())
                .build();
        taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
        sysBatchTaskRecordVo.setStatus(2);
        sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
    }

    /**
     * Handles one phone from BatchTaskBo and writes exactly one batch record. A blank phone or an
     * unknown member counts as failure, and so does any exception from dealImportLabelTask.
     */
    private void doBatchLabel(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        Map<Long, MemberLabelModel> labelModelMap = batchTaskBo.getLabelModelMap();
        String phone = batchTaskBo.getPhone();
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .taskPk(phone)
                .batchId(batchTaskBo.getBatchId())
                .extend2(phone)
                .build();
        if (StringUtils.isBlank(phone)) {
            taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
            sysBatchTaskRecordVo.setStatus(2);
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
            return;
        }
        try {
            MemberInfoModel searchModel = new MemberInfoModel();
            searchModel.setPhone(phone);
            searchModel.setBrandId(sysAccountPO.getBrandId());
            searchModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
            if (memberInfoModel != null) {
                dealImportLabelTask(requestVo, sysAccountPO, labelModelMap, memberInfoModel);
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
            } else {
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
            }
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
        } catch (Exception e) {
            log.info("dealImportLabel ERROR:{},MESSAGE:{}", e, e.getMessage());
            taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
            sysBatchTaskRecordVo.setStatus(2);
            sysBatchTaskRpc.insertBatchTaskRecord(sysBatchTaskRecordVo);
        }
    }

    @Transactional
    public void doBatchLabelBatch(ImportBatchAddLabelReqVo requestVo, BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper) {
        Map<String, MemberInfoModel> memberMap = new HashMap<>();
        Map<Long, MemberLabelModel> labelModelMap = batchTaskBo.getLabelModelMap();
        List<String> phoneList = batchTaskBo.getPhoneList();
        SysAccountPO sysAccountPO = batchTaskBo.getSysAccountPo();
        int labelCount = 0;
        if (CollectionUtils.isEmpty(phoneList)) {
            return;
        }
        List<MemberInfoModel> memberList = memberInfoMapper.findMemberInfoByPhoneList(phoneList, sysAccountPO.getSysCompanyId(), sysAccountPO.getBrandId());
        if (CollectionUtils.isNotEmpty(memberList)) {
            // If two members share a phone, the merge function keeps the later one, so only one of
            // them is processed.
            memberMap = memberList.stream().collect(Collectors.toMap(MemberInfoModel::getPhone, Function.identity(), (k1, k2) -> k2));
        }

        MemberLabelModel labelModel = labelModelMap.get(requestVo.getLabelId());
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.queryLabelGroupInfo(labelModel.getLabelGroupId());
        List<String> groupLableIdList = new ArrayList<>();
        boolean checkMutex = false;
        // When the label's group is mutually exclusive, the ids of all brand labels in that group
        // are collected. A member holding any of them is refused this label.
        if (null != memberLabelTypeModel && memberLabelTypeModel.getMutexStatus() == true) {
            checkMutex = true;
            if (null != batchTaskBo.getLabelModelMap()) {
                batchTaskBo.getLabelModelMap().forEach((key, value) -> {
                    if (null != value && labelModel.getLabelGroupId().equals(value.getLabelGroupId())) {
                        groupLableIdList.add(String.valueOf(key));
                    }
                });
            }
        }

        for (String phone : phoneList){
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder()
                    .sysCompanyId(batchTaskBo.getSysCompanyId())
                    .sysBrandId(batchTaskBo.getSysBrandId())
                    .taskPk(phone)
                    .batchId(batchTaskBo.getBatchId())
                    .extend2(phone)
                    .build();
            try {
                MemberInfoModel memberInfoModel = memberMap.get(phone);
                MemberLabelModel memberLabelModel = labelModelMap.get(requestVo.getLabelId());
                if (memberInfoModel != null) {
                    List<String> labelList = new ArrayList<>();
                    if (StringUtils.isNotBlank(memberInfoModel.getLabelIds())) {
                        labelList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
                    }
                    if (MemberConstant.BATCH_IMPORT_PHONE_ADD.equals(requestVo.getType())) {
                        // Members who already have the label fall through to success without
                        // changes or messages.
                        if (!labelList.contains(requestVo.getLabelId().toString())) {
                            if (checkMutex == true) {
                                List list = new ArrayList<>();
                                list.addAll(labelList);
                                // retainAll leaves only the group labels the member holds.
                                // Example: member labels [3, 8], group labels [8, 11] leaves [8],
                                // so the member is marked failed and skipped.
                                list.retainAll(groupLableIdList);
                                if (CollectionUtils.isNotEmpty(list)) {
                                    log.info("当前会员memberCode:{},存在当前标签的互斥标签：{}", memberInfoModel.getMemberCode(), JSONObject.toJSONString(list));
                                    //互斥跳过
                                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                                    sysBatchTaskRecordVo.setStatus(2);
                                    insertBatchTaskRecord(sysBatchTaskRecordVo);
                                    continue;
                                }
                            }
                            labelList.addAll(Arrays.asList(String.valueOf(requestVo.getLabelId())));
                            modifyMemberLabel(sysAccountPO, labelModelMap, memberInfoModel, labelList, requestVo);
                            // 贴标签同步商秀
                            String externalUserId = memberInfoModel.getExternalUserId();
                            // The "increment" message, carrying the added id, is sent only for
                            // members with an external user id. The "increment_third" message
                            // below is sent for every tagged member.
                            if (StringUtils.isNotBlank(externalUserId)) {
                                MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
                                mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
                                mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
                                mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
                                mbrLabelIncrement.setExternalUserId(externalUserId);
                                List<Long> mbrLabalDefIdListAdd = new ArrayList<>();
                                mbrLabalDefIdListAdd.add(requestVo.getLabelId());
                                mbrLabelIncrement.setMbrLabalDefIdListAdd(mbrLabalDefIdListAdd);
                                log.info("贴标签同步商秀mq:{}", JacksonUtil.bean2Json(mbrLabelIncrement));
                                SendResult send = rocketMQTemplate.send(
                                        Destination.builder().topic("wxqy_sync_mbr_label_right_now").tag("increment").build(),
                                        mbrLabelIncrement);
                                log.info("贴标签同步商秀mq sendResult: {}", JacksonUtil.bean2Json(send));
                            } else {
                                log.info("externalUserId不存在，无法同步商秀企业微信");
                            }
                            //贴标签同步第三方
                            MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
                            mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
                            mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
                            mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
                            log.info("贴标签同步第三方mq:{}", JacksonUtil.bean2Json(mbrLabelIncrement));
                            SendResult send = rocketMQTemplate.send(
                                    Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                                            .tag("increment_third").build(),
                                    mbrLabelIncrement);
                            log.info("贴标签同步第三方mq sendResult: {}", JacksonUtil.bean2Json(send));
                            // Counts only members who really received the label. Example: 1000
                            // phones with 950 found, 30 already tagged and 20 blocked by the group
                            // rule gives 900, while records show 930 successes and 70 failures.
                            labelCount++;
                        }
                    }
                    // A found member is marked successful even when the request type is not the
                    // add type, in which case nothing was changed.
                    sysBatchTaskRecordVo.setStatus(1);
                    taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                } else {
                    sysBatchTaskRecordVo.setStatus(2);
                    taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                }
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            } catch (Exception e) {
                log.info("dealImportLabel ERROR:{},MESSAGE:{}", e, e.getMessage());
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            }

        }
        // One counter update per chunk replaces an addCount call per member.
        memberLabelMapper.addCountNum(requestVo.getLabelId(), labelCount);
    }


    @Async
    public void insertBatchTaskRecord(SysBatchTaskRecordVo record) {
        if (record == null) {
            return;
        }
        sysBatchTaskRpc.insertBatchTaskRecord(record);
    }

    @Override
    @Async
    public void asyncRetryImportLabelTask(BatchTaskBo batchTaskBo) {
        //分页查询批量任务执行失败的记录
        SysBatchRecordSearchVo searchVo = new SysBatchRecordSearchVo();
        searchVo.setSysCompanyId(batchTaskBo.getSysCompanyId());
        searchVo.setSysBrandId(batchTaskBo.getSysBrandId());
        searchVo.setBatchId(batchTaskBo.getBatchId());
        searchVo.setPageSize(100);

        //初始化导入进度
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder()
                .sysCompanyId(batchTaskBo.getSysCompanyId())
                .sysBrandId(batchTaskBo.getSysBrandId())
                .batchId(batchTaskBo.getBatchId())
                .totalNum(batchTaskBo.getTaskCount())
                .successNum(new AtomicLong(batchTaskBo.getSuccessCount().longValue())).build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

        // The label id and type come from the stored batch, not from a new request.
        ImportBatchAddLabelReqVo importBatchAddLabelReqVo = new ImportBatchAddLabelReqVo();
        importBatchAddLabelReqVo.setLabelId(batchTaskBo.getLabelId());
        importBatchAddLabelReqVo.setType(batchTaskBo.getType());

        int pageNumber = 1;
        while (true) {
            searchVo.setPageNumber(pageNumber);
            ResponseData<PageInfo<SysBatchRecordResultVo>> pageInfoResponseData = sysBatchTaskRpc.getFailedTaskRecordPageable(searchVo);
            // An empty page (the check also treats a null list as empty) means all failed records
            // have been visited, so the batch is closed with stepOver and the loop ends.
            if (io.jsonwebtoken.lang.Collections.isEmpty(pageInfoResponseData.getData().getList())) {
                taskProcessHelper.stepOver(batchTaskBo.getBatchId());
                break;
            }
            //批量执行打标签
            pageInfoResponseData.getData().getList()
                    .stream()
                    .forEach(record -> {
                        batchTaskBo.setPhone(record.getTaskPk());
                        //封装导入标签参数，执行批量打标签
                        doBatchLabel(importBatchAddLabelReqVo, batchTaskBo, taskProcessHelper);
                    });
            pageNumber++;
        }
    }

    /**
     * Queues an export of label change records for the user's brand. It checks first, with the
     * same filters, that the search has results and no more than 500000 of them, then sets the
     * desensitize flag from the account's configuration before calling the export service.
     */
    public ResponseData exportMemberTagLog(MemberTagRequestDto dto, SysAccountPO currentUser) {
        dto.setSysCompanyId(currentUser.getSysCompanyId());
        dto.setCompanyId(currentUser.getSysCompanyId());
        dto.setBrandId(currentUser.getBrandId());
        dto.setSysAccountId(currentUser.getSysAccountId());
        dto.setAccountName(currentUser.getName());
        log.info("exportMemberTagLog param in={}", JSON.toJSON(dto));
        //查询结果不为空校验
        LabelRecordReqDto labelRecordReqDto = new LabelRecordReqDto();
        labelRecordReqDto.setCompanyId(dto.getSysCompanyId().toString());
        labelRecordReqDto.setBrandId(dto.getBrandId().toString());
        labelRecordReqDto.setLabelName(dto.getLabelName());
        labelRecordReqDto.setLabelType(dto.getLabelType());
        labelRecordReqDto.setOperationUserName(dto.getOperationUserName());
        labelRecordReqDto.setUserCode(dto.getUserCode());
        labelRecordReqDto.setOperatedMemberName(dto.getOperatedMemberName());
        labelRecordReqDto.setOperationStartTime(dto.getOperationStartTime());
        labelRecordReqDto.setOperationEndTime(dto.getOperationEndTime());
        labelRecordReqDto.setActions(dto.getActions());
        labelRecordReqDto.setStaffCode(dto.getStaffCode());
        labelRecordReqDto.setStoreCode(dto.getStoreCode());
        labelRecordReqDto.setStoreName(dto.getStoreName());
        labelRecordReqDto.setCardNo(dto.getCardNo());
        labelRecordReqDto.setPhone(dto.getPhone());
        // The pre-check uses labelRecordRemote.findPage only for its result list and total. The
        // export itself is done by iRemoteExportService.
        PageResult<LabelRecordDto> resultBean = labelRecordRemote.findPage(labelRecordReqDto).getResult();
        if (resultBean == null || CollectionUtils.isEmpty(resultBean.getResults())) {
            return new ResponseData(-1, "导出结果为空");
        } else {
            if (resultBean.getTotal() > 500000L) {
                return new ResponseData(-1, "导出数据不得大于50w");
            }
        }
        //判断是是否脱敏
        if(null!=currentUser.getSysAccountId() && memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(currentUser.getSysAccountId())){
            dto.setMemberDataDesensitize(true);
        }
        ResultBean<Boolean> res = iRemoteExportService.exportMemberTag(dto);
        return BasicServiceResUtil.convertResponseData(res, "添加导出任务成功");
    }

    /**
     * Single-member label change for an external caller. The label is found by name among the
     * brand's type 0 labels, the member by ERP id, and memberInfoService.batchUpdateMemberLabel
     * then runs for just that member.
     */
    public ResponseData singleImportLabel(SingleLabelReqVo singleLabelReqVo) {
        log.info("20230531开放平台打标签:{}", JacksonUtil.bean2Json(singleLabelReqVo));
        ResponseData responseData = new ResponseData();
        MemberLabelModel memberLabelModelParam = new MemberLabelModel();
        memberLabelModelParam.setLabelType("0");
        memberLabelModelParam.setBrandId(singleLabelReqVo.getBrandId());
        memberLabelModelParam.setLabelName(singleLabelReqVo.getLabelName());
        List<MemberLabelModel> memeberLabelList = memberLabelMapper.queryLabelList(memberLabelModelParam);
        if (CollectionUtils.isEmpty(memeberLabelList)) {
            responseData.setCode(-1);
            responseData.setMessage("标签未定义");
            return responseData;
        }
        //校验用户是否存在
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setErpId(singleLabelReqVo.getErpId());
        searchModel.setBrandId(singleLabelReqVo.getBrandId());
        searchModel.setSysCompanyId(singleLabelReqVo.getSysCompanyId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        // When several labels match the name, the first row returned is used.
        Long labelId = memeberLabelList.get(0).getMbrLabelDefId();
        if (memberInfoModel != null) {
            List<String> labelIds = new ArrayList<>();
            List<String> labelNames = new ArrayList<>();
            labelIds.add(String.valueOf(labelId));
            labelNames.add(singleLabelReqVo.getLabelName());
            Integer actionType = null;
            // Only the exact action "add" tags; any other value, including null, untags.
            if ("add".equals(singleLabelReqVo.getAction())) {
                actionType = 1;
            } else {
                actionType = 2;
            }
            Map map = new HashMap<>();
            // The member's service guide id stands in as the operating user, with a fixed user
            // name.
            map.put("userId", memberInfoModel.getServiceGuideId());
            map.put("userName", "开放平台接口");
            map.put("sysCompanyId", memberInfoModel.getSysCompanyId());
            map.put("brandId", memberInfoModel.getBrandId());
            List<String> membersCodeList = new ArrayList<>();
            membersCodeList.add(memberInfoModel.getMemberCode());
            ResponseData singlerp = null;
            try {
                log.info("开放平台调用批量打标签接口入参:{},{}", JacksonUtil.bean2Json(labelIds), JacksonUtil.bean2Json(labelNames));
                singlerp = memberInfoService.batchUpdateMemberLabel(membersCodeList, labelIds, labelNames, map, 1, actionType);
            } catch (MemberException me) {
                log.error(me.getMessage());
                return ResponseUtil.getFailedData(0, "会员贴标签失败");
            }
            return singlerp;
        } else {
            responseData.setCode(-1);
            responseData.setMessage("用户不存在");
            return responseData;
        }
    }

    /**
     * 撕标签
     *
     * @param sysAccountPO 当前登录用户
     * @param labelList    标签ID集合
     */
    private void removeMemberLabel(SysAccountPO sysAccountPO, Map<Long, MemberLabelModel> labelModelMap,
                                  MemberInfoModel memberInfoModel, List<String> labelList) {
        // 原有的标签
        List<String> originalLabelIdList = Lists.newArrayList();

        // Strips the given label ids from the member and the first label's name from its name
        // list, then records, saves and publishes the change. The first id in labelList must exist
        // in labelModelMap, since its name is read from there. Example: ids "3-7-9", names
        // "A,B,C", removing 7 named B gives "3-9" and "A,C".
        String updatedLabelIds = null;
        String updatedLabelNames = null;
        // When the member has no label ids, both updated values stay null and are saved that way.
        if (StringUtils.isNotBlank(memberInfoModel.getLabelIds())) {
            originalLabelIdList = CollectionUtil.convertStringToList(memberInfoModel.getLabelIds(), "-");
            //执行移除操作
            originalLabelIdList.removeAll(labelList);
            MemberLabelModel memberLabelModel =
                    labelModelMap.get(Long.parseLong(labelList.get(0)));
            ArrayList<String> labelNameList = Lists.newArrayListWithExpectedSize(1);
            labelNameList.add(memberLabelModel.getLabelName());
            List<String> originalLabelNameList = Lists.newArrayList();
            if (StringUtils.isNotBlank(memberInfoModel.getLabelNames())) {
                originalLabelNameList = CollectionUtil.convertStringToList(memberInfoModel.getLabelNames(), ",");
                // removeAll drops every occurrence of the name, so two labels sharing a name would
                // both lose it from the name string.
                originalLabelNameList.removeAll(labelNameList);
            }
            //标签新的id
            updatedLabelIds = CollectionUtil.convertListToString(originalLabelIdList, "-");
            updatedLabelNames = CollectionUtil.convertListToString(originalLabelNameList, ",");
        }
        SysStoreVo sysStoreVo = new SysStoreVo();
        if (null != sysAccountPO.getSysAccountId() && null != sysAccountPO.getSysCompanyId()) {
            // 查询账号关联的门店列表
            ResponseData<List<SysStoreVo>> storeListByUserNumber = storeServiceRpc.findStoreListByUserNumber(String.valueOf(sysAccountPO.getSysAccountId()), sysAccountPO.getSysCompanyId(), null);
            if (null != storeListByUserNumber && org.apache.commons.collections.CollectionUtils.isNotEmpty(storeListByUserNumber.getData())) {
                sysStoreVo.setSysStoreOfflineCode(storeListByUserNumber.getData().get(0).getSysStoreOfflineCode());
                sysStoreVo.setStoreName(storeListByUserNumber.getData().get(0).getStoreName());
            }
        }
        StaffVo staffVoResult = new StaffVo();
        if (null != sysAccountPO.getSysAccountId()) {
            // 根据用户id查询用户详情
            ResponseData<SysAccountVo> sysAccountVoResponseData = sysAccountServiceRpc.getByAccountId(sysAccountPO.getSysAccountId());
            if (null != sysAccountVoResponseData && null != sysAccountVoResponseData.getData()) {
                staffVoResult.setStaffCode(sysAccountVoResponseData.getData().getStaffCode());
            }
        }

        //记录标签记录
        List<LabelRecordDto> recordDtoList = Lists.newArrayList();
        LabelRecordDto recordDto = new LabelRecordDto();

        recordDto.setCompanyId(memberInfoModel.getSysCompanyId());
        recordDto.setBrandId(memberInfoModel.getBrandId());
        recordDto.setOperationUserName(sysAccountPO.getName());
        recordDto.setUserCode(memberInfoModel.getMemberCode());
        recordDto.setOperatedMemberName(memberInfoModel.getName());
        recordDto.setOperationTime(new Date());
        recordDto.setCreateTime(new Date());
        recordDto.setLabelType("官方标签");
        recordDto.setActions("撕标签");
        recordDto.setLabelName(labelModelMap.get(Long.parseLong(labelList.get(0))).getLabelName());
        recordDto.setMbrLabelDefId(Long.parseLong(labelList.get(0)));
        recordDto.setCardNo(memberInfoModel.getCardNo());
        recordDto.setPhone(memberInfoModel.getPhone());
        recordDto.setStaffCode(staffVoResult.getStaffCode());
        recordDto.setStoreCode(sysStoreVo.getSysStoreOfflineCode());
        recordDto.setStoreName(sysStoreVo.getStoreName());
        recordDtoList.add(recordDto);

        try {
            log.info("removeMemberLabel labelRecord mq send param:{}", JSONObject.toJSONString(recordDtoList));
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("members_label_rocord")
                            .build(), JSONObject.toJSONString(recordDtoList));
            log.info("removeMemberLabel labelRecord mq sendResult param:{}", JacksonUtil.bean2Json(send));
        } catch (Exception e) {
            log.error("批量撕标签发送mq，error:{}", ExceptionUtils.getStackTrace(e));
        }

        //更新会员信息
        memberInfoModel.setLabelIds(updatedLabelIds);
        memberInfoModel.setLabelNames(updatedLabelNames);
        memberInfoModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberInfoModel.setModifiedUserName(sysAccountPO.getName());
        memberInfoModel.setModifiedDate(new Date());
        memberInfoMapper.updateMemberLabel(memberInfoModel);

        // The "increment" message lists the removed ids and is sent only when the member has an
        // external user id. The "increment_third" message after it is always sent.
        if (StringUtils.isNotBlank(memberInfoModel.getExternalUserId())) {  //判断externalUserId是否存在，只有存在的时候才去同步商秀
            MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
            mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
            mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
            mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
            mbrLabelIncrement.setExternalUserId(memberInfoModel.getExternalUserId());
            List<Long> mbrLabalDefIdListDelete = new ArrayList<>();
            labelList.stream().forEach(e -> mbrLabalDefIdListDelete.add(Long.valueOf(e)));
            mbrLabelIncrement.setMbrLabalDefIdListDelete(mbrLabalDefIdListDelete);
            log.info("撕标签同步商秀mq:{}",JacksonUtil.bean2Json(mbrLabelIncrement));
            SendResult send = rocketMQTemplate.send(
                    Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                            .tag("increment").build(), mbrLabelIncrement);
            log.info("撕标签同步商秀mq sendResult: {}", JacksonUtil.bean2Json(send));
        } else {
            log.info("externalUserId不存在，无法同步商秀企业微信");
        }
        MbrLabelIncrement mbrLabelIncrement = new MbrLabelIncrement();
        mbrLabelIncrement.setSysCompanyId(memberInfoModel.getSysCompanyId());
        mbrLabelIncrement.setSysBrandId(memberInfoModel.getBrandId());
        mbrLabelIncrement.setMemberCode(memberInfoModel.getMemberCode());
        log.info("贴标签同步第三方mq:{}",JacksonUtil.bean2Json(mbrLabelIncrement));
        SendResult send = rocketMQTemplate.send(
                Destination.builder().topic("wxqy_sync_mbr_label_right_now")
                        .tag("increment_third").build(), mbrLabelIncrement);
        log.info("贴标签同步第三方mq sendResult: {}", JacksonUtil.bean2Json(send));

        // 将撕标签记录 同步到线下
        this.syncMerberLableRecordToOffline(memberInfoModel, recordDto.getLabelName(), 2);
    }

    /**
     * 增加组
     *
     * @param labelTypeName 标签组名称
     * @param currentUser   当前登录账号
     */
    private Long addLabelGroup(String labelTypeName, SysAccountPO currentUser) {
        // Creates a label group in the user's company and brand with a fresh 16-character code.
        // The returned id is read from the PO after insertSelective, so it is only as good as what
        // that insert writes back.
        MbrLabelTypeDefPO mbrLabelTypeDefPo = new MbrLabelTypeDefPO();
        mbrLabelTypeDefPo.setSysCompanyId(currentUser.getSysCompanyId());
        mbrLabelTypeDefPo.setBrandId(currentUser.getBrandId());
        mbrLabelTypeDefPo.setCreateUserId(currentUser.getSysAccountId());
        mbrLabelTypeDefPo.setCreateUserName(currentUser.getName());
        mbrLabelTypeDefPo.setModifiedUserId(currentUser.getSysAccountId());
        mbrLabelTypeDefPo.setModifiedUserName(currentUser.getName());
        mbrLabelTypeDefPo.setLabelTypeName(labelTypeName);
        mbrLabelTypeDefPo.setLabelTypeCode(UUIDUtil.getUuid16());
        mbrLabelTypeDefPoMapper.insertSelective(mbrLabelTypeDefPo);
        return mbrLabelTypeDefPo.getMbrLabelGroupDefId();
    }

    private int addLableGroups(Set<String> groupList, SysAccountPO currentUser) {
        // Returns the sum of the mapper's results, one insert per name; an empty or null set
        // returns 0.
        if (CollectionUtils.isEmpty(groupList)) return 0;
        int num = 0;
        for (String labelName : groupList) {
            MemberLabelTypeModel memberLabelTypeModel = new MemberLabelTypeModel();
            memberLabelTypeModel.setSysCompanyId(currentUser.getSysCompanyId());
            memberLabelTypeModel.setBrandId(currentUser.getBrandId());
            memberLabelTypeModel.setCreateUserId(currentUser.getSysAccountId());
            memberLabelTypeModel.setCreateUserName(currentUser.getName());
            memberLabelTypeModel.setModifiedUserId(currentUser.getSysAccountId());
            memberLabelTypeModel.setModifiedUserName(currentUser.getName());
            memberLabelTypeModel.setLabelTypeName(labelName);
            num += memberLabelGroupMapper.addLableGroups(memberLabelTypeModel);
        }
        return num;
    }


    /**
     * 查詢自定義標籤列表
     *
     * @param pageVo
     * @param requestVO
     * @return
     */
    @Override
    public ResponseData<PageInfo<MbrLabelDefPO>> queryCustomizeLabelList(PageVo pageVo, QueryCustomizeLabelListRequestVO requestVO) {
        // Pages through the brand's valid labels, most used first. The name and creator filters
        // are substring matches, the count bounds are inclusive, and blank or null filters are
        // left out.
        Long brandId = requestVO.getBrandId(); // 品牌
        String labelName = requestVO.getLabelName(); // 標籤名稱
        Integer countStart = requestVO.getCountStart(); //使用量開始
        Integer countEnd = requestVO.getCountEnd(); //使用量結束
        String createUserName = requestVO.getCreateUserName(); //創建人
        String labelType = requestVO.getLabelType(); //標籤類型
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.setOrderByClause(" count desc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        if (StringUtils.isNotBlank(labelName)) {
            criteria.andLabelNameLike("%" + labelName + "%");
        }
        if (countStart != null) {
            criteria.andCountGreaterThanOrEqualTo(countStart);
        }
        if (countEnd != null) {
            criteria.andCountLessThanOrEqualTo(countEnd);
        }
        if (StringUtils.isNotBlank(createUserName)) {
            criteria.andCreateUserNameLike("%" + createUserName + "%");
        }
        if (StringUtils.isNotBlank(labelType)) {
            criteria.andLabelTypeEqualTo(labelType);
        }
        // PageHelper applies to the next query on this thread, which is the selectByExample right
        // below, so nothing may run in between.
        PageHelper.startPage(pageVo.getPageNumber(), pageVo.getPageSize());
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        ResponseData<PageInfo<MbrLabelDefPO>> responseData = new ResponseData<>();
        responseData.setData(new PageInfo<MbrLabelDefPO>(list));
        return responseData;
    }

    /**
     * 导出自定义标签
     *
     * @param requestVO
     * @param optional
     * @return
     */
    @Override
    public ResponseData<String> exportCustomizeLabelList(QueryCustomizeLabelListRequestVO requestVO, Optional<SysAccountPO> optional) {
        // Exports the brand's valid labels that match the filters, as a zipped spreadsheet tracked
        // by a file task. One thread streams rows from the mapper; a second polls progress every
        // second, updates the task, and finally uploads the zip and stores its URL.
        Long brandId = requestVO.getBrandId(); // 品牌
        String labelName = requestVO.getLabelName(); // 標籤名稱
        Integer countStart = requestVO.getCountStart(); //使用量開始
        Integer countEnd = requestVO.getCountEnd(); //使用量結束
        String createUserName = requestVO.getCreateUserName(); //創建人
        String labelType = requestVO.getLabelType(); //標籤類型
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.setOrderByClause(" count desc");
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(brandId);
        criteria.andSysCompanyIdEqualTo(requestVO.getCompanyId());
        if (StringUtils.isNotBlank(labelName)) {
            criteria.andLabelNameLike("%" + labelName + "%");
        }
        if (countStart != null) {
            criteria.andCountGreaterThanOrEqualTo(countStart);
        }
        if (countEnd != null) {
            criteria.andCountLessThanOrEqualTo(countEnd);
        }
        if (StringUtils.isNotBlank(createUserName)) {
            criteria.andCreateUserNameLike("%" + createUserName + "%");
        }
        if (StringUtils.isNotBlank(labelType)) {
            criteria.andLabelTypeEqualTo(labelType);
        }


        // One row is enough, because PageInfo still carries the full match count from PageHelper's
        // count query, and that count drives the size check and the progress total.
        PageHelper.startPage(1, 1);
        List<MbrLabelDefPO> list = mbrLabelDefPoMapper.selectByExample(example);
        PageInfo<MbrLabelDefPO> page = new PageInfo<>(list);
        if (page == null || page.getTotal() == 0) {
            return ResponseUtil.getFailedData("导出数据为零");
        }
        ResponseData dataCount = ExportExcelUtil.judgeCount((int) page.getTotal());
        if (dataCount.getCode() > 0) {
            return dataCount;
        }

        FileTaskPo fileTaskPo = new FileTaskPo();
        // The task id is the digits of a random UUID's hash code with any minus sign removed.
        // Example: -12345 becomes 12345.
        Long taskId = Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        if (optional.isPresent()) {
            SysAccountPO sysAccountPo = optional.get();
            fileTaskPo.setCreateDate(new Date());
            fileTaskPo.setSysBrandId(sysAccountPo.getBrandId());
            fileTaskPo.setSysCompanyId(sysAccountPo.getSysCompanyId());
            fileTaskPo.setCreateDate(new Date());
            fileTaskPo.setCreateUserId(sysAccountPo.getSysAccountId());
            fileTaskPo.setCreateUserName(sysAccountPo.getName());
        }

        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("自定义标签数据导出");
        fileTaskPo.setTaskTypeCode(page.getTotal() + "条");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if (SysResponseEnum.SUCCESS.getCode() != response.getCode()) {
            return response;
        }

        // The streaming writer calls this mapper method reflectively on the named bean, passing
        // the example and two Long bounds to read rows in slices.
        final Method method = ReflectionUtils.findMethod(MbrLabelDefPOMapper.class,
                "selectByExampleLimitTo", MbrLabelDefPOExample.class, Long.class, Long.class);
        StreamingExportExcelUtil<MbrLabelDefPO> test = new StreamingExportExcelUtil<>(page.getTotal());
        // Using the task id as progress id lets the polling thread read the writer's progress with
        // getExportPercentageProcess(taskId).
        test.setExportProcessId(taskId);
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                // The formatter is created inside the task, so only this thread uses it.
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                test.read("mbrLabelDefPOMapper", method, (model, row) -> {
                            // Row 0 receives the header. Every other row is filled from its model,
                            // with blanks for a null name or creator and 0 for a null count.
                            if (row.getRowNum() == 0) {
                                row.createCell(0).setCellValue("标签名称");
                                row.createCell(1).setCellValue("使用量");
                                row.createCell(2).setCellValue("创建人");
                                row.createCell(3).setCellValue("创建时间");
                            } else {
                                row.createCell(0).setCellValue(
                                        ObjectUtils.defaultIfNull(model.getLabelName(), ""));
                                row.createCell(1).setCellValue(
                                        model.getCount() != null ? model.getCount().intValue() : 0);
                                row.createCell(2).setCellValue(
                                        ObjectUtils.defaultIfNull(model.getCreateUserName(), ""));
                                if (model.getCreateDate() != null) {
                                    row.createCell(3).setCellValue(
                                            ObjectUtils.defaultIfNull(sd.format(model.getCreateDate()), ""));
                                }
                            }
                        },
                        example);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        CacheThreadFactory.cacheThread().execute(() ->
        {
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                    // A negative progress value means the writer failed, so the task is marked -1
                    // and polling stops.
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    // compareTo treats 1 and 1.00 as equal, so a complete export is detected
                    // whatever the scale. Status 99 is shown while the zip is built and uploaded,
                    // then 100 with the URL.
                    if (process.compareTo(new BigDecimal(1)) == 0) {
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);

                        //生成压缩文件,上传至七牛,并返回地址
                        out = new ByteArrayOutputStream();
                        test.exprotToZipOutputStream(
                                out,
                                FileNameUtil.getMemberCustomLabelFileName(),
                                FileNameUtil.getFileName("自定义标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip")
                        );
                        in = new ByteArrayInputStream(out.toByteArray());
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("自定义标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip"));
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    //计算process
                    fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                    fileTaskServiceRpc.update(fileTaskPo);
                    Thread.sleep(1000);
                }

            } catch (Exception e) {
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return response;
    }

    /**
     * 导出官方标签
     *
     * @param memberLabelModel
     * @param currentUser
     * @return
     */
    @Override
    public ResponseData exportNewToExcel(MemberLabelModel memberLabelModel, SysAccountPO currentUser) {
        // Exports the brand's valid type 0 labels that have a group, as a zipped spreadsheet
        // tracked by a file task, with the same writer-thread and polling-thread pattern as
        // exportCustomizeLabelList.
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        MbrLabelDefPOExample.Criteria criteria = example.createCriteria();
        criteria.andValidEqualTo(true);
        criteria.andBrandIdEqualTo(memberLabelModel.getBrandId());
        criteria.andLabelTypeEqualTo("0");
        criteria.andSysCompanyIdEqualTo(currentUser.getSysCompanyId());
        criteria.andLabelGroupIdIsNotNull();
        PageHelper.startPage(1, 1);
        example.setOrderByClause(" count desc");
        List<MbrLabelDefPO> labelDefPoList = mbrLabelDefPoMapper.selectByExample(example);
        PageInfo<MbrLabelDefPO> page = new PageInfo<>(labelDefPoList);
        if (page == null || page.getTotal() == 0) {
            return ResponseUtil.getFailedData("根据条件,无可导出标签!");
        }
        ResponseData judgeCount = ExportExcelUtil.judgeCount((int) page.getTotal());
        if (judgeCount.getCode() > 0) {
            return judgeCount;
        }

        FileTaskPo fileTaskPo = new FileTaskPo();
        Long taskId = Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("官方标签数据导出");
        fileTaskPo.setTaskTypeCode(page.getTotal() + "条");
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        if (SysResponseEnum.SUCCESS.getCode() != response.getCode()) {
            return response;
        }


        final Method method = ReflectionUtils.findMethod(MbrLabelDefPOMapper.class,
                "selectByExampleLimitTo", MbrLabelDefPOExample.class, Long.class, Long.class);
        StreamingExportExcelUtil<MbrLabelDefPO> test = new StreamingExportExcelUtil<>(page.getTotal());
        test.setExportProcessId(taskId);


        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                test.read("mbrLabelDefPOMapper", method, (model, row) -> {
                            if (row.getRowNum() == 0) {
                                row.createCell(0).setCellValue("标签分组");
                                row.createCell(1).setCellValue("标签名称");
                                row.createCell(2).setCellValue("使用次数");
                            } else if (model.getLabelGroupId() != null) {
                                String labelTypeName = memberLabelMapper.queryLableGroupName(model.getLabelGroupId());
                                if (StringUtils.isNotBlank(labelTypeName)) {
                                    row.createCell(0).setCellValue(labelTypeName);
                                    row.createCell(1).setCellValue(
                                            ObjectUtils.defaultIfNull(model.getLabelName(), ""));
                                    row.createCell(2).setCellValue(
                                            model.getCount() != null ? model.getCount().intValue() : 0);
                                }
                            }
                        },
                        example);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        CacheThreadFactory.cacheThread().execute(() ->
        {
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    if (process.compareTo(new BigDecimal(1)) == 0) {
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);

                        //生成压缩文件,上传至七牛,并返回地址
                        out = new ByteArrayOutputStream();
                        test.exprotToZipOutputStream(
                                out,
                                FileNameUtil.getMemberOfficialLabelFileName(),
                                FileNameUtil.getFileName("官方标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip")
                        );
                        in = new ByteArrayInputStream(out.toByteArray());
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("官方标签导出", DateUtil.format(new Date(), "yyyyMMddHHmmss"), ".zip"));
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }

                    //计算process
                    fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                    fileTaskServiceRpc.update(fileTaskPo);
                    Thread.sleep(1000);
                }

            } catch (Exception e) {
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return response;
    }

    /**
     * 给标签回写 TagId
     * @param sysBrandId
     * @param mbrLabelDefId
     * @param wxqyTagId
     * @return
     */
    public ResponseData<String> updateTagIdByMbrLabelId(Long sysBrandId, Long mbrLabelDefId, String wxqyTagId) {
        // Stores the external corp tag id on a label and clears its deleted flag. The update only
        // matches a valid label of the given brand; the response is success even when no row
        // matched.
        log.info("updateTagIdByMbrLabelId param sysBrandId: {}, mbrLabelDefId: {}, wxqyTagId: {}", sysBrandId, mbrLabelDefId, wxqyTagId);
        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId(wxqyTagId);
        mbrLabelDefPO.setWxqyCorpTagDelete(0);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria()
                .andMbrLabelDefIdEqualTo(mbrLabelDefId)
                .andBrandIdEqualTo(sysBrandId)
                .andValidEqualTo(true);
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        return ResponseUtil.getSuccessData("操作成功");
    }

    @Override
    public ResponseData<String> deleteByWxqyCorpTagId(Long sysBrandId, String wxqyTagId) {
        log.info("updateTagIdByMbrLabelId param sysBrandId: {}, wxqyTagId: {}", sysBrandId, wxqyTagId);

        // The labels are read before the update because afterwards their tag id is empty and they
        // could no longer be found by it.
        MbrLabelDefPOExample query = new MbrLabelDefPOExample();
        query.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdEqualTo(wxqyTagId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(query);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        // Only the first matching label's group is cleared and marked deleted.
        if (CollectionUtils.isNotEmpty(mbrLabelDefPOList)) {
            MemberLabelTypeModel model = new MemberLabelTypeModel();
            model.setMbrLabelGroupDefId(mbrLabelDefPOList.get(0).getLabelGroupId());
            model.setWxqyThirdPartyCorpTagGroupId("");
            model.setWxqyCorpTagGroupDelete(1);
            model.setModifiedDate(new Date());
            memberLabelGroupMapper.updateByPrimaryKeySelective(model);
        }

        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId("");
        mbrLabelDefPO.setWxqyCorpTagDelete(1);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdEqualTo(wxqyTagId)
                .andValidEqualTo(true);
        // Every valid label of the brand with this tag id loses it and is marked deleted.
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("updateTagIdByMbrLabelId i: {}", i);
        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<String> deleteByMbrLabelGroupId(Long sysBrandId, Long mbrLabelGroupId) {
        log.info("deleteByMbrLabelGroupId param sysBrandId: {}, mbrLabelGroupId: {}", sysBrandId, mbrLabelGroupId);
        MbrLabelDefPO mbrLabelDefPO = new MbrLabelDefPO();
        mbrLabelDefPO.setWxqyThirdPartyCorpTagId("");
        mbrLabelDefPO.setWxqyCorpTagDelete(1);
        mbrLabelDefPO.setModifiedDate(new Date());
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andLabelGroupIdEqualTo(mbrLabelGroupId)
                .andValidEqualTo(true);
        int i = mbrLabelDefPoMapper.updateByExampleSelective(mbrLabelDefPO, mbrLabelDefPOExample);
        log.info("deleteByMbrLabelGroupId i: {}", i);
        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<MbrLabelDefPO> getMemberLabelDefById(Long mbrLabelDefId) {
        log.info("getMemberLabelDefById param mbrLabelDefId: {}", mbrLabelDefId);
        MbrLabelDefPO mbrLabelDefPO = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        log.info("mbrLabelDefPO: {}", JacksonUtil.bean2Json(mbrLabelDefPO));
        return ResponseUtil.getSuccessData(mbrLabelDefPO);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByIdList(List<Long> mbrLabelDefIdList) {
        log.info("getMemberLabelDefByIdList param mbrLabelDefIdList: {}", JacksonUtil.list2Json(mbrLabelDefIdList));
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andMbrLabelDefIdIn(mbrLabelDefIdList)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByLabelCodeList(GetMbrLabelListByCodeAndNameVO vo) {
        log.info("getMemberLabelDefByLabelCodeList param labelNameList: {}", JacksonUtil.bean2Json(vo));
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.getLabelListByCodeAndName(vo);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefBySysBrandId(Long sysBrandId) {
        log.info("getMemberLabelDefBySysBrandId param sysBrandId: {}", sysBrandId);
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));
        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMemberLabelDefByMbrLabelGroupId(Long mbrLabelGroupId) {
        log.info("getMemberLabelDefByMbrLabelGroupId param mbrLabelGroupId: {}", mbrLabelGroupId);
        MbrLabelDefPOExample mbrLabelDefPOExample = new MbrLabelDefPOExample();
        mbrLabelDefPOExample.createCriteria().andLabelGroupIdEqualTo(mbrLabelGroupId)
                .andValidEqualTo(true);
        List<MbrLabelDefPO> mbrLabelDefPOList = mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
        log.info("mbrLabelDefPOList: {}", JacksonUtil.list2Json(mbrLabelDefPOList));

        return ResponseUtil.getSuccessData(mbrLabelDefPOList);
    }

    @Override
    public ResponseData<String> syncMbrLabelById(Long mbrLabelDefId) {
        MbrLabelDefPO memberLabelModel = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        log.info("syncMbrLabelById memberLabelModel: {}", JacksonUtil.bean2Json(memberLabelModel));
        MemberLabelTypeModel memberLabelTypeModel = memberLabelGroupMapper.selectByPrimaryKey(memberLabelModel.getLabelGroupId());
        log.info("syncMbrLabelById memberLabelTypeModel: {}", JacksonUtil.bean2Json(memberLabelTypeModel));

        WxqySyncCorpTagLabelVO wxqySyncCorpTagLabelVO = new WxqySyncCorpTagLabelVO();
        wxqySyncCorpTagLabelVO.setSysCompanyId(memberLabelModel.getSysCompanyId());
        wxqySyncCorpTagLabelVO.setSysBrandId(memberLabelModel.getBrandId());
        wxqySyncCorpTagLabelVO.setMbrLabelGroupId(memberLabelModel.getLabelGroupId());
        wxqySyncCorpTagLabelVO.setMbrLabelGroupName(memberLabelTypeModel.getLabelTypeName());
        wxqySyncCorpTagLabelVO.setMbrLabelId(memberLabelModel.getMbrLabelDefId());
        wxqySyncCorpTagLabelVO.setMbrLabelName(memberLabelModel.getLabelName());

        log.info("syncMbrLabelById sendMq param: {}", JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
        SendResult sendResult = rocketMQTemplate.send(Destination.builder()
                .topic("wxqy_sync_corp_label")
                .tag("sync")
                .build(), JacksonUtil.bean2Json(wxqySyncCorpTagLabelVO));
        log.info("syncMbrLabelById mq sendResult: {}", JacksonUtil.bean2Json(sendResult));

        return ResponseUtil.getSuccessData("\u64cd\u4f5c\u6210\u529f");
    }

    @Override
    public ResponseData<List<MbrLabelDefPO>> getMbrLabelTypeByTagIdList(Long sysBrandId, List<String> wxqyTagIdList) {
        MbrLabelDefPOExample example = new MbrLabelDefPOExample();
        example.createCriteria().andBrandIdEqualTo(sysBrandId)
                .andWxqyThirdPartyCorpTagIdIn(wxqyTagIdList);
        List<MbrLabelDefPO> labelDefPOList = mbrLabelDefPoMapper.selectByExampleWithBLOBs(example);
        log.info("getMbrLabelTypeByTagIdList labelDefPOList: {}", JacksonUtil.list2Json(labelDefPOList));
        return ResponseUtil.getSuccessData(labelDefPOList);
    }

    @Override
    public ResponseData<Map<String, List<Object>>> getMemberAllLabels(Long sysCompanyId, Long brandId, String memberCode) {
        log.info("getMemberAllLabels method param sysCompanyId:{},brandId:{},memberCode:{}",
                sysCompanyId, brandId, memberCode);
        // look up the member by memberCode
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberCodeAndByBrandId(memberCode, brandId);
        if (memberInfoModel == null){
            return new ResponseData(new HashMap<>());
        }
        Map<String, List<Object>> memberAllLabelsMap = new HashMap<>();
        memberAllLabelsMap.put("labelList",this.getLabelNameList(sysCompanyId,brandId,memberInfoModel.getLabelIds(),1));
        memberAllLabelsMap.put("customLabelNameList",this.getLabelNameList(sysCompanyId,brandId,memberInfoModel.getCustomLabelIds(),2));
        // auto labels come from the member's extended properties
        MbrExtendPropertyPO mbrExtendPropertyPO = mbrExtendPropertyPOMapper.selectRecommendMemberCode(memberCode, sysCompanyId, brandId);
        memberAllLabelsMap.put("autoLabelNameList",this.getLabelNameList(sysCompanyId,brandId,
                mbrExtendPropertyPO!=null?mbrExtendPropertyPO.getAutoLabelList():null,3));
        return new ResponseData(memberAllLabelsMap);
    }

    /**
     * Counts the members carrying the label in ES and stores the count on the label.
     * @param mbrLabelDefId label id
     * @param sysAccountPo
     * @return
     */
    @Override
    public ResponseData<Boolean> updateLabelMemberNum(Long mbrLabelDefId, SysAccountPO sysAccountPo) {
        // Counts the members whose search documents carry the label and stores that count on the
        // label row. Search errors are caught and reported as FAILED with data false.
        log.info("updateLabelMemberNum#mbrLabelDefId:{},accountId:{}",
                mbrLabelDefId,sysAccountPo.getSysAccountId());
        ResponseData<Boolean> responseData = new ResponseData<>();
        if (null == mbrLabelDefId){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u6807\u7b7eID\u4e3a\u7a7a");
            return responseData;
        }
        MbrLabelDefPO mbrLabelDefPO = mbrLabelDefPoMapper.selectByPrimaryKey(mbrLabelDefId);
        if (null == mbrLabelDefPO){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("\u6807\u7b7e\u4e0d\u5b58\u5728");
            return responseData;
        }
        // ES DSL
        MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
        SearchLabelRequest searchLabelRequest = new SearchLabelRequest();
        searchLabelRequest.setLabelName(mbrLabelDefPO.getLabelName());
        searchLabelRequest.setMbrLabelDefId(mbrLabelDefPO.getMbrLabelDefId());
        List<SearchLabelRequest> requests = new ArrayList<>();
        requests.add(searchLabelRequest);
        List<List<SearchLabelRequest>> requestList = new ArrayList<>();
        requestList.add(requests);
        SearchExternalRequest<List<SearchLabelRequest>> labels = new SearchExternalRequest<>();
        labels.setList(requestList);
        // has=TRUE asks getEsWhere for members who carry the label, not members who lack it.
        labels.setHas(Boolean.TRUE);
        membersInfoSearchVo.setLabels(labels);
        log.info("updateLabelMemberNum#membersInfoSearchVo:{}", JacksonUtil.bean2Json(membersInfoSearchVo));
        // ES DSL Where
        try {
            Pageable pageable = PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "createDate", "openCardTime","mbrMemberId"));
            BoolQueryBuilder builder = QueryBuilders.boolQuery();
            BoolQueryBuilder builderEs = membersAdvancedSearchServiceImpl.getEsWhere(membersInfoSearchVo, builder);
            log.info("ES DSL builder:{}", builderEs);
            // query es
            org.springframework.data.domain.Page<MembersInfoSearchPojo> searchResult = searchRepository.search(builderEs, pageable);
            log.info("searchResult:{}", JacksonUtil.bean2Json(searchResult));
            long totalElements = searchResult.getTotalElements();
            // store the member count on the label
            MbrLabelDefPO updateLabelPo = new MbrLabelDefPO();
            updateLabelPo.setMbrLabelDefId(mbrLabelDefId);
            // The total is narrowed to int for the count column.
            updateLabelPo.setCount((int)totalElements);
            mbrLabelDefPoMapper.updateByPrimaryKeySelective(updateLabelPo);
            responseData.setCode(SysResponseEnum.SUCCESS.getCode());
            responseData.setData(Boolean.TRUE);
        } catch (Exception e) {
            log.error("updateLabelMemberNum#error:{}", ExceptionUtils.getStackTrace(e));
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setData(Boolean.FALSE);
        }
        return responseData;
    }

    @Override
    public ResponseData<Boolean> updateLabelShopStatusById(MemberLabelModel memberLabelModel) {

        ResponseData<Boolean> responseData = new ResponseData<>();
        try {
            MemberLabelModel labelModel = memberLabelMapper.queryLabelInfo(memberLabelModel.getMbrLabelDefId());
            if (null == labelModel) {
                return ResponseUtil.getFailedResponse("\u4fee\u6539\u6807\u7b7e\u4e0d\u5b58\u5728\uff01");
            }

            memberLabelMapper.updateLabelShopStatusById(memberLabelModel);

            sysCommonActionLogService.collect(JSONObject.toJSONString(memberLabelModel), (byte) 2, "t_mbr_label_def");
            responseData.setData(true);
        } catch (Exception e) {
            responseData.setCode(-1);
            responseData.setMessage(e.getMessage());
        }
        return responseData;
    }

    @Override
    public ResponseData<Boolean> updateLabelShopStatusBatch(MemberLabelModel memberLabelModel) {
        memberLabelModel.setLabelType("0");
        List<MemberLabelModel> memberLabelModels = memberLabelMapper.queryLabelList(memberLabelModel);

        memberLabelModels.forEach(x -> {
            x.setShopStatus(memberLabelModel.getShopStatus());
            x.setModifiedUserId(memberLabelModel.getModifiedUserId());
            x.setModifiedUserName(memberLabelModel.getModifiedUserName());
            memberLabelMapper.updateLabelShopStatusOrOpenStaff(x);
        });

        return new ResponseData<>(true);
    }

    @Override
    public ResponseData<Boolean> batchUpdateLabelOpenStaffOrShopStatus(MemberLabelModel memberLabelModel) {
        // Both target values are saved first and shop status is cleared on the model, so
        // queryLabelList is not given it. Each matched row then receives whichever of the two
        // values were supplied.
        memberLabelModel.setLabelType("0");
        Integer shopStatus = memberLabelModel.getShopStatus();
        Integer openStaff = memberLabelModel.getOpenStaff();
        memberLabelModel.setShopStatus(null);
        List<MemberLabelModel> memberLabelModels = memberLabelMapper.queryLabelList(memberLabelModel);

        if (memberLabelModels != null && !memberLabelModels.isEmpty()) {
            memberLabelModels.forEach(x -> {
                if (null != openStaff) {
                    x.setOpenStaff(openStaff);
                }
                if (null != shopStatus) {
                    x.setShopStatus(shopStatus);
                }
                x.setModifiedUserId(memberLabelModel.getModifiedUserId());
                x.setModifiedUserName(memberLabelModel.getModifiedUserName());
                memberLabelMapper.updateLabelShopStatusOrOpenStaff(x);
            });
        }

        return new ResponseData<>(true);
    }

    //查询标签名称列表
    private List getLabelNameList(Long sysCompanyId,Long brandId,String labelIds,Integer type) {
        // Turns a "-"-joined id string into display data. Type 1 returns id/name maps of valid
        // official labels, type 2 returns custom label names, and any other type looks up auto
        // labels by code. A blank string gives an empty list.
        if(StringUtils.isBlank(labelIds)){
            return new ArrayList<>();
        }
        if(Integer.valueOf(1).equals(type)){
            // Empty segments are dropped, so "3--7" reads as [3, 7]. A segment that is not a
            // number makes Long.valueOf throw.
            List<Long> labelIdList = Arrays.stream(labelIds.split("-")).filter(labelId -> StringUtils.isNotBlank(labelId)).map(labelId -> Long.valueOf(labelId)).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(labelIdList)){
                return new ArrayList<>();
            }
            MbrLabelDefPOExample mbrLabelDefPOExample=new MbrLabelDefPOExample();
            mbrLabelDefPOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andBrandIdEqualTo(brandId).andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true);
            List<MbrLabelDefPO> mbrLabelDefPOList=mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
            if(CollectionUtils.isEmpty(mbrLabelDefPOList)){
                return new ArrayList<>();
            }
            List<Map<String,Object>> labelList=new ArrayList<>();
            mbrLabelDefPOList.stream().forEach(label->{
                Map<String,Object> labelMap=new HashMap<>();
                labelMap.put("mbrLabelDefId",label.getMbrLabelDefId());
                labelMap.put("labelName",label.getLabelName());
                labelList.add(labelMap);
            });
            return labelList;
        }else if(Integer.valueOf(2).equals(type)){
            List<Long> labelIdList = Arrays.stream(labelIds.split("-")).filter(labelId -> StringUtils.isNotBlank(labelId)).map(labelId -> Long.valueOf(labelId)).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(labelIdList)){
                return new ArrayList<>();
            }
            MbrLabelDefPOExample mbrLabelDefPOExample=new MbrLabelDefPOExample();
            mbrLabelDefPOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andBrandIdEqualTo(brandId).andMbrLabelDefIdIn(labelIdList).andValidEqualTo(true);
            List<MbrLabelDefPO> mbrLabelDefPOList=mbrLabelDefPoMapper.selectByExample(mbrLabelDefPOExample);
            if(CollectionUtils.isEmpty(mbrLabelDefPOList)){
                return new ArrayList<>();
            }
            List<String> labelNameList=mbrLabelDefPOList.stream().map(label->label.getLabelName()).collect(Collectors.toList());
            return labelNameList;
        }else{
            // Auto labels are matched on label code, not id, so the segments are passed as
            // strings.
            AutoLabelPoExample autoLabelPoExample=new AutoLabelPoExample();
            autoLabelPoExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId)
                    .andSysBrandIdEqualTo(brandId).andLabelCodeIn(Arrays.asList(labelIds.split("-"))).andValidEqualTo(true);
            List<AutoLabelPo> autoLabelPoList=autoLabelPoMapper.selectByExample(autoLabelPoExample);
            if(CollectionUtils.isEmpty(autoLabelPoList)){
                return new ArrayList<>();
            }
            List<String> labelNameList=autoLabelPoList.stream().map(label->label.getName()).collect(Collectors.toList());
            return labelNameList;
        }
    }

    /**
     * 创建导入新增官方标签批次任务
     */
    private ResponseData<BatchTaskBo> createImportLabelTask(SysAccountPO sysAccountPO, long total){
        // Registers the batch header for a label import, storing company and brand in the extend
        // fields, and returns a BatchTaskBo for progress tracking. Any exception becomes a FAILED
        // response, so importLabelExcelTask stops before processing.
        ResponseData<BatchTaskBo> responseData=new ResponseData<>();
        BatchTaskBo batchTaskBo=null;
        try{
            String batchId = UUIDUtil.getUuid16();

            SysBatchTaskInsertVo sysBatchTaskInsertVo=new SysBatchTaskInsertVo();
            sysBatchTaskInsertVo.setSysComapnyId(sysAccountPO.getSysCompanyId());
            sysBatchTaskInsertVo.setSysBrandId(sysAccountPO.getBrandId());
            sysBatchTaskInsertVo.setBatchId(batchId);
            sysBatchTaskInsertVo.setTaskType(BatchTypeEnum.BATCH_IMPORT_LABEL.getType());
            sysBatchTaskInsertVo.setTaskName("导入新增官方标签");
            sysBatchTaskInsertVo.setTaskCount(total);
            sysBatchTaskInsertVo.setCreateUserId(sysAccountPO.getSysAccountId());
            sysBatchTaskInsertVo.setCreateUserName(sysAccountPO.getName());
            sysBatchTaskInsertVo.setTaskExtend1(String.valueOf(sysAccountPO.getSysCompanyId()));
            sysBatchTaskInsertVo.setTaskExtend2(String.valueOf(sysAccountPO.getBrandId()));
            sysBatchTaskInsertVo.setOnlineCode(sysAccountPO.getOnlineOrgCode());
            sysBatchTaskRpc.insertBatchTask(sysBatchTaskInsertVo);
            batchTaskBo = BatchTaskBo.builder().sysCompanyId(sysAccountPO.getSysCompanyId())
                    .sysBrandId(sysAccountPO.getBrandId()).
                    batchId(batchId).taskCount(total).retryFlag(false).sysAccountPo(sysAccountPO).build();
            responseData.setData(batchTaskBo);
            return responseData;
        }catch (Exception e){
            log.error("创建导入新增官方标签批次任务异常:{}", ExceptionUtils.getStackTrace(e));
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("创建导入新增官方标签批次任务异常");
            return responseData;
        }
    }

    @Async
    public void doAsyncImportLabel(BatchTaskBo batchTaskBo, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        long start = System.currentTimeMillis();
        log.info("doAsyncImportLabel begin:{}", start);
        TaskProcessHelper taskProcessHelper = new TaskProcessHelper();
        BatchTaskProcessBo batchTaskProcessBo = BatchTaskProcessBo.builder().sysCompanyId(batchTaskBo.getSysCompanyId()).
                sysBrandId(batchTaskBo.getSysBrandId()).batchId(batchTaskBo.getBatchId()).
                totalNum(batchTaskBo.getTaskCount()).build();
        taskProcessHelper.init(batchTaskBo.getBatchId(), batchTaskProcessBo);

        handleImportLabelData(batchTaskBo, taskProcessHelper, sysAccountPO, labelExcelPos);
        taskProcessHelper.stepOver(batchTaskBo.getBatchId());
        long end = System.currentTimeMillis();
        log.info("doAsyncImportLabel end :{},耗时:{}", end, end-start);
    }

    /**
     * 处理Excel导入的数据 分页添加
     */
    private void handleImportLabelData(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        // Processes rows in slices of 1000, e.g. 2500 rows become 1000, 1000 and 500.
        if (CollectionUtils.isEmpty(labelExcelPos)) {
            log.info("官方标签为空");
            return;
        }
        List<List<LabelExcelPO>> rsList = Lists.partition(labelExcelPos, 1000);
        for (List<LabelExcelPO> list : rsList) {
            addTaskImportExcelLabel(batchTaskBo, taskProcessHelper, sysAccountPO, list);
        }
    }

    /**
     * 添加官方标签 并生成批处理记录
     */
    private void addTaskImportExcelLabel(BatchTaskBo batchTaskBo, TaskProcessHelper taskProcessHelper, SysAccountPO sysAccountPO, List<LabelExcelPO> labelExcelPos) {
        // For each row it writes one batch record keyed "group_name" and collects the rows that
        // have both a group and a name; the collected rows are then created or revived through
        // addNewLabel. Success is counted when the row is collected, before addNewLabel writes it.
        List<Map> maps = new ArrayList<>();
        List<String> labelNames = new ArrayList<>();
        MemberLabelModel memberLabelModel = new MemberLabelModel();
        for (LabelExcelPO labelExcelPo : labelExcelPos) {
            SysBatchTaskRecordVo sysBatchTaskRecordVo = SysBatchTaskRecordVo.builder().
                    sysCompanyId(sysAccountPO.getSysCompanyId()).sysBrandId(sysAccountPO.getBrandId()).
                    batchId(batchTaskBo.getBatchId()).
                    taskPk(labelExcelPo.getLabelTypeName() + "_" + labelExcelPo.getLabelName()).
                    extend1(labelExcelPo.getLabelTypeName()).
                    extend2(labelExcelPo.getLabelName()).
                    extend3(labelExcelPo.getRemark()).
                    extend4(labelExcelPo.getOpenStatus()).
                    build();
            if (StringUtils.isNotBlank(labelExcelPo.getLabelTypeName()) &&
                    StringUtils.isNotBlank(labelExcelPo.getLabelName())) {
                Long groupId = memberLabelGroupMapper.queryIdByName(labelExcelPo.getLabelTypeName(), sysAccountPO.getBrandId());
                if (groupId == null) {
                    groupId = addLabelGroup(labelExcelPo.getLabelTypeName(), sysAccountPO);
                }
                Map map = new HashMap<>();
                map.put("labelGroupId", groupId);
                map.put("labelName", labelExcelPo.getLabelName());
                map.put("remark", labelExcelPo.getRemark());
                map.put("openStaff", "否".equals(labelExcelPo.getOpenStatus()) ? 0 : 1);
                maps.add(map);
                labelNames.add(labelExcelPo.getLabelName());
                taskProcessHelper.stepSuccess(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(1);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            } else {
                taskProcessHelper.stepFail(batchTaskBo.getBatchId(), 1);
                sysBatchTaskRecordVo.setStatus(2);
                // The reason names the first missing value, the group before the label name.
                String reason = "";
                if (StringUtils.isBlank(labelExcelPo.getLabelTypeName())) {
                    reason = "标签组名称为空";
                } else if (StringUtils.isBlank(labelExcelPo.getLabelName())) {
                    reason = "标签名称为空";
                }
                sysBatchTaskRecordVo.setReason(reason);
                insertBatchTaskRecord(sysBatchTaskRecordVo);
            }
        }
        log.info("labelNames:{}", JacksonUtil.bean2Json(labelNames));
        memberLabelModel.setLabelType("0");
        memberLabelModel.setSysCompanyId(sysAccountPO.getSysCompanyId());
        memberLabelModel.setBrandId(sysAccountPO.getBrandId());
        memberLabelModel.setCreateUserId(sysAccountPO.getSysAccountId());
        memberLabelModel.setCreateUserName(sysAccountPO.getName());
        memberLabelModel.setCreateDate(new Date());
        memberLabelModel.setModifiedUserId(sysAccountPO.getSysAccountId());
        memberLabelModel.setModifiedUserName(sysAccountPO.getName());
        memberLabelModel.setModifiedDate(new Date());
        memberLabelModel.setLabelMap(maps);
        memberLabelModel.setLabelNameList(labelNames);
        // addNewLabel is skipped when every row in the slice failed, so it never receives an empty
        // name list.
        if (CollectionUtils.isNotEmpty(labelNames)) {
            //添加官方标签
            addNewLabel(memberLabelModel);
        } else {
            log.info("addTaskImportExcelLabel labelNames is empty");
        }
    }

}
