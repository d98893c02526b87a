/*
 * Serves queries and Excel exports of non-member-sale orders, whose data comes from an external
 * big-data center reached over RestTemplate. page forwards a single query scoped to the current
 * user's company and brand. export checks the total with a one-row query, registers a file task
 * over RPC, then starts two pooled threads that share the task id. One thread fills a
 * StreamingExportExcelUtil through a reflective handle to selectListByVo. The other polls progress
 * for the task id, reports it to the file task, and on completion zips the workbook, uploads it
 * with QiNiuUtil and stores the returned URL. All remote calls go through callOfMemberNotSell.
 */
package com.quatatec.members.service.services.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.facade.models.bitdatacenter.BitDataCenterResBasicDto;
import com.quatatec.members.facade.models.bitdatacenter.IBigDataCenterBaseReqVo;
import com.quatatec.members.facade.models.bitdatacenter.param.MemberNotSellReqDto;
import com.quatatec.members.facade.models.bitdatacenter.vo.BitDataCenterData;
import com.quatatec.members.facade.models.bitdatacenter.vo.MemberNotSellVo;
import com.quatatec.members.facade.service.inner.MemberNotSellService;
import com.quatatec.members.facade.vo.MemberNotSellReqVo;
import com.quatatec.members.service.tools.BigDataCenterUtil;
import com.quatatec.members.service.tools.CacheThreadFactory;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.ResponseUtil;
import com.quatatec.members.service.tools.excel.StreamingExportExcelUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * @Description 非会销订单查询
 */
@Service
public class MemberNotSellServiceImpl implements MemberNotSellService {

    private static final Logger log = LoggerFactory.getLogger(MemberNotSellServiceImpl.class);

    /**
     * Endpoint path handed to BigDataCenterUtil.call for every request in this class.
     */
    public static String methodName = "menDale/getStatement";
    /** 导出限制条数 */
    public static final int EXPORT_MAX_LIMIT = 50000;

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private FileTaskServiceRpc fileTaskServiceRpc;

    @Override
    public ResponseData<JSONObject> page(MemberNotSellReqVo reqVo, SysAccountPO currentUser) {
        MemberNotSellReqDto reqDto = new MemberNotSellReqDto();
        BeanUtils.copyProperties(reqVo, reqDto);
        // Company and brand always come from the current user, overriding any values copied from
        // reqVo.
        reqDto.setSysCompanyId(currentUser.getSysCompanyId());
        reqDto.setBrandId(currentUser.getBrandId());
        BitDataCenterResBasicDto resDto = this.callOfMemberNotSell(restTemplate, reqDto);
        // A failed remote call, including a converted RestClientException, returns a failed
        // response that carries the remote or timeout message and null data.
        if (resDto.isSucc()) {
            return ResponseUtil.getSuccessData(resDto.getData());
        }
        return ResponseUtil.getFailedData(null, resDto.getMessage());
    }

    @Override
    public void export(MemberNotSellReqVo reqVo, SysAccountPO currentUser) {
        MemberNotSellReqDto reqDto = new MemberNotSellReqDto();
        BeanUtils.copyProperties(reqVo, reqDto);
        // A page of size one is enough to read the total count without fetching the rows
        // themselves.
        reqDto.setPageNumber(1);
        reqDto.setPageSize(1);
        reqDto.setSysCompanyId(currentUser.getSysCompanyId());
        reqDto.setBrandId(currentUser.getBrandId());
        BitDataCenterResBasicDto<BitDataCenterData<MemberNotSellVo>> res = this.callOfMemberNotSell(restTemplate, reqDto);
        // Spring's Assert throws IllegalArgumentException with the given message, so a failed
        // call, an empty result or more than EXPORT_MAX_LIMIT rows stops the export before any
        // file task is created.
        Assert.isTrue(res.isSucc(), res.getMessage());
        long count = res.getData().getTotal();
        log.info("导出非会销订单,查询条件:{}", JSONObject.toJSONString(reqDto));
        Assert.isTrue(count > 0, "内容为空,无需导出");
        Assert.isTrue(count <= EXPORT_MAX_LIMIT, "导出不能超过5万条数据，请缩小范围再导出");
        //设置线程执行结果导出
        Long taskId = Long.valueOf(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", ""));
        FileTaskPo fileTaskPo = new FileTaskPo();
        fileTaskPo.setTaskId(taskId);
        fileTaskPo.setFileId(taskId.toString());
        fileTaskPo.setTaskTypeCode(count + "条");
        fileTaskPo.setTaskName("导出非会销订单信息");
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        // Status 0 marks a newly created task; the monitor thread later writes percentages, 99
        // while packaging, 100 with the URL, or -1 on failure.
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setValid(Boolean.TRUE);
        fileTaskServiceRpc.addFileTask(fileTaskPo);

        // The expected row count is passed in. setExportProcessId ties this util's progress to
        // taskId, which the monitor thread reads through the static getExportPercentageProcess.
        StreamingExportExcelUtil<MemberNotSellVo> exportExcelUtil = new StreamingExportExcelUtil<>(count);
        exportExcelUtil.setExportProcessId(taskId);
        // 开始一个线程去获取查询结果集
        CacheThreadFactory.cacheThread().execute(() -> {
            try {
                // selectListByVo must stay public with exactly these parameter types, since
                // getMethod finds only public methods; otherwise NoSuchMethodException is thrown
                // and lands in the catch below.
                Method method = this.getClass().getMethod("selectListByVo", MemberNotSellReqDto.class, Long.class, Long.class);
                exportExcelUtil.read("memberNotSellServiceImpl", method, (model, row) -> {
                    Cell cell0 = row.createCell(0);
                    Cell cell1 = row.createCell(1);
                    Cell cell2 = row.createCell(2);
                    Cell cell3 = row.createCell(3);
                    Cell cell4 = row.createCell(4);
                    Cell cell5 = row.createCell(5);
                    Cell cell6 = row.createCell(6);
                    Cell cell7 = row.createCell(7);
                    Cell cell8 = row.createCell(8);
                    Cell cell9 = row.createCell(9);
                    Cell cell10 = row.createCell(10);

                    // Row 0 receives the eleven column headers; every other row is filled from the
                    // model, with blank or null fields written as empty strings.
                    if (row.getRowNum() == 0) {
                        cell0.setCellValue("下单时间");
                        cell1.setCellValue("支付时间");
                        cell2.setCellValue("订单号");
                        cell3.setCellValue("导购");
                        cell4.setCellValue("订单消费门店");
                        cell5.setCellValue("消费门店编码");
                        cell6.setCellValue("总额");
                        cell7.setCellValue("商品总数");
                        cell8.setCellValue("积分");
                        cell9.setCellValue("礼券");
                        cell10.setCellValue("支付金额");
                    } else {
                        cell0.setCellValue(StringUtils.defaultIfBlank(model.getPlaceOrderTime(),""));
                        cell1.setCellValue(StringUtils.defaultIfBlank(model.getPayTime(),""));
                        cell2.setCellValue(StringUtils.defaultIfBlank(model.getOrderNo(),""));
                        cell3.setCellValue(StringUtils.defaultIfBlank(model.getGuideName(),""));
                        cell4.setCellValue(StringUtils.defaultIfBlank(model.getServiceStoreName(),""));
                        cell5.setCellValue(StringUtils.defaultIfBlank(model.getServiceStoreCode(),""));
                        cell6.setCellValue(StringUtils.defaultIfBlank(model.getTradeAmount(),""));
                        cell7.setCellValue(StringUtils.defaultIfBlank(model.getProductCount(),""));
                        cell8.setCellValue(StringUtils.defaultIfBlank(model.getUsedIntegral(),""));
                        cell9.setCellValue(StringUtils.defaultIfBlank(model.getCouponMoney(),""));
                        cell10.setCellValue(StringUtils.defaultIfBlank(model.getPayMoney(),""));
                    }
                }, reqDto);
            } catch (Exception e) {
                log.error("非会销订单导出_异常,taskId:{},异常信息{}",  taskId, ExceptionUtils.getStackTrace(e));
                // A failure in the reading thread marks the task -1 here; the monitor thread
                // itself reads only the progress value for taskId.
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
            }

        });
        //循环检测上述线程执行结果,并执行下一步操作
        CacheThreadFactory.cacheThread().execute(() -> {
            OutputStream out = null;
            ByteArrayInputStream in = null;
            try {
                BigDecimal process = null;
                while (true) {
                    process = StreamingExportExcelUtil.getExportPercentageProcess(taskId);
                    // A negative progress value ends the loop as a failure.
                    if (process.compareTo(new BigDecimal(0)) < 0) {
                        fileTaskPo.setFileStatus(-1L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    } else if (process.compareTo(new BigDecimal(1)) == 0) {
                        fileTaskPo.setFileStatus(99L);
                        fileTaskServiceRpc.update(fileTaskPo);
                        // The zip is built fully in memory and then re-read as an input stream for
                        // the upload, so the whole archive is held in memory at once.
                        out = new ByteArrayOutputStream();
                        exportExcelUtil.exprotToZipOutputStream(out,FileNameUtil.getMemberNotSellFileName(),FileNameUtil.getFileName("非会销订单导出", ".zip"));
                        in = new ByteArrayInputStream(((ByteArrayOutputStream) out).toByteArray());
                        String qiNiuUrl = QiNiuUtil.upload(in, FileNameUtil.getFileName("非会销订单导出", ".zip"));
                        log.info("qiNiuUrl:{}",qiNiuUrl);
                        fileTaskPo.setFileStatus(100L);
                        fileTaskPo.setFileUnl(qiNiuUrl);
                        fileTaskServiceRpc.update(fileTaskPo);
                        break;
                    } else {
                        // Intermediate progress is stored as a whole percentage; for example,
                        // 0.375 becomes 37 because longValue truncates. The loop then waits one
                        // second before polling again.
                        fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                        fileTaskServiceRpc.update(fileTaskPo);
                        Thread.sleep(1000);
                    }
                }
            } catch (Exception e) {
                // Any exception here, including an interrupted sleep or a failed upload, marks the
                // task -1.
                fileTaskPo.setFileStatus(-1L);
                fileTaskServiceRpc.update(fileTaskPo);
                log.error("exportMemberNotSell", e);
            } finally {
                // Each stream is closed in its own try, so a failure while closing one still lets
                // the other close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        log.error("exportMemberNotSell close inputStream", e);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        log.error("exportMemberNotSell close outputStream", e);
                    }
                }
            }

        });

    }

    /**
     * 根据前端入参查询出结果集
     */
    public List<MemberNotSellVo> selectListByVo(MemberNotSellReqDto reqDto, Long beginNum, Long endNum) {

        // Pages hold 1000 rows: beginNum 0 maps to page 1 and beginNum 1000 maps to page 2. The
        // paging fields are written into the passed request object itself before the call.
        int pageNumber = (int) Math.ceil((beginNum / 1000.0)) + 1;
        reqDto.setPageNumber(pageNumber);
        reqDto.setPageSize(1000);

        BitDataCenterResBasicDto<BitDataCenterData<MemberNotSellVo>> res = this.callOfMemberNotSell(restTemplate, reqDto);
        // A failed page throws IllegalArgumentException carrying the remote message.
        Assert.isTrue(res.isSucc(), res.getMessage());
        return res.getData().getList();
    }

    public static BitDataCenterResBasicDto<BitDataCenterData<MemberNotSellVo>> callOfMemberNotSell(RestTemplate restTemplate,
                                                                                                   IBigDataCenterBaseReqVo reqVo) {
        try {
            // BigDataCenterUtil.call returns the raw response text. The TypeReference lets
            // fastjson parse that text with the nested generic types intact.
            String resStr = BigDataCenterUtil.call(restTemplate, methodName, reqVo);

            BitDataCenterResBasicDto resDto = JSON.parseObject(resStr,
                    new TypeReference<BitDataCenterResBasicDto<BitDataCenterData<MemberNotSellVo>>>() {
                    });
            return resDto;
        } catch (RestClientException e) {
            log.error("call bigDataCenter err ={}", e);
            String errMsg = e.getMessage();
            if (e.getMessage().contains("504")) {
                errMsg = BitDataCenterResBasicDto.FAIL_MSG_504;
            }
            return BitDataCenterResBasicDto.fail(errMsg);
        }
    }
}
