/*
 * Builds Excel exports of member data in the background: level upgrade and downgrade records,
 * extended property definitions, distribution members, personal point records, card freeze records
 * and card logout records. The export methods (all except exportMemberPersonalConsumeList) first
 * count the matching rows and return a failure response when the count is zero. They then register
 * a file task through addExportTask, whose task id links a StreamingExportExcelUtil to its
 * progress. Next they queue two pooled-thread jobs. The first finds a paged mapper method by
 * reflection and passes it, with a per-row cell writer, to read. The second,
 * monitorExportPercentage, polls progress by task id, updates the task, and finally zips and
 * uploads the workbook. The caller gets its success response once both jobs are queued, before the
 * file exists, and the FileTaskPo it passed in keeps being changed by the monitor thread.
 */
package com.quatatec.members.service.services.inner;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.dto.MbrLevelRecordDto;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.ExtendPropTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.MemberCardStatusModifyActionEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrCardStatusLogPo;
import com.quatatec.members.facade.models.po.MbrFrozenRecordPo;
import com.quatatec.members.facade.service.inner.DataExportService;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.utils.DesensitizeUtil;
import com.quatatec.members.facade.vo.DistributionMemberVo;
import com.quatatec.members.facade.vo.DownTotalRecordVO;
import com.quatatec.members.facade.vo.FrozenRecordRequestVo;
import com.quatatec.members.facade.vo.IntegralRecordVo;
import com.quatatec.members.facade.vo.LogoutRecordRequestVo;
import com.quatatec.members.service.config.job.JobUtil;
import com.quatatec.members.service.mappers.ExtendPropertyMapper;
import com.quatatec.members.service.mappers.IntegralRecordMapper;
import com.quatatec.members.service.mappers.MbrCardStatusLogPoMapper;
import com.quatatec.members.service.mappers.MbrFrozenRecordPoMapper;
import com.quatatec.members.service.mappers.MbrLevelRecordPOMapper;
import com.quatatec.members.service.mappers.MemberInfoMapper;
import com.quatatec.members.service.mappers.MemberLevelMapper;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.JacksonUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean; the mappers and RPC clients below are injected and shared across all export
 * threads.
 */
@Service
public class DataExportServiceImpl implements DataExportService {

    private static final Logger log = LoggerFactory.getLogger(DataExportServiceImpl.class);

    @Autowired
    private ExtendPropertyMapper extendPropertyMapper;

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    @Autowired
    private OrderMapper orderMapper;

    /**
     * Used both to register each export task and to push its later status and URL updates.
     */
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private MbrLevelRecordPOMapper mbrLevelRecordPoMapper;

    /**
     * Used inside the level-record row writer to turn origin and current level ids into level
     * names, one lookup per id per row.
     */
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private MbrFrozenRecordPoMapper mbrFrozenRecordPoMapper;

    @Autowired
    private MbrCardStatusLogPoMapper mbrCardStatusLogPoMapper;

    /**
     * Used only by convertGroupMemberCode to list the brands of a member's company.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * The transaction covers only the count and task registration on the calling thread; Spring
     * binds transactions to a thread, so the pooled-thread export runs outside it.
     */
    @Override
    @Transactional
    public ResponseData<String> exportUpDownMemberGradeRecoredList(FileTaskPo fileTaskPo, DownTotalRecordVO downTotalRecordVO) throws MemberException {
        log.info("enter DataExportServiceImpl exportUpDownMemberGradeRecoredList method !");
        // The count must be non-null, because comparing it with 0 unboxes the Long.
        Long totalNumData = this.mbrLevelRecordPoMapper.getDownMemberLevelRecordCount(downTotalRecordVO);
        //总数不能为0，否则返回页面执行false
        if (totalNumData == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        // The Long is turned into an int through its decimal text, so a count of 3 becomes "3" and
        // then 3; a count above Integer.MAX_VALUE would make parseInt throw. A positive code from
        // judgeCount is returned to the caller as is, and no task is created.
        ResponseData responseData = ExportExcelUtil.judgeCount(Integer.parseInt(String.valueOf(totalNumData)));
        if (responseData.getCode() > 0) {
            return responseData;
        }

        // Any opsType other than 2 keeps the upgrade labels; a null opsType would throw here on
        // unboxing.
        Integer opsType = downTotalRecordVO.getOpsType();
        //设置表头
        String[] str = new String[]{"升级结果", "升级时间"};
        // str[0] is the result column label and str[1] the time label; the header row below writes
        // str[1] into cell 5 and str[0] into cell 6.
        if (opsType == 2) {
            str[0] = "降级结果";
            str[1] = "降级时间";
        }
        // This must run before setExportProcessId, because addExportTask is what assigns the task
        // id that the monitor polls.
        fileTaskPo = addExportTask("导出升降级记录", totalNumData, fileTaskPo);

        StreamingExportExcelUtil<MbrLevelRecordDto> exportExcelUtil = new StreamingExportExcelUtil<MbrLevelRecordDto>(totalNumData);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());

        // Runs after the request has returned; exceptions are only printed, so the caller never
        // sees a failure from this part.
        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法getDownMemberLevelRecordExport，交给read异步写入excel
            try {
                // Looked up on the mapper's runtime class, so a public method with exactly these
                // parameter types must exist there, or NoSuchMethodException is raised and
                // printed.
                Method method = this.mbrLevelRecordPoMapper.getClass().getMethod("getDownMemberLevelRecordExport", DownTotalRecordVO.class, Long.class, Long.class);
                exportExcelUtil.read("mbrLevelRecordPOMapper",
                        method, (MbrLevelRecordDto model, Row row) -> {
                            // All eight cells are created for every row, header included, so each
                            // column index exists before its value is set.
                            Cell cell0 = row.createCell(0);
                            Cell cell1 = row.createCell(1);
                            Cell cell2 = row.createCell(2);
                            Cell cell3 = row.createCell(3);
                            Cell cell4 = row.createCell(4);
                            Cell cell5 = row.createCell(5);
                            Cell cell6 = row.createCell(6);
                            Cell cell7 = row.createCell(7);
                            // Row 0 is the header row; every later row is filled from a record.
                            if (row.getRowNum() != 0) {
                                cell0.setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                                cell1.setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), "无"));
                                cell2.setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), "无"));
                                // defaultIfNull covers only a null level name, so each origin and
                                // current level id must match an existing level record.
                                cell3.setCellValue(ObjectUtils.defaultIfNull(memberLevelMapper.selectByPrimaryKey(model.getOriginLevelId()).getLevelName(), "无"));
                                cell4.setCellValue(ObjectUtils.defaultIfNull(memberLevelMapper.selectByPrimaryKey(model.getCurrentLevelId()).getLevelName(), "无"));
                                //更改时间样式，便于阅读
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                cell5.setCellValue(df.format(model.getCreateDate()));
                                Integer resultFlag = model.getResultFlag();
                                // Only a flag of 1 reads as success, and every other value reads
                                // as failure; a null flag throws on unboxing.
                                cell6.setCellValue((resultFlag == 1) ? "成功" : "失败");
                                cell7.setCellValue(model.getReason());
                            } else {
                                cell0.setCellValue("会员名称");
                                cell1.setCellValue("手机号");
                                cell2.setCellValue("会员卡号");
                                cell3.setCellValue("原会员类型");
                                cell4.setCellValue("现会员类型");
                                cell5.setCellValue(str[1]);
                                cell6.setCellValue(str[0]);
                                cell7.setCellValue("失败原因");
                            }
                        }, downTotalRecordVO);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //开启线程，监听执行进度
        String fileName = "会员升降级记录导出";
        monitorExportPercentage(fileName, fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加到导出任务");
    }

    @Override
    @Transactional
    public ResponseData<String> exportExtendPropertyList(FileTaskPo fileTaskPo, ExtendPropertyModel extendPropertyModel) throws MemberException {
        log.info("enter DataExportServiceImpl exportExtendPropertyList method !");

        // Overwrites the caller's defType, so both the count and the export query only properties
        // of def type 2.
        extendPropertyModel.setDefType(2);

        // Same non-null requirement as the other counts, since the zero check unboxes it.
        Long totalNumData = extendPropertyMapper.countExtendPropertyList(extendPropertyModel);

        if (totalNumData == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        ResponseData responseData = ExportExcelUtil.judgeCount(Integer.parseInt(String.valueOf(totalNumData)));
        if (responseData.getCode() > 0) {
            return responseData;
        }

        fileTaskPo = addExportTask("导出扩展属性", totalNumData, fileTaskPo);
        StreamingExportExcelUtil<ExtendPropertyModel> exportExcelUtil = new StreamingExportExcelUtil<ExtendPropertyModel>(totalNumData);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());
        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法exportExtendPropertyList，交给read异步写入excel
            try {
                Method method = this.extendPropertyMapper.getClass().getMethod("exportExtendPropertyList", ExtendPropertyModel.class, Long.class, Long.class);
                exportExcelUtil.read("extendPropertyMapper", method, (ExtendPropertyModel model, Row row) -> {
                    Cell cell0 = row.createCell(0);
                    Cell cell1 = row.createCell(1);
                    Cell cell2 = row.createCell(2);
                    Cell cell3 = row.createCell(3);
                    Cell cell4 = row.createCell(4);
                    if (row.getRowNum() != 0) {
                        cell0.setCellValue(ObjectUtils.defaultIfNull(model.getPropertyName(), ""));
                        // The property type code is mapped to a label; a code with no label falls
                        // back to "无".
                        cell1.setCellValue(ObjectUtils.defaultIfNull(ExtendPropTypeEnum.getPropertyType(model.getPropertyType()), "无"));
                        // propertyOption is parsed as a JSON list of maps, and each map's "name"
                        // is appended with a comma after it. For example,
                        // [{"name":"A"},{"name":"B"}] gives "A,B," with the trailing comma kept. A
                        // map without "name" appends the text null.
                        List<Map> list = null;
                        StringBuffer propertyOption = new StringBuffer();
                        if (StringUtils.isNotBlank(model.getPropertyOption())) {
                            list = JacksonUtil.json2List(model.getPropertyOption());
                            if (CollectionUtils.isNotEmpty(list)) {
                                list.stream().forEach(map -> {
                                    propertyOption.append(map.get("name"));
                                    propertyOption.append(",");
                                });
                            }

                        }
                        // The buffer's text is never null, so this writes "" for a blank option
                        // and otherwise the joined names.
                        cell2.setCellValue(ObjectUtils.defaultIfNull(propertyOption.toString(), ""));
                        String visible = "";
                        // "2" means visible, while "1" and every other value mean not visible; a
                        // null visible value makes the String switch throw NullPointerException.
                        switch (model.getVisible()) {
                            case "1":
                                visible = "不可见";
                                break;
                            case "2":
                                visible = "可见";
                                break;
                            default:
                                visible = "不可见";
                                break;
                        }
                        cell3.setCellValue(visible);
                        String statusName = "";
                        // Only "0" reads as enabled; "1" and any other value read as disabled, and
                        // null throws as in the switch above.
                        switch (model.getStatus()) {
                            case "1":
                                statusName = "禁用";
                                break;
                            case "0":
                                statusName = "启用";
                                break;
                            default:
                                statusName = "禁用";
                                break;
                        }
                        cell4.setCellValue(statusName);

                    } else {
                        cell0.setCellValue("属性名");
                        cell1.setCellValue("属性类型");
                        cell2.setCellValue("属性值");
                        cell3.setCellValue("是否可见");
                        cell4.setCellValue("属性状态");

                    }
                }, extendPropertyModel);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //开启线程，监听执行进度
        String fileName = "拓展属性导出";
        monitorExportPercentage(fileName, fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加到导出任务");
    }

    @Autowired
    private JobUtil jobUtil;

    //会员数据脱敏开关配置服务
    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Override
    public ResponseData<String> exportDistributionMemberInfoList(FileTaskPo fileTaskPo, DistributionMemberVo distributionMemberVo) throws MemberException {
        log.info("enter DataExportServiceImpl exportDistributionMemberInfoList method !");

        // The count and the export both use the same VO, so the file's row total matches this
        // count.
        Long totalNumData = memberInfoMapper.countDistributionMemberInfoList(distributionMemberVo);

        if (totalNumData == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        ResponseData responseData = ExportExcelUtil.judgeCount(Integer.parseInt(String.valueOf(totalNumData)));
        if (responseData.getCode() > 0) {
            return responseData;
        }

        fileTaskPo = addExportTask("导出分销会员", totalNumData, fileTaskPo);
        StreamingExportExcelUtil<MemberInfoModel> exportExcelUtil = new StreamingExportExcelUtil<MemberInfoModel>(totalNumData);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());


        //查询当前账号是否配置脱敏开关
        Boolean isDesensitize=memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());

        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法exportDistributionMemberList，交给read异步写入excel
            String qiniuUrl = null;
            try {
                Method method = this.memberInfoMapper.getClass().getMethod("exportDistributionMemberList", DistributionMemberVo.class, Long.class, Long.class);
                exportExcelUtil.read("memberInfoMapper", method, (MemberInfoModel model, Row row) -> {
                    // The card number is replaced on the model before the cells are written, so
                    // cell 0 gets the masked value; the null check keeps the masking step from
                    // throwing on a null model.
                    if (isDesensitize && null!=model){
                        // 脱敏：会员卡号
                        model.setCardNo(DesensitizeUtil.encrypt(model.getCardNo()));
                    }

                    Cell cell0 = row.createCell(0);
                    Cell cell1 = row.createCell(1);
                    Cell cell2 = row.createCell(2);
                    Cell cell3 = row.createCell(3);
                    Cell cell4 = row.createCell(4);
                    Cell cell5 = row.createCell(5);
                    Cell cell6 = row.createCell(6);
                    if (row.getRowNum() != 0) {
                        cell0.setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                        cell1.setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                        // A null distribution state counts as 1 and reads as enabled; any other
                        // value reads as disabled.
                        cell2.setCellValue(ObjectUtils.defaultIfNull(model.getDistributionState(), 1) == 1 ? "启用" : "禁用");
                        cell3.setCellValue(ObjectUtils.defaultIfNull(model.getDistributionCreateName(), ""));
                        // A missing creation time gives an empty cell rather than a formatted
                        // date.
                        cell4.setCellValue(model.getDistributionCreateTime() == null ? "" : DateUtil.format(model.getDistributionCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                        cell5.setCellValue(ObjectUtils.defaultIfNull(model.getDistributionModifiedName(), ""));
                        cell6.setCellValue(model.getDistributionModifiedTime() == null ? "" : DateUtil.format(model.getDistributionModifiedTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        cell0.setCellValue("会员卡号");
                        cell1.setCellValue("会员姓名");
                        cell2.setCellValue("分销状态");
                        cell3.setCellValue("创建人");
                        cell4.setCellValue("创建时间");
                        cell5.setCellValue("修改人");
                        cell6.setCellValue("修改时间");
                    }
                }, distributionMemberVo);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //开启线程，监听执行进度
        String fileName = "分销会员信息导出";
        monitorExportPercentage(fileName, fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加到导出任务");
    }

    /**
     * If the member's company has a brand flagged as master card, the query switches to the member
     * with the same erpId under that brand. brandId is cleared at the same time. If there is no
     * such brand, no such member under it, or the member code is unknown, the VO is left as it was.
     */
    private void convertGroupMemberCode(IntegralRecordVo integralRecordVo, String beforeMemberCode) {
        // An unknown member code returns null here, and the VO keeps its original member code and
        // brand id.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByMemberCode(beforeMemberCode);
        if (memberInfoModel != null) {
            // getData must return a non-null list, because it is streamed directly.
            ResponseData<List<SysBrandPo>> resData = brandServiceRpc.getBrandListByCompanyId(memberInfoModel.getSysCompanyId());
            // The first brand in list order whose masterCard is TRUE is chosen; brands with a null
            // or false flag are skipped.
            Optional<SysBrandPo> optional = resData.getData().stream().filter(e -> e.getMasterCard() != null && e.getMasterCard()).findFirst();
            if (optional.isPresent()) {
                // If the member already belongs to the master-card brand, this finds the same
                // member, so the member code stays the same but brandId is still cleared.
                MemberInfoModel memberInfoModelNew = memberInfoMapper.queryIntegralByErpIdBrandId(memberInfoModel.getErpId(), optional.get().getSysBrandId());
                if (memberInfoModelNew != null) {
                    integralRecordVo.setMemberCode(memberInfoModelNew.getMemberCode());
                    integralRecordVo.setBrandId(null);
                }
            }
        }
    }

    @Override
    public ResponseData<String> exportMemberPersonalIntegralList(FileTaskPo fileTaskPo, IntegralRecordVo integralRecordVo) {
        log.info("enter DataExportServiceImpl exportMemberPersonalIntegralList method !");
        // The mapper receives the date range as yyyy-MM-dd strings built from the Date fields.
        integralRecordVo.setStartTimeStr(DateUtil.format(integralRecordVo.getStartTime(), "yyyy-MM-dd"));
        integralRecordVo.setEndTimeStr(DateUtil.format(integralRecordVo.getEndTime(), "yyyy-MM-dd"));

        String memberCode = integralRecordVo.getMemberCode();
        // This may rewrite memberCode and clear brandId on the VO. The count and the export both
        // read the rewritten VO, so they cover the same member.
        convertGroupMemberCode(integralRecordVo, memberCode);
        Long totalNumData = integralRecordMapper.countMemberPersonalIntegralList(integralRecordVo);
        //总数不能为0，否则返回页面执行false
        if (totalNumData == 0) {
            // Here only a zero count is rejected before the task is added.
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        // Created before the task exists; the process id is set only after addExportTask has
        // assigned it.
        StreamingExportExcelUtil<IntegralRecordModel> exportExcelUtil = new StreamingExportExcelUtil<IntegralRecordModel>(totalNumData);
        fileTaskPo = addExportTask("导出个人积分流水", totalNumData, fileTaskPo);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());
        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法exportMemberPersonalIntegralList，交给read异步写入excel
            String qiniuUrl = null;
            try {
                Method method = this.integralRecordMapper.getClass().getMethod("exportMemberPersonalIntegralList", IntegralRecordVo.class, Long.class, Long.class);
                exportExcelUtil.read("integralRecordMapper",
                        method, (IntegralRecordModel model, Row row) -> {

                            Cell cell0 = row.createCell(0);
                            Cell cell1 = row.createCell(1);
                            Cell cell2 = row.createCell(2);
                            Cell cell3 = row.createCell(3);
                            Cell cell4 = row.createCell(4);
                            Cell cell5 = row.createCell(5);
                            if (row.getRowNum() != 0) {
                                cell0.setCellValue(ObjectUtils.defaultIfNull(model.getMemberCode(), ""));
                                // A missing change amount is written as 0.
                                cell1.setCellValue(ObjectUtils.defaultIfNull(model.getChangeIntegral(), 0));
                                // The change-way code is looked up twice, once to test for null
                                // and once to read its message; a code with no enum entry gives
                                // "无".
                                cell2.setCellValue(IntegralChangeTypeEnum.getIntegralChangeTypeEnum(model.getChangeWay()) == null ? "无" : IntegralChangeTypeEnum.getIntegralChangeTypeEnum(model.getChangeWay()).getMsg());
                                cell3.setCellValue(BusinessTypeEnum.getBusinessTypeEnum(model.getBusinessWay()) == null ? "无" : BusinessTypeEnum.getBusinessTypeEnum(model.getBusinessWay()).getMsg());
                                cell4.setCellValue(ObjectUtils.defaultIfNull(model.getChangeDetails(), ""));
                                // The fallback applies to the formatted date string, not to the
                                // raw date.
                                cell5.setCellValue(ObjectUtils.defaultIfNull(DateUtil.format(model.getChangeDate(), "yyyy-MM-dd HH:mm:ss"), "无"));
                            } else {
                                cell0.setCellValue("会员编号");
                                cell1.setCellValue("积分");
                                cell2.setCellValue("变动类型");
                                cell3.setCellValue("业务类型");
                                cell4.setCellValue("变动详情");
                                cell5.setCellValue("变动日期");
                            }
                        }, integralRecordVo);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The base file name comes from FileNameUtil rather than from a literal as in the other
        // exports.
        monitorExportPercentage(FileNameUtil.getMemberPersonalIntegralFileName(), fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加导出任务成功");
    }

    @Override
    public ResponseData<String> exportMemberCardFrozenList(FileTaskPo fileTaskPo, FrozenRecordRequestVo frozenRecordRequestVo) {
        log.info("enter DataExportServiceImpl exportMemberCardFrozenList method !");
        Long totalNumData = this.mbrFrozenRecordPoMapper.getFrozenRecordCount(frozenRecordRequestVo);
        //总数不能为0，否则返回页面执行false
        if (totalNumData == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        ResponseData responseData = ExportExcelUtil.judgeCount(Integer.parseInt(String.valueOf(totalNumData)));
        if (responseData.getCode() > 0) {
            return responseData;
        }
        fileTaskPo = addExportTask("导出会员冻结记录", totalNumData, fileTaskPo);

        StreamingExportExcelUtil<MbrFrozenRecordPo> exportExcelUtil = new StreamingExportExcelUtil<MbrFrozenRecordPo>(totalNumData);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());


        //查询当前账号是否配置脱敏开关
        Boolean isDesensitize=memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());


        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法getFrozenRecordExport，交给read异步写入excel
            try {
                Method method = this.mbrFrozenRecordPoMapper.getClass().getMethod("getFrozenRecordExport", FrozenRecordRequestVo.class, Long.class, Long.class);
                exportExcelUtil.read("mbrFrozenRecordPoMapper",
                        method, (MbrFrozenRecordPo model, Row row) -> {

                            // Phone and card number are masked on the model before any cell is
                            // written, so cells 1 and 2 receive the masked values.
                            if (isDesensitize && null!=model){
                                // 脱敏：会员手机号，会员卡号
                                model.setPhone(DesensitizeUtil.encrypt(model.getPhone()));
                                model.setCardNo(DesensitizeUtil.encrypt(model.getCardNo()));
                            }

                            Cell cell0 = row.createCell(0);
                            Cell cell1 = row.createCell(1);
                            Cell cell2 = row.createCell(2);
                            Cell cell3 = row.createCell(3);
                            Cell cell4 = row.createCell(4);
                            Cell cell5 = row.createCell(5);
                            Cell cell6 = row.createCell(6);
                            Cell cell7 = row.createCell(7);
                            if (row.getRowNum() != 0) {
                                cell0.setCellValue(ObjectUtils.defaultIfNull(model.getName(), ""));
                                cell1.setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), "无"));
                                cell2.setCellValue(ObjectUtils.defaultIfNull(model.getPhone(), "无"));
                                Integer status = model.getStatus();
                                // Status 1 reads as frozen and every other value as unfrozen; a
                                // null status throws on unboxing.
                                cell3.setCellValue((status == 1) ? "冻结" : "解冻");
                                cell4.setCellValue(ObjectUtils.defaultIfNull(model.getRemark(), "无"));
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                cell5.setCellValue(df.format(model.getCreateDate()));
                                // Channel 1 is offline; null and every other value are shown as
                                // online.
                                cell6.setCellValue(getOperateChannelsName(model.getOperateChannels()));
                                cell7.setCellValue(ObjectUtils.defaultIfNull(model.getCreateUserName(), ""));
                            } else {
                                cell0.setCellValue("会员姓名");
                                cell1.setCellValue("会员卡号");
                                cell2.setCellValue("手机号");
                                cell3.setCellValue("类型");
                                cell4.setCellValue("冻结原因");
                                cell5.setCellValue("冻结/解冻时间");
                                cell6.setCellValue("操作渠道");
                                cell7.setCellValue("操作人");
                            }
                        }, frozenRecordRequestVo);
            } catch (NoSuchMethodException e) {
                // Errors in the background job are logged at info level with the full stack trace
                // and are not otherwise reported.
                log.info("exportMemberCardFrozenList Exception : {}", ExceptionUtils.getStackTrace(e));
            } catch (Exception e) {
                log.info("exportMemberCardFrozenList Exception : {}", ExceptionUtils.getStackTrace(e));
            }
        });
        //开启线程，监听执行进度
        String fileName = "会员冻结记录导出";
        monitorExportPercentage(fileName, fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加到导出任务");
    }


    /**
     * Comparing with Integer.valueOf(1).equals allows a null argument without unboxing; null, like
     * any value other than 1, returns the online label.
     */
    private String getOperateChannelsName(Integer operateChannels) {
        if (Integer.valueOf(1).equals(operateChannels)) {
            return "线下";
        }
        return "线上";
    }

    @Override
    public ResponseData<String> exportMemberCardLogoutList(FileTaskPo fileTaskPo, LogoutRecordRequestVo logoutRecordRequestVo) {
        log.info("enter DataExportServiceImpl exportMemberCardLogoutList method !");
        // Overwrites any action type the caller sent, so the count and the export cover only
        // logout actions.
        logoutRecordRequestVo.setActionType(MemberCardStatusModifyActionEnum.LOGOUT_CARD_ACTION.getActionType());
        Long totalNumData = mbrCardStatusLogPoMapper.getLogoutRecordCount(logoutRecordRequestVo);
        //总数不能为0，否则返回页面执行false
        if (totalNumData == 0) {
            return ResponseUtil.getFailedData(0, "未查询到导出数据");
        }
        ResponseData responseData = ExportExcelUtil.judgeCount(Integer.parseInt(String.valueOf(totalNumData)));
        if (responseData.getCode() > 0) {
            return responseData;
        }

        fileTaskPo = addExportTask("导出会员注销记录", totalNumData, fileTaskPo);
        StreamingExportExcelUtil<MbrCardStatusLogPo> exportExcelUtil = new StreamingExportExcelUtil<MbrCardStatusLogPo>(totalNumData);
        exportExcelUtil.setExportProcessId(fileTaskPo.getTaskId());


        //查询当前账号是否配置脱敏开关
        Boolean isDesensitize=memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());


        CacheThreadFactory.cacheThread().execute(() -> {
            //通过反射获取mapper的导出方法getLogoutRecordExport，交给read异步写入excel
            try {
                Method method = this.mbrCardStatusLogPoMapper.getClass().getMethod("getLogoutRecordExport", LogoutRecordRequestVo.class, Long.class, Long.class);
                exportExcelUtil.read("mbrCardStatusLogPoMapper",
                        method, (MbrCardStatusLogPo model, Row row) -> {

                            if (isDesensitize && null!=model){
                                // 脱敏：手机号，会员卡号
                                model.setMemberPhone(DesensitizeUtil.encrypt(model.getMemberPhone()));
                                model.setCardNo(DesensitizeUtil.encrypt(model.getCardNo()));
                            }

                            Cell cell0 = row.createCell(0);
                            Cell cell1 = row.createCell(1);
                            Cell cell2 = row.createCell(2);
                            Cell cell3 = row.createCell(3);
                            Cell cell4 = row.createCell(4);
                            Cell cell5 = row.createCell(5);
                            Cell cell6 = row.createCell(6);
                            if (row.getRowNum() != 0) {
                                cell0.setCellValue(ObjectUtils.defaultIfNull(model.getMemberName(), ""));
                                cell1.setCellValue(ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                                cell2.setCellValue(ObjectUtils.defaultIfNull(model.getMemberPhone(), ""));
                                Integer actionFromType = model.getActionFromType();
                                // Source type 1 is a back-office logout, and every other value is
                                // treated as a mini-program logout; null throws on unboxing.
                                cell3.setCellValue((actionFromType == 1) ? "后台注销" : "小程序注销");
                                // An empty remark is shown as "-" rather than "无".
                                cell4.setCellValue(ObjectUtils.defaultIfNull(model.getActionRemark(), "-"));
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                cell5.setCellValue(df.format(model.getCreateDate()));
                                cell6.setCellValue(ObjectUtils.defaultIfNull(model.getCreateUserName(), ""));
                            } else {
                                cell0.setCellValue("会员姓名");
                                cell1.setCellValue("会员卡号");
                                cell2.setCellValue("手机号");
                                cell3.setCellValue("注销类型");
                                cell4.setCellValue("注销说明");
                                cell5.setCellValue("注销时间");
                                cell6.setCellValue("操作人");
                            }
                        }, logoutRecordRequestVo);
            } catch (NoSuchMethodException e) {
                log.info("exportMemberCardLogoutList Exception : {}", ExceptionUtils.getStackTrace(e));
            } catch (Exception e) {
                log.info("exportMemberCardLogoutList Exception : {}", ExceptionUtils.getStackTrace(e));
            }
        });
        //开启线程，监听执行进度
        String fileName = "会员注销记录导出";
        monitorExportPercentage(fileName, fileTaskPo, exportExcelUtil);
        return ResponseUtil.getSuccessData(1, "添加到导出任务");
    }

    @Override
    public ResponseData<String> exportMemberPersonalConsumeList(FileTaskPo fileTaskPo, Map map) {
        log.info("enter DataExportServiceImpl exportMemberPersonalConsumeList method !");
        orderMapper.countMemberPersonalConsumeList(map);
        return null;
    }

    /**
     * 添加导出任务
     **/
    private FileTaskPo addExportTask(String taskName, Long total, FileTaskPo fileTaskPo) {
        // The task id comes from a random UUID's int hash with the minus sign removed. For
        // example, a hash of -123456 gives "123456" and then 123456L, so ids lie between 0 and
        // Integer.MAX_VALUE. For the hash Integer.MIN_VALUE, the stripped text "2147483648" makes
        // parseInt throw NumberFormatException.
        Long taskId = (long) Integer.parseInt((String.valueOf(UUID.randomUUID().hashCode())).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName(taskName);
        // The task type code holds the row count with a suffix; for example, 1500 rows give
        // "1500条".
        fileTaskPo.setTaskTypeCode(total.toString() + "条");
        fileTaskPo.setFileType("EXPORT");
        // Status 0 is the starting state. The monitor later writes truncated percentages while
        // running, 99 while packaging, 100 when uploaded and -1 on failure.
        fileTaskPo.setFileStatus(0L);
        // The same object is returned after registration; the monitor keeps changing and
        // re-sending it by task id.
        this.fileTaskServiceRpc.addFileTask(fileTaskPo);
        return fileTaskPo;
    }

    //更新导出任务状态,开启线程，监听执行进度
    private void monitorExportPercentage(String exportFileName, FileTaskPo fileTaskPo, StreamingExportExcelUtil exportExcelUtil) {
        // Runs alongside the export job on another pooled thread and ends only on completion, a
        // negative progress value, or an exception.
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                BigDecimal process = null;
                while (true) {
                    // Progress is looked up statically by task id, which is why setExportProcessId
                    // must have been called with the same id. The value must be non-null, since it
                    // is compared at once.
                    process = StreamingExportExcelUtil.getExportPercentageProcess(fileTaskPo.getTaskId());
                    // A negative progress value marks the export as failed; the task is set to -1
                    // and polling stops without building a file.
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1l);
                        this.fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    }
                    // compareTo ignores scale, so both 1 and 1.00 count as finished.
                    if (process.compareTo(new BigDecimal(1)) == 0) {
                        // Status 99 is stored before zipping and uploading, so viewers see the
                        // task as nearly done while the archive is being built.
                        fileTaskPo.setFileStatus(99l);
                        this.fileTaskServiceRpc.update(fileTaskPo);
                        OutputStream out = new ByteArrayOutputStream();
                        // The whole workbook is zipped into memory: the xlsx name is the entry
                        // inside the archive, and the zip name is the archive's own name.
                        exportExcelUtil.exprotToZipOutputStream(out, FileNameUtil.getFileName(exportFileName, ".xlsx"), FileNameUtil.getFileName(exportFileName, ".zip"));

                        //将字节数组输出流转换为输入流
                        ByteArrayInputStream in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                        // The string returned by QiNiuUtil.upload is saved as the task's file URL
                        // together with status 100.
                        String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName(exportFileName, ".zip"));
                        in.close();
                        out.close();
                        fileTaskPo.setFileStatus(100l);
                        fileTaskPo.setFileUnl(qiniuUrl);
                        this.fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    } else {
                        //not complete update process of task
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        this.fileTaskServiceRpc.update(fileTaskPo);
                        // Polls once per second. An interrupt during the sleep reaches the catch
                        // below and marks the task as failed.
                        Thread.sleep(1000);
                    }
                }
            } catch (Exception e) {
                // Any exception, whether in zipping, uploading, an RPC update or a null progress
                // value, leaves the task at status -1.
                fileTaskPo.setFileStatus(-1l);
                this.fileTaskServiceRpc.update(fileTaskPo);
                e.printStackTrace();
            }
        });
    }

}
