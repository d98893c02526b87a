package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.es.pojo.MembersInfoSearchPojo;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.utils.MemberDesensitizeUtil;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.service.es.repository.MembersInfoSearchRepository;
import com.quatatec.members.service.mappers.MemberGroupMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelPageInfoUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

/**
 * Builds Elasticsearch member queries from a search VO and exports label-search results to a
 * zipped spreadsheet that is uploaded in the background while a file task tracks progress.
 */
@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {

    private static final Logger log= LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    /**
     * Injected as a lazy proxy, so the real bean is resolved on the first call rather than at
     * startup.
     */
    @Autowired
    @Lazy
    MemberInfoService memberInfoService;

    @Autowired
    private MembersInfoSearchRepository searchRepository;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Override
    public ResponseData<String> exportLabelMemberInfo(MembersInfoSearchVo membersInfoSearchVo, FileTaskPo fileTaskPo) {
        // The same sort is handed to the exporter, so every page it fetches comes in this order.
        // mbrMemberId is last so rows with equal dates still have a fixed order.
        Sort sort = Sort.by(Sort.Direction.DESC,"createDate","openCardTime","mbrMemberId");
        // Page size 1 because only the total is read here; the rows are fetched later by the
        // exporter.
        Pageable pageable= PageRequest.of(0,1,sort);

        MembersInfoSearchVo newVo = new MembersInfoSearchVo();
        // Set on the original before the copy, so the counting copy and the original passed to the
        // exporter carry the same value.
        membersInfoSearchVo.setCreateTimeNode(new Date());
        // The copy absorbs the fields that analysisParamForLabel writes into its argument, leaving
        // the caller's object untouched by the count.
        BeanUtils.copyProperties(membersInfoSearchVo,newVo);
        PageInfo<MemberInfoVo> pageInfo = analysisParamForLabel(newVo, pageable);
        long dataCount=pageInfo.getTotal();
        // Nothing matched, so no file task is created.
        if (dataCount == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }

        // Any non-zero code from the size check is returned before a task exists.
        ResponseData countResult= ExportExcelUtil.judgeCount(dataCount);
        if(countResult.getCode()!=0){
            return countResult;
        }
        //create taskId
        Long taskId=Long.valueOf(Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        // The task id is the hash's digits with the sign dropped: a hash of -12345 gives 12345.
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal())+"条");
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // If the task cannot be registered, no thread is started and the RPC response is returned
        // unchanged.
        if (SysResponseEnum.SUCCESS.getCode()==response.getCode()){//rpc添加任务成功才允许导出数据
            // Looked up by name and parameter types. Renaming analysisParamForLabel or changing
            // its parameters makes this null.
            Method method = ReflectionUtils.findMethod(this.getClass(), "analysisParamForLabel", new Class[]{MembersInfoSearchVo.class,Pageable.class});
            StreamingExportExcelPageInfoUtil<MemberInfoVo> exporter = new StreamingExportExcelPageInfoUtil<>(Long.valueOf(pageInfo.getTotal()));
            exporter.setExportProcessId(taskId);
            ResponseData<List<Map<String,String>>> res = memberInfoService.queryExtendPropertyColumn(membersInfoSearchVo.getBrandId());

            List<String> propertyCodeList = new ArrayList<>();
            List<String> propertyNameList=new ArrayList<>();

            res.getData().stream().forEach(x->{
                propertyCodeList.add(x.get("property_code"));
                propertyNameList.add(x.get("property_name"));
            });
            // Read once on the calling thread and captured, so the setting cannot change
            // mid-export.
            Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            // The writer and the progress poller below run on separate threads. Exceptions here
            // are only printed.
            CacheThreadFactory.cacheThread().execute(()->{
                try {
                    //传入参数至read方法
                    exporter.read("membersAdvancedSearchServiceImpl",method,(model, row)->{
                        //会员脱敏对象
                        if (isDesensitize) {
                            if(model!=null) {
                                MemberDesensitizeUtil.encryptMemberInfoVo(model);
                            }
                        }

                        //对sheet的创建步骤进行定义
                        if (row.getRowNum() == 0) {
                            // Row 0 is the header. The column order must match the data cells
                            // written below.
                            row.createCell(0).setCellValue("会员卡号");
                            row.createCell(1).setCellValue("姓名");
                            row.createCell(2).setCellValue("手机号");
                            row.createCell(3).setCellValue("所属导购");
                            row.createCell(4).setCellValue("所属店铺");
                            row.createCell(5).setCellValue("所属群组");
                            row.createCell(6).setCellValue("贴标签时间");
                        }else{
                            // Null fields become empty cells rather than failing the row.
                            row.createCell(0).setCellValue((String)ObjectUtils.defaultIfNull(model.getCardNo(),""));
                            row.createCell(1).setCellValue((String)ObjectUtils.defaultIfNull(model.getName(),""));
                            row.createCell(2).setCellValue((String)ObjectUtils.defaultIfNull(model.getPhone(),""));
                            row.createCell(3).setCellValue((String)ObjectUtils.defaultIfNull(model.getMemberGuideName(),""));
                            row.createCell(4).setCellValue((String)ObjectUtils.defaultIfNull(model.getMemberStoreName(),""));
                            row.createCell(5).setCellValue((String)ObjectUtils.defaultIfNull(model.getMemberStoreGroupName(),""));
                            row.createCell(6).setCellValue(model.getLabelCreateTime()!=null ? model.getLabelCreateTime():"");
                        }
                    },sort,membersInfoSearchVo);
                }catch(Exception e){
                    e.printStackTrace();
                }
            });

            // Polls progress by task id. Negative means failed (status -1). Exactly 1 means the
            // workbook is complete. Anything else is stored as a whole percent, and the loop polls
            // again after one second.
            CacheThreadFactory.cacheThread().execute(()->{
                OutputStream out =null;
                ByteArrayInputStream in = null;
                try {
                    BigDecimal process =null;
                    Boolean process_flag = true;
                    while (process_flag) {
                        process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                        if (process.compareTo(new BigDecimal(0))<0){
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            process_flag = false;
                        }else if(process.compareTo(new BigDecimal(1))==0){
                            // 99 marks the workbook as finished but not yet uploaded. Status 100
                            // and the URL are set only after the upload returns.
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);

                            //创建该输出流存放压缩文件
                            out = new ByteArrayOutputStream();
                            //创建压缩文件
                            exporter.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(),FileNameUtil.getFileName("会员基本信息导出",".zip"));
                            //压缩文件的输入流
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("(" + fileTaskPo.getSysCompanyId() + ")" + "会员基本信息导出", ".zip"));
                            fileTaskPo.setFileStatus(100L);
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            process_flag = false;

                        }else {
                            // longValue truncates: 0.375 becomes 37.
                            fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                            fileTaskServiceRpc.update(fileTaskPo);
                            Thread.sleep(1000);
                        }
                    }
                }catch (Exception e){
                    // Any failure, including the zip build or upload, leaves the task at -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    e.printStackTrace();
                }finally {
                    // Closing the byte-array streams has no effect on their data. The null checks
                    // cover the failed and unfinished paths, where they were never created.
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
        }
        return response;
    }


    /**
     * The search VO is mutated: the formatted child group ids are written back into it.
     */
    public PageInfo<MemberInfoVo> analysisParam(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        // The ids are joined with "|". An empty result means no group restriction.
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            // The base filters must hold, and on top of them the member must match at least one
            // group.
            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            // The pipe is escaped because split takes a regex.
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    // Within one group the rules from every row are added to the same child
                    // builder, so all of them must hold.
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    // Groups that produced no must clause are dropped, so they never match
                    // everything through the should.
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            // If every group was dropped, only the base filters apply.
            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            // Without groups the base filters alone form the query.
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        // Whole seconds by integer division: 1999 ms logs as 1s.
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");
        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        // Totals come from the Elasticsearch page; the content is the converted list.
        return getPageInfo(infoVoList, page, pageable);

    }

    /**
     * Found by reflection in exportLabelMemberInfo. Keep this name and parameter list in step with
     * that lookup. The query is the same as in analysisParam; the only difference is the
     * label-date step below.
     */
    public PageInfo<MemberInfoVo> analysisParamForLabel(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");

        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        // Label times are filled in after conversion. The export reads them from
        // getLabelCreateTime.
        List<MemberInfoVo> memberAddLabelDate = findMemberAddLabelDate(infoSearchVo,infoVoList);
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        // Paging totals still come from the search page, whatever the size of the returned list.
        return getPageInfo(memberAddLabelDate, page, pageable);

    }

    /**
     * Builds and runs the same query as analysisParam.
     */
    public PageInfo<MemberInfoVo> analysisParamForMemberfile(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));

        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        infoSearchVo.setChildMbrGroupDefIdsStr(formatChildMbrGroupIds(infoSearchVo.getChildMbrGroupDefIds()));
        if(StringUtils.isNotEmpty(infoSearchVo.getChildMbrGroupDefIdsStr())){

            builder.must(getEsWhere(infoSearchVo, QueryBuilders.boolQuery()));

            BoolQueryBuilder parentBuilder = QueryBuilders.boolQuery();
            List<String> idList = Arrays.asList(infoSearchVo.getChildMbrGroupDefIdsStr().split("\\|"));

            if (!CollectionUtils.isEmpty(idList)){
                for (String groupId : idList) {
                    BoolQueryBuilder childBuilder = QueryBuilders.boolQuery();
                    List<MbrGroupModel> list = memberGroupMapper.selectByGroupIdList(groupId);

                    if (!Collections.isEmpty(list)){
                        for (MbrGroupModel model : list) {
                            formatEsQueryBulider(infoSearchVo, model, childBuilder);
                        }
                    }
                    if (!CollectionUtils.isEmpty(childBuilder.must())){
                        parentBuilder.should(childBuilder);
                    }
                }
            }

            if (!CollectionUtils.isEmpty(parentBuilder.should())){
                builder.must(parentBuilder);
            }

        }else {
            builder=getEsWhere(infoSearchVo,builder);
        }

        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        log.info("page: {}", JacksonUtil.bean2Json(page));
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");

        List<MemberInfoVo> infoVoList = convertVoForMemberfile(infoSearchVo.getSysCompanyId(), infoSearchVo.getBrandId(), page.getContent());
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        return getPageInfo(infoVoList, page, pageable);
    }

    /**
     * No group handling: only the base filters are used.
     */
    protected PageInfo<MemberInfoVo> advancedAnalysisParam(MembersInfoSearchVo infoSearchVo, Pageable pageable) throws MemberException {

        Date startDate = new Date();
        log.info("开始解析参数拼接ES条件 analysisParam method current start time :{}", DateUtil.format(startDate,DateUtil.ymdhmsS));
        BoolQueryBuilder builder = QueryBuilders.boolQuery();
        builder=getEsWhere(infoSearchVo,builder);
        log.info("ES DSL builder{}", builder);
        Page<MembersInfoSearchPojo> page = searchRepository.search(builder, pageable);
        Date endDate = new Date();
        long interval=(endDate.getTime() - startDate.getTime()) / 1000;
        log.info("取到ES数据后，进行转换需要的对象 start time:{}",DateUtil.format(endDate,DateUtil.ymdhmsS));
        log.info("es search time:{}",interval + "s");
        // The hits are never converted, so callers get paging totals with an always empty content
        // list.
        List<MemberInfoVo> infoVoList = new ArrayList<>();
        log.info("完成解析参数拼接ES条件 analysisParam method current end time :{}", DateUtil.format(new Date(),DateUtil.ymdhmsS));

        return getPageInfo(infoVoList, page, pageable);
    }
}
