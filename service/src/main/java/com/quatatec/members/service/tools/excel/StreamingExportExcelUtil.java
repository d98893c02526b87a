/*
 * Call order is: construct with the total, setExportProcessId, then read on the writing thread,
 * then exprotToZipOutputStream once. Progress lives in two static maps keyed by export id and
 * shared across instances. This lets another thread, such as ExportExcelUtil.waitAndUpload, poll
 * while read writes. The workbook streams rows to temporary files, which a successful zip write,
 * or a failed read, disposes.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.members.service.tools.SpringContextHolder;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.NonNull;
import org.springframework.lang.Nullable;
import org.springframework.util.ReflectionUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 分段查询数据写入流式 xlsx: 查询方法的参数为调用方给的参数再加 (Long 起始行, Long 条数), 返回 List.
 * 每个 sheet 最多 maxNumExcelSheetRow 行(不含标题行), 在调用线程里按顺序逐段读取, 最多读 totalNumData 条.
 * 进度按导出 id 记在静态表里, 任何线程都可用 getExportPercentageProcess 轮询; 失败时进度为 -1.
 * 一个实例只服务一次导出.
 */
public class StreamingExportExcelUtil<T> {

    private static final Logger log = LoggerFactory.getLogger(StreamingExportExcelUtil.class);

    /**
     * Total rows per export id; getExportPercentageProcess uses it as the divisor.
     */
    private static final Map<Object, Long> totalMap = new ConcurrentHashMap<>();
    /**
     * Rows written so far per export id. A value of -1 marks failure.
     */
    private static final Map<Object, AtomicLong> progressMap = new ConcurrentHashMap<>();

    private final int maxNumExcelSheetRow = 1000000;
    private final int perReadNum = 1000;
    private final Long totalNumData;
    /** 内存中只保留 10 行, 其余写到临时文件 */
    private final SXSSFWorkbook wb = new SXSSFWorkbook(10);
    /**
     * While null, read counts progress only in a local counter that no poller can see.
     */
    private Object exportProcessId;

    /**
     * @param totalNumData 要导出的总条数
     */
    public StreamingExportExcelUtil(Long totalNumData) {
        this.totalNumData = totalNumData;
    }

    /** 设置导出进度 id, 并把该 id 的进度置为 0 */
    public void setExportProcessId(Object exportProcessId) {
        this.exportProcessId = exportProcessId;
        totalMap.put(exportProcessId, totalNumData);
        progressMap.put(exportProcessId, new AtomicLong(0));
    }

    /**
     * 已完成比例, 向下取两位小数; 总数为 0 或导出失败时为 -1, id 未登记时为 null.
     */
    public static BigDecimal getExportPercentageProcess(Object exportProcessId) {
        AtomicLong al = progressMap.get(exportProcessId);
        if (al == null) {
            return null;
        }
        // A missing or zero total yields -1, which pollers treat as failure rather than dividing
        // by zero.
        long total = totalMap.getOrDefault(exportProcessId, 0L);
        if (total == 0L || al.get() < 0) {
            return new BigDecimal(-1);
        }
        // Truncates to two places: 1234 of 2500 gives 0.49, and a finished read gives 1.00.
        return new BigDecimal(al.get()).divide(new BigDecimal(total), 2, RoundingMode.DOWN);
    }

    /**
     * 分段调用查询方法并写入 Excel. 每个 sheet 第 0 行是标题: 回调先收到 null 数据写标题, 再逐条写数据行.
     *
     * @param beanName 查询服务的 bean 名称
     * @param method   查询方法, 最后两个参数为 (Long 起始行, Long 条数), 返回 List
     * @param callback 每条数据如何写入一行
     * @param args     查询方法前面的参数
     */
    @SuppressWarnings("unchecked")
    public void read(String beanName, Method method, StreamingCallBack<T> callback, Object... args) throws Exception {
        // Reuses the registered counter, so each row written is visible to pollers at once.
        AtomicLong progress = exportProcessId == null ? new AtomicLong(0) : progressMap.computeIfAbsent(exportProcessId, k -> new AtomicLong(0));
        try {
            Object bean = SpringContextHolder.getBean(beanName);
            // Extends the caller's arguments by two slots: (a, b) becomes (a, b, offset, count),
            // filled per batch.
            Object[] realArgs = Arrays.copyOf(args == null ? new Object[0] : args, (args == null ? 0 : args.length) + 2, Object[].class);
            long offset = 0;
            Sheet sheet = null;
            int sheetRow = 0;
            while (offset < totalNumData) {
                realArgs[realArgs.length - 2] = offset;
                // With a total of 2500, the batches are (0, 1000), (1000, 1000) and (2000, 500).
                realArgs[realArgs.length - 1] = Math.min(perReadNum, totalNumData - offset);
                List<T> dataList = (List<T>) ReflectionUtils.invokeMethod(method, bean, realArgs);
                // An empty or null batch ends the export early, before the total is reached.
                if (dataList == null || dataList.isEmpty()) {
                    break;
                }
                for (T t : dataList) {
                    if (t == null) {
                        // Null items are skipped and neither take a row nor count toward progress.
                        continue;
                    }
                    // Opens the first sheet, or a new one after 1,000,000 data rows. The callback
                    // gets null data to write the header in row 0.
                    if (sheet == null || sheetRow >= maxNumExcelSheetRow) {
                        sheet = wb.createSheet("sheet" + wb.getNumberOfSheets());
                        callback.onCompletion(null, sheet.createRow(0));
                        sheetRow = 0;
                    }
                    // Pre-increment puts the first data row at row 1, below the header.
                    callback.onCompletion(t, sheet.createRow(++sheetRow));
                    progress.incrementAndGet();
                }
                // Advances by the batch size asked for, not by the rows returned.
                offset += perReadNum;
            }
            if (sheet == null) {
                // With no data at all, the file still gets one sheet with its header row.
                callback.onCompletion(null, wb.createSheet("sheet0").createRow(0));
            }
            if (exportProcessId != null) {
                totalMap.put(exportProcessId, totalNumData);
                // Sets progress to the total so polls read 1.00 and uploading starts, even when
                // fewer rows came back.
                progressMap.put(exportProcessId, new AtomicLong(totalNumData));
            }
        } catch (Exception e) {
            log.error("导出发生异常 {}", ExceptionUtils.getStackTrace(e));
            if (exportProcessId != null) {
                // Progress -1 makes getExportPercentageProcess return -1, which marks the task
                // failed.
                progressMap.put(exportProcessId, new AtomicLong(-1));
            }
            wb.dispose();
            // The workbook is already disposed, so it cannot be zipped after a failed read.
            throw e;
        }
    }

    /**
     * 工作簿作为唯一的 zip 条目写出; 写出后临时文件被删除, 不能再写第二次.
     */
    public void exprotToZipOutputStream(OutputStream os, @NonNull String zipEntryName, @Nullable String comment) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(os);
        zipOut.putNextEntry(new ZipEntry(zipEntryName));
        zipOut.setComment(comment);
        // write 会关闭 zipOut, zip 随之写完
        wb.write(zipOut);
        wb.dispose();
    }
}
