/*
 * Writes lists of objects into a POI sheet by reflection and tracks export progress in two static
 * maps shared by every instance. A caller sets an id, calls start with the total, writes rows in
 * one or more writeRows calls, then calls finish. Any thread can poll the static getter in the
 * meantime. Without an id, start, finish and the counting are skipped and only the rows are
 * written.
 */
package com.quatatec.members.service.tools;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 把对象逐行写入 sheet: 一列对应一个字段(按声明顺序, 不含静态字段), 日期写成 yyyy-MM-dd HH:mm:ss.
 * 设置了导出进度 id 时, 进度按 id 记在静态表里, 供 getExportPercentageProcess 轮询; 失败时为 -1.
 */
public class POIUtil<T> {

    /**
     * Holds the total per export id; start overwrites the entry when an id is reused.
     */
    private static final Map<Object, Long> totalMap = new ConcurrentHashMap<>();
    /**
     * AtomicLong lets the writing thread increment while pollers read without locking.
     */
    private static final Map<Object, AtomicLong> progressMap = new ConcurrentHashMap<>();

    private Object exportProcessId;

    public void setExportProcessId(Object exportProcessId) {
        this.exportProcessId = exportProcessId;
    }

    /** 已完成比例(向下取两位小数); 失败为 -1; 尚未开始写为 null */
    public static BigDecimal getExportPercentageProcess(Object exportProcessId) {
        AtomicLong al = progressMap.get(exportProcessId);
        if (al == null) {
            return null;
        }
        // With 50 of 200 rows written the result is 0.25, and with 199 of 200 it is 0.99, since
        // RoundingMode.DOWN never reaches 1 before finish. A total of 0 reads as 1.
        long total = totalMap.getOrDefault(exportProcessId, 0L);
        if (al.get() < 0) {
            return new BigDecimal(-1);
        }
        return total == 0 ? BigDecimal.ONE : new BigDecimal(al.get()).divide(new BigDecimal(total), 2, RoundingMode.DOWN);
    }

    /** 开始写: 登记总条数 */
    public void start(long total) {
        if (exportProcessId != null) {
            totalMap.put(exportProcessId, total);
            progressMap.put(exportProcessId, new AtomicLong(0));
        }
    }

    /** 全部写完(done)或失败 */
    public void finish(boolean done) {
        if (exportProcessId != null) {
            // Replaces the counter rather than changing it. Success sets it to the total, so the
            // poller sees 1.00, and failure stores -1.
            progressMap.put(exportProcessId, new AtomicLong(done ? totalMap.getOrDefault(exportProcessId, 0L) : -1));
        }
    }

    /** 从 beginRow 行起, 每个对象写一行 */
    public void writeRows(Sheet sheet, int beginRow, List<T> dataList) throws IllegalAccessException {
        // A local formatter per call keeps SimpleDateFormat, which is not thread-safe, out of
        // shared state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (T t : dataList) {
            // beginRow advances for every element, so a null object leaves an empty row and still
            // counts toward progress.
            Row row = sheet.createRow(beginRow++);
            if (t != null) {
                int column = 0;
                for (Field field : fields(t.getClass())) {
                    Object value = field.get(t);
                    if (value instanceof Number) {
                        // Every Number, including Integer and BigDecimal, becomes a numeric double
                        // cell.
                        row.createCell(column).setCellValue(((Number) value).doubleValue());
                    } else if (value instanceof Date) {
                        row.createCell(column).setCellValue(sdf.format((Date) value));
                    } else {
                        row.createCell(column).setCellValue(value == null ? "" : value.toString());
                    }
                    column++;
                }
            }
            // Counting only when start has registered the id keeps writeRows usable without start;
            // the counter rises by one per row.
            if (exportProcessId != null && progressMap.containsKey(exportProcessId)) {
                progressMap.get(exportProcessId).incrementAndGet();
            }
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // getDeclaredFields covers only the object's own class, so superclass fields are not
        // exported. setAccessible lets writeRows read private fields.
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
