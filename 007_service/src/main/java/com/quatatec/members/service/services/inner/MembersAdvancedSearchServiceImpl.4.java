package com.quatatec.members.service.services.inner;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.models.OrderModel;
import com.quatatec.members.facade.models.bo.GrowthConfigBO;
import com.quatatec.members.facade.service.inner.MemberDesensitizeService;
import com.quatatec.members.facade.service.inner.MemberInfoService;
import com.quatatec.members.facade.service.inner.MembersAdvancedSearchService;
import com.quatatec.members.facade.utils.MemberDesensitizeUtil;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.service.mappers.OrderMapper;
import com.quatatec.members.service.services.growth.GrowthComponentDelegate;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.DateUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.ExportExcelUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelPageInfoUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.ss.usermodel.CellStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.ReflectionUtils;

@Service
public class MembersAdvancedSearchServiceImpl implements MembersAdvancedSearchService {

    private static final Logger log = LoggerFactory.getLogger(MembersAdvancedSearchServiceImpl.class);

    @Autowired
    @Lazy
    MemberInfoService memberInfoService;

    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Autowired
    private GrowthComponentDelegate growthComponentDelegate;

    @Autowired
    private MemberDesensitizeService memberDesensitizeService;

    @Autowired
    private OrderMapper orderMapper;

    public ResponseData<String> export(MembersInfoSearchVo membersInfoSearchVo, FileTaskPo fileTaskPo) {
        // 导出数据
        Sort sort = Sort.by(Sort.Direction.DESC, "createDate", "openCardTime", "mbrMemberId");
        // Only the total is read from this first query, so a one-row page is enough; the same sort
        // is later handed to the streaming reader.
        Pageable exportPageable = PageRequest.of(0, 1, sort);

        MembersInfoSearchVo newVo = new MembersInfoSearchVo();
        //设置结束时间
        membersInfoSearchVo.setCreateTimeNode(new Date());
        //复制参数
        BeanUtils.copyProperties(membersInfoSearchVo, newVo);
        PageInfo<MemberInfoVo> pageInfo = analysisParam(newVo, exportPageable);

        long dataCount = pageInfo.getTotal();
        // With no matching members, no file task is created and no thread is started.
        if (dataCount == 0) {
            return ResponseUtil.getFailedData(null, SysResponseEnum.OPERATE_FAILED_DATA_NOT_EXISTS.getMessage());
        }

        // Any non-zero code from the size check is returned as is, before a task is registered.
        ResponseData countResult = ExportExcelUtil.judgeCount(dataCount);
        if (countResult.getCode() != 0) {
            return countResult;
        }
        //发起导出任务
        Long taskId = (long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setTaskName("会员数据导出");
        // The type code carries the row count as text, e.g. 1200 rows gives "1200条".
        fileTaskPo.setTaskTypeCode(String.valueOf(pageInfo.getTotal()) + "条");
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // Both background threads start only when the task was registered; either way the rpc
        // response is returned at once, while the export carries on in the background.
        if (SysResponseEnum.SUCCESS.getCode() == response.getCode()) {
            //通过反射获取分页查询方法
            Method method = ReflectionUtils.findMethod(this.getClass(), "analysisParam",
                    new Class[]{MembersInfoSearchVo.class, Pageable.class});
            //get member base info excel
            StreamingExportExcelPageInfoUtil<MemberInfoVo> test = new StreamingExportExcelPageInfoUtil<MemberInfoVo>(Long.valueOf(pageInfo.getTotal()));
            test.setExportProcessId(taskId);
            //获取扩展字段
            ResponseData<List<Map<String, String>>> res = memberInfoService.queryExtendPropertyColumn(membersInfoSearchVo.getBrandId());
            //拿到扩展字段编码和名称
            List<String> propertyCodeList = new ArrayList<>();
            List<String> propertyNameList = new ArrayList<>();
            // Property order here fixes the order of the extension columns in both the header and
            // every data row.
            res.getData().stream().forEach(x -> {
                propertyCodeList.add(x.get("property_code"));
                propertyNameList.add(x.get("property_name"));
            });
            //判断是否开启会员信息数据脱敏
            Boolean isDesensitize = memberDesensitizeService.getMemberDataDesensitizeByAccountConfig(fileTaskPo.getCreateUserId());
            //获取成长值配置
            GrowthConfigBO growthConfigBO = growthComponentDelegate.queryGrowthConfig(
                    membersInfoSearchVo.getSysCompanyId(), membersInfoSearchVo.getBrandId());
            CacheThreadFactory.cacheThread().execute(() -> {
                try {
                    // SimpleDateFormat is not thread-safe, so each export builds its own instances
                    // inside its own task.
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    test.read("membersAdvancedSearchServiceImpl", method, (model, row) -> {
                        // Masking runs before any cell is written, so only the masked values reach
                        // the file.
                        if (isDesensitize && model != null) {
                            MemberDesensitizeUtil.encryptMemberInfoVo(model);
                        }
                        // Row 0 is the header; every data cell below must be written in exactly
                        // this column order.
                        if (row.getRowNum() == 0) {
                            //会员总信息表头
                            int rowH = 0;
                            row.createCell(rowH++).setCellValue("会员卡号");
                            row.createCell(rowH++).setCellValue("会员姓名");
                            row.createCell(rowH++).setCellValue("性别");
                            row.createCell(rowH++).setCellValue("手机号");
                            row.createCell(rowH++).setCellValue("积分");
                            row.createCell(rowH++).setCellValue("即将过期积分");
                            if (growthConfigBO != null
                                    && growthConfigBO.getCanShow().equals(1)) {
                                row.createCell(rowH++).setCellValue("成长值");
                            }
                            row.createCell(rowH++).setCellValue("会员等级");
                            row.createCell(rowH++).setCellValue("会员生日");
                            row.createCell(rowH++).setCellValue("所属导购工号");
                            row.createCell(rowH++).setCellValue("所属导购");
                            row.createCell(rowH++).setCellValue("所属店铺编号");
                            row.createCell(rowH++).setCellValue("所属店铺");
                            row.createCell(rowH++).setCellValue("所属群组");
                            row.createCell(rowH++).setCellValue("所属群组编号");
                            row.createCell(rowH++).setCellValue("店铺所在城市");
                            row.createCell(rowH++).setCellValue("店铺所在区域");
                            row.createCell(rowH++).setCellValue("标签");
                            row.createCell(rowH++).setCellValue("开卡日期");
                            row.createCell(rowH++).setCellValue("开卡店铺");
                            row.createCell(rowH++).setCellValue("开卡店铺编号");
                            row.createCell(rowH++).setCellValue("渠道");
                            row.createCell(rowH++).setCellValue("erpId");
                            row.createCell(rowH++).setCellValue("邮箱");
                            row.createCell(rowH++).setCellValue("累计消费金额");
                            row.createCell(rowH++).setCellValue("累计消费次数");
                            row.createCell(rowH++).setCellValue("最近一次消费时间");
                            row.createCell(rowH++).setCellValue("最近一次消费店铺编号");
                            row.createCell(rowH++).setCellValue("最近一次消费店铺名称");
                            row.createCell(rowH++).setCellValue("退货次数");
                            row.createCell(rowH++).setCellValue("客单价");
                            row.createCell(rowH++).setCellValue("余额");
                            row.createCell(rowH++).setCellValue("会员状态");
                            row.createCell(rowH++).setCellValue("微信渠道日期");
                            for (int i = 0; i < propertyNameList.size(); i++) {
                                row.createCell(rowH++).setCellValue(propertyNameList.get(i));
                            }
                        } else {
                            //会员总信息内容
                            int rowV = 0;
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getCardNo(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getName(), ""));
                            String gender = model.getGender();
                            // "1" maps to female, "2" to male; empty or any other value shows as
                            // unknown.
                            String genderName = "未知";
                            if (!StringUtils.isEmpty(gender)) {
                                if ("1".equals(gender)) {
                                    genderName = "女";
                                } else if ("2".equals(gender)) {
                                    genderName = "男";
                                }
                            }
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(genderName, ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getPhone(), ""));
                            // The integral is written as a number; intValue drops any fraction,
                            // e.g. 12.7 becomes 12, and a null becomes 0.
                            row.createCell(rowV++).setCellValue(model.getCountIntegral() != null ? model.getCountIntegral().intValue() : 0.0);
                            row.createCell(rowV++).setCellValue(model.getExpiringIntegral() != null ? model.getExpiringIntegral().intValue() : 0.0);
                            if (growthConfigBO != null
                                    && growthConfigBO.getCanShow().equals(1)) {
                                row.createCell(rowV++).setCellValue(model.getGrowthNum() != null ? model.getGrowthNum().intValue() : 0.0);
                            }
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getLevelName(), ""));
                            row.createCell(rowV++).setCellValue((model.getBirthday() != null) ? sd.format(model.getBirthday()) : "");
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberGuideCode(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberGuideName(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberStoreCode(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberStoreName(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberStoreGroupName(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getMemberStoreGroupCode(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getStoreCityName(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getStoreAreaName(), ""));
                            //设置自动换行
                            CellStyle labelStyle = row.createCell(rowV).getCellStyle();
                            labelStyle.setWrapText(true);
                            row.createCell(rowV).setCellStyle(labelStyle);
                            row.createCell(rowV++).setCellValue(new HSSFRichTextString(model.getLabelNames()));
                            row.createCell(rowV++).setCellValue((model.getOpenCardTime() != null) ? sd.format(model.getOpenCardTime()) : "");
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getOpenStoreName(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getOpenStoreCode(), ""));
                            String channelIds = model.getAllChannelIds();
                            String channelName = "";
                            if (StringUtils.isNotBlank(channelIds)) {
                                //含有逗号
                                if (channelIds.contains(",")) {
                                    String[] idArray = channelIds.split(",");
                                    //循环渠道id
                                    for (int i = 0; i < idArray.length; i++) {
                                        //如果是第一个
                                        if (i == 0) {
                                            channelName = channelName + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                        } else {
                                            channelName = channelName + "," + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(idArray[i].trim()))) + "\r\n";
                                        }
                                    }
                                } else {
                                    channelName = channelName + OpenCardChannelEnum.getOpenCardChanneMessage(Long.valueOf(Long.parseLong(channelIds.trim())));
                                }
                            }
                            //设置自动换行
                            CellStyle cellStyle = row.createCell(rowV).getCellStyle();
                            cellStyle.setWrapText(true);
                            row.createCell(rowV).setCellStyle(cellStyle);
                            row.createCell(rowV++).setCellValue(new HSSFRichTextString(channelName));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getErpId(), ""));
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(model.getEmail(), ""));
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeAmountAll(), "")));
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getConsumeNumberAll(), "")));
                            row.createCell(rowV++).setCellValue((model.getLastBuyTime() != null) ? sdt.format(model.getLastBuyTime()) : "");
                            String lastBuyStoreCode = "";
                            String lastBuyStoreName = "";
                            OrderModel orderModelParam = new OrderModel();
                            orderModelParam.setMemberCode(model.getMemberCode());
                            orderModelParam.setBrandId(model.getBrandId());
                            // One order query runs per data row; the first returned order gives
                            // the last store, and with no orders both cells stay empty.
                            List<OrderModel> orderList = orderMapper.queryOrderList(orderModelParam);
                            if (CollectionUtils.isNotEmpty(orderList)) {
                                lastBuyStoreCode = orderList.get(0).getServiceStoreCode();
                                lastBuyStoreName = orderList.get(0).getServiceStoreName();
                            }
                            row.createCell(rowV++).setCellValue(lastBuyStoreCode);
                            row.createCell(rowV++).setCellValue(lastBuyStoreName);
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getRefundNumberAll(), "")));
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getPctAmountAll(), "")));
                            // Unlike the other amounts, a missing balance is shown as "0.00"
                            // rather than blank.
                            row.createCell(rowV++).setCellValue(String.valueOf(ObjectUtils.defaultIfNull(model.getBalance(), "0.00")));
                            // A null status becomes 100 and shows as unknown; 4 shows as frozen;
                            // every other value shows as normal.
                            Integer cardUseStatus = (model.getCardUseStatus() != null) ? model.getCardUseStatus().intValue() : 100;
                            String cardUseStatusName = "";
                            if (100 == cardUseStatus) {
                                cardUseStatusName = "未知";
                            } else if (4 == cardUseStatus) {
                                cardUseStatusName = "冻结";
                            } else {
                                cardUseStatusName = "正常";
                            }
                            row.createCell(rowV++).setCellValue((String) ObjectUtils.defaultIfNull(cardUseStatusName, ""));
                            row.createCell(rowV++).setCellValue((model.getBindCardTime() != null) ? sdt.format(model.getBindCardTime()) : "");
                            List<ExtendPropertyValueVO> extendPropertyList = model.getExtendPropertyList();
                            // For each configured property code, in header order, the first
                            // matching value fills the cell, and a blank cell is written when none
                            // matches, so the columns stay aligned. A null list writes no
                            // extension cells at all.
                            if (extendPropertyList != null) {
                                for (int i = 0; i < propertyCodeList.size(); i++) {
                                    for (int j = 0; j < extendPropertyList.size(); j++) {
                                        ExtendPropertyValueVO vo = extendPropertyList.get(j);
                                        if (propertyCodeList.get(i).equals(vo.getPropertyCode())) {
                                            //判断是否为日期类型
                                            String propertyValue = vo.getPropertyValue();
                                            // Values in that timestamp form keep only their first
                                            // 10 characters, the yyyy-MM-dd part.
                                            if (DateUtil.isDateString(propertyValue, "yyyy-MM-dd'T'HH:mm:ss.SSS+0800")) {
                                                row.createCell(rowV++).setCellValue(propertyValue.substring(0, 10));
                                            } else {
                                                row.createCell(rowV++).setCellValue(propertyValue);
                                            }
                                            break;
                                        }
                                        //没有匹配的扩展字段时写入空单元格
                                        if (j == extendPropertyList.size() - 1) {
                                            row.createCell(rowV++).setCellValue("");
                                        }
                                    }
                                }
                            }
                        }
                    }, sort, membersInfoSearchVo);
                } catch (Exception e) {
                    log.info("会员信息导出报错 : {}", ExceptionUtils.getStackTrace(e));
                }

            });
            // Progress is polled once a second under the task id: a negative value marks failure,
            // exactly 1 marks completion, anything else is stored as a percentage. The loop ends
            // only on failure, completion or an exception.
            CacheThreadFactory.cacheThread().execute(() -> {
                OutputStream out = null;
                ByteArrayInputStream in = null;
                try {
                    while (true) {
                        //获取导出进度
                        BigDecimal process = StreamingExportExcelPageInfoUtil.getExportPercentageProcess(taskId);
                        // Failure sets status -1 and stops polling without building a file.
                        if (process.compareTo(new BigDecimal(0)) < 0) {
                            //文件处理失败
                            fileTaskPo.setFileStatus(-1L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // compareTo ignores scale, so 1.00 also counts as complete.
                        if (process.compareTo(new BigDecimal(1)) == 0) {
                            //文件处理完毕
                            fileTaskPo.setFileStatus(99L);
                            fileTaskServiceRpc.update(fileTaskPo);
                            //导出
                            out = new ByteArrayOutputStream();
                            // The whole zip is built in memory before upload, so its size grows
                            // with the row count.
                            test.exprotToZipOutputStream(out, FileNameUtil.getBaseMemberInfoExcelFileName(), FileNameUtil.getFileName("会员基本信息导出", ".zip"));
                            in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                            //上传到七牛云
                            String qiniuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("(" + fileTaskPo.getSysCompanyId() + ")" + "会员基本信息导出", ".zip"));
                            //修改状态
                            fileTaskPo.setFileStatus(100L);
                            // The uploaded file's address is stored on the task together with
                            // status 100.
                            fileTaskPo.setFileUnl(qiniuUrl);
                            fileTaskServiceRpc.update(fileTaskPo);
                            break;
                        }
                        // Progress is stored as a whole percentage, e.g. 0.437 becomes 43;
                        // longValue drops the fraction.
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        //修改状态
                        fileTaskServiceRpc.update(fileTaskPo);
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any error while polling, zipping or uploading marks the task failed with -1.
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    log.info("会员信息导出报错1 : {}", ExceptionUtils.getStackTrace(e));
                } finally {
                    // Streams are closed separately so a failure closing one still lets the other
                    // be closed.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            log.info("会员信息导出报错2 : {}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            log.info("会员信息导出报错3 : {}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                }
            });
        }
        // This is the rpc response from task creation, not the export result; the file status is
        // tracked through the task updates.
        return response;
    }

}
