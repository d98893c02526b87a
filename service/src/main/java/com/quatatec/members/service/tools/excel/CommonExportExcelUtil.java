/*
 * Reads a whole xls or xlsx workbook into memory once and then walks rows of a chosen sheet. For
 * each present row it passes one array of column texts to the callback. Cells are formatted as
 * they would display, then trimmed, and blanks become null, so callers see either real text or
 * null. read and readNew share readRows and differ only in where the last row comes from.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.members.facade.exception.MemberException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.InputStream;

/**
 * 读取 Excel(xls/xlsx): 每行把指定列的单元格以文本(空单元格为 null)交给回调.
 */
public class CommonExportExcelUtil {

    private final Workbook wb;
    private final DataFormatter formatter = new DataFormatter();

    /** 读入整个工作簿; 不是 Excel 时抛 MemberException */
    public CommonExportExcelUtil(InputStream in) {
        try {
            // WorkbookFactory detects the format from the stream. Any failure, including a stream
            // that is not Excel, becomes MemberException with the cause's message.
            wb = WorkbookFactory.create(in);
        } catch (Exception e) {
            throw new MemberException("文件解析失败: " + e.getMessage());
        }
    }

    public int getNumberOfSheets() {
        return wb.getNumberOfSheets();
    }

    public Sheet getSheetAt(int index) {
        return wb.getSheetAt(index);
    }

    /**
     * 读第 sheetIndex 个 sheet 从 startRow 到最后一行, 每行取 startColumn 到 endColumn(含)列; 不存在的行跳过.
     */
    public void read(int startRow, int startColumn, int endColumn, int sheetIndex, CommonExportCallBack callBack) {
        Sheet sheet = wb.getSheetAt(sheetIndex);
        readRows(sheet, startRow, sheet.getLastRowNum(), startColumn, endColumn, callBack);
    }

    /**
     * 同 read, 但只读到 endRow(含)为止.
     */
    public void readNew(int startRow, int endRow, int startColumn, int endColumn, int sheetIndex, CommonExportCallBack callBack) {
        Sheet sheet = wb.getSheetAt(sheetIndex);
        // The end row is clamped to the sheet's last row, so an endRow past the data stops at the
        // last row.
        readRows(sheet, startRow, Math.min(endRow, sheet.getLastRowNum()), startColumn, endColumn, callBack);
    }

    private void readRows(Sheet sheet, int startRow, int endRow, int startColumn, int endColumn, CommonExportCallBack callBack) {
        for (int r = startRow; r <= endRow; r++) {
            Row row = sheet.getRow(r);
            // Rows that were never created are skipped and give no callback, so the callback count
            // can be smaller than the row span.
            if (row == null) {
                continue;
            }
            // The array covers the inclusive column range. For columns 2 to 5 it has 4 slots, and
            // column 3 goes to index 1.
            Object[] values = new Object[endColumn - startColumn + 1];
            for (int c = startColumn; c <= endColumn; c++) {
                Cell cell = row.getCell(c);
                String text = cell == null ? null : formatter.formatCellValue(cell).trim();
                // Whitespace-only text trims to empty and is stored as null, the same as a missing
                // cell.
                values[c - startColumn] = text == null || text.isEmpty() ? null : text;
            }
            callBack.onRowCompletion(values);
        }
    }
}
