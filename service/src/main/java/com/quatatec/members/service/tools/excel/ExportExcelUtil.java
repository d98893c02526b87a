/*
 * Handles the export task life cycle. judgeCount caps a request, and newFileTask registers a task
 * record through the file-task RPC. A writer then fills an SXSSF workbook, either dataToExcel here
 * or a StreamingExportExcelUtil, while exportAndUpdateTask or exportAndUpdateTaskSimple polls that
 * writer's progress by the task's id. Both public wait methods go through waitAndUpload. It copies
 * progress into the task status, zips the workbook in memory, uploads it and stores the returned
 * address on the task.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.centerstageservice.models.po.FileTaskPo;
import com.quatatec.centerstageservice.rpc.FileTaskServiceRpc;
import com.quatatec.members.service.tools.POIUtil;
import com.quatatec.members.service.tools.QiNiuUtil;
import com.quatatec.members.service.tools.kafka.FileNameUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.utils.tokens.SysAccountPO;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 导出任务: 条数校验、登记文件任务, 以及等写完后把 Excel 打成 zip 上传并回写任务状态
 * (进行中为百分比, 99 打包上传中, 100 完成并带文件地址, -1 失败).
 */
public class ExportExcelUtil<T> {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelUtil.class);

    /** 一次导出的最大条数 */
    public static final long MAX_EXPORT_COUNT = 1000000L;
    /** 每个 sheet 的最大数据行数 */
    private static final int MAX_SHEET_ROWS = 1000000;

    /**
     * Keeps 100 rows per sheet in memory; older rows go to temporary files, which dispose()
     * deletes.
     */
    private final SXSSFWorkbook wb = new SXSSFWorkbook(100);

    /** 条数超过上限时返回正数的失败码, 否则返回成功 */
    public static ResponseData judgeCount(long count) {
        // The limit is inclusive: 1,000,000 rows pass and 1,000,001 fail.
        if (count > MAX_EXPORT_COUNT) {
            return new ResponseData(SysResponseEnum.MODEL_FAILED_VALIDATION.getCode(), "导出数据不能超过" + MAX_EXPORT_COUNT + "条");
        }
        return new ResponseData(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage());
    }

    /** 登记一个导出文件任务, 成功时返回该任务 */
    public static ResponseData<FileTaskPo> newFileTask(long total, String taskName, SysAccountPO currentUser, FileTaskServiceRpc fileTaskServiceRpc) {
        FileTaskPo fileTaskPo = new FileTaskPo();
        // Hashes a random UUID to an int and drops the minus sign, so a hash of -12345 becomes
        // task id 12345.
        fileTaskPo.setTaskId((long) Integer.parseInt(String.valueOf(UUID.randomUUID().hashCode()).replaceAll("-", "")));
        fileTaskPo.setTaskName(taskName);
        // The type code carries the row count as text: 5000 becomes "5000条".
        fileTaskPo.setTaskTypeCode(total + "条");
        fileTaskPo.setFileName(taskName);
        fileTaskPo.setFileType("EXPORT");
        fileTaskPo.setFileStatus(0L);
        fileTaskPo.setValid(true);
        fileTaskPo.setCreateDate(new Date());
        fileTaskPo.setSysCompanyId(currentUser.getSysCompanyId());
        fileTaskPo.setSysBrandId(currentUser.getBrandId());
        fileTaskPo.setCreateUserId(currentUser.getSysAccountId());
        fileTaskPo.setCreateUserName(currentUser.getName());
        ResponseData<String> response = fileTaskServiceRpc.addFileTask(fileTaskPo);
        // A null RPC answer counts as a failure and uses the generic failure message.
        if (response == null || response.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return new ResponseData<>(SysResponseEnum.FAILED.getCode(), response == null ? SysResponseEnum.FAILED.getMessage() : response.getMessage());
        }
        return new ResponseData<>(SysResponseEnum.SUCCESS.getCode(), SysResponseEnum.SUCCESS.getMessage(), fileTaskPo);
    }

    /**
     * 把 dataList 写进工作簿: 每个 sheet 第 0 行为 headers, 之后每个对象一行(由 poiUtil 按字段写);
     * 超过一个 sheet 的行数时续写到下一个 sheet, sheet 名依次取 sheetNames.
     */
    public void dataToExcel(String[] sheetNames, POIUtil<T> poiUtil, String[] headers, List<T> dataList) {
        poiUtil.start(dataList.size());
        try {
            int sheetIndex = 0;
            // The from == 0 test forces one sheet for an empty list, so the file still gets a
            // header row. With 2,500,000 rows, sheets start at offsets 0, 1,000,000 and 2,000,000.
            for (int from = 0; from == 0 || from < dataList.size(); from += MAX_SHEET_ROWS, sheetIndex++) {
                // Sheets beyond the given names are called sheet plus their index; with two names,
                // the third sheet is sheet2.
                String name = sheetIndex < sheetNames.length ? sheetNames[sheetIndex] : "sheet" + sheetIndex;
                Sheet sheet = wb.createSheet(name);
                Row header = sheet.createRow(0);
                for (int i = 0; i < headers.length; i++) {
                    header.createCell(i).setCellValue(headers[i]);
                }
                // Data rows start at row 1, under the header. Each slice holds at most one sheet's
                // worth of rows.
                poiUtil.writeRows(sheet, 1, dataList.subList(from, Math.min(from + MAX_SHEET_ROWS, dataList.size())));
            }
            poiUtil.finish(true);
        } catch (Exception e) {
            log.error("导出写入异常 {}", ExceptionUtils.getStackTrace(e));
            // Exceptions are logged and reported to poiUtil as an unsuccessful finish, not
            // rethrown to the caller.
            poiUtil.finish(false);
        }
    }

    private void exprotToZipOutputStream(OutputStream os, String zipEntryName) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(os);
        zipOut.putNextEntry(new ZipEntry(zipEntryName));
        // write 会关闭 zipOut, zip 随之写完
        wb.write(zipOut);
        // Deletes the workbook's temporary files once the zip is written.
        wb.dispose();
    }

    /** 等 dataToExcel 写完(POIUtil 的进度), 打包上传并回写任务 */
    public static void exportAndUpdateTaskSimple(FileTaskPo fileTaskPo, ExportExcelUtil<?> exportExcelUtil, FileTaskServiceRpc fileTaskServiceRpc, SysAccountPO currentUser, String fileName) {
        try {
            waitAndUpload(fileTaskPo, fileTaskServiceRpc, currentUser, fileName, POIUtil::getExportPercentageProcess,
                    out -> exportExcelUtil.exprotToZipOutputStream(out, FileNameUtil.getFileName(fileName, FileNameUtil.XLSX_SUFFIX)));
        } finally {
            // Runs after waitAndUpload on every path, including an early failure return, so the
            // temporary files are removed.
            exportExcelUtil.wb.dispose();
        }
    }

    /** 等 StreamingExportExcelUtil.read 写完, 打包上传并回写任务 */
    public static void exportAndUpdateTask(FileTaskPo fileTaskPo, StreamingExportExcelUtil<?> exportExcelUtil, FileTaskServiceRpc fileTaskServiceRpc, SysAccountPO currentUser, String fileName) {
        // No dispose here. The streaming util's own zip writer, or its read failure path, disposes
        // its workbook.
        waitAndUpload(fileTaskPo, fileTaskServiceRpc, currentUser, fileName, StreamingExportExcelUtil::getExportPercentageProcess,
                out -> exportExcelUtil.exprotToZipOutputStream(out, FileNameUtil.getFileName(fileName, FileNameUtil.XLSX_SUFFIX), null));
    }

    /**
     * Lets the zip-writing lambdas throw IOException, which java.util.function types cannot.
     */
    private interface ZipWriter {
        void write(OutputStream out) throws IOException;
    }

    private static void waitAndUpload(FileTaskPo fileTaskPo, FileTaskServiceRpc fileTaskServiceRpc, SysAccountPO currentUser, String fileName,
                                      Function<Object, BigDecimal> progress, ZipWriter zipWriter) {
        fileTaskPo.setModifiedUserId(currentUser == null ? null : currentUser.getSysAccountId());
        try {
            while (true) {
                // The progress function is keyed by the task id. A null answer means no progress
                // is registered yet, and the loop keeps polling once a second.
                BigDecimal process = progress.apply(fileTaskPo.getTaskId());
                // A negative value marks a writer failure. The task becomes -1 and nothing is
                // uploaded.
                if (process != null && process.compareTo(BigDecimal.ZERO) < 0) {
                    fileTaskPo.setFileStatus(-1L);
                    fileTaskServiceRpc.update(fileTaskPo);
                    return;
                }
                if (process != null && process.compareTo(BigDecimal.ONE) >= 0) {
                    break;
                }
                if (process != null) {
                    // The fraction becomes a whole percent: 0.37 gives status 37, and 0.999 gives
                    // 99.
                    fileTaskPo.setFileStatus(process.multiply(new BigDecimal(100)).longValue());
                    fileTaskServiceRpc.update(fileTaskPo);
                }
                Thread.sleep(1000);
            }
            // Status 99 marks packing and upload, between the last percent and completion.
            fileTaskPo.setFileStatus(99L);
            fileTaskServiceRpc.update(fileTaskPo);
            // The whole zip is built in memory before the upload call.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            zipWriter.write(out);
            // The uploaded file keeps the given name with the zip suffix; the entry inside it uses
            // the xlsx suffix.
            String url = QiNiuUtil.upload(new ByteArrayInputStream(out.toByteArray()), FileNameUtil.getFileName(fileName, FileNameUtil.ZIP_SUFFIX));
            fileTaskPo.setFileStatus(100L);
            fileTaskPo.setFileUnl(url);
            fileTaskServiceRpc.update(fileTaskPo);
        } catch (Exception e) {
            log.error("{} 导出上传异常 {}", fileName, ExceptionUtils.getStackTrace(e));
            // Restores the interrupt flag swallowed by the catch, so the calling thread still sees
            // the interrupt.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Any failure while waiting, zipping or uploading leaves the task at -1.
            fileTaskPo.setFileStatus(-1L);
            fileTaskServiceRpc.update(fileTaskPo);
        }
    }
}
