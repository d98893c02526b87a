/*
 * Builds an in-memory spreadsheet in the binary xls or the XML xlsx format and writes it to a
 * stream. Callers add sheets and styles, then write fills rows from a list by handing each item
 * and its new row to a callback. The constructor fixes the format, and sheets must come from
 * createSheet before they are passed to write.
 */
package com.quatatec.members.service.tools.excel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class CommonImportExcelUtil {

    private Workbook wb = null;


    /**
     * Only the exact lowercase strings "xls" and "xlsx" are accepted; "XLSX" or null throws.
     */
    public CommonImportExcelUtil(String type) throws Exception {
        if ("xls".equals(type)) {
            wb = new HSSFWorkbook();
        } else if ("xlsx".equals(type)) {
            wb = new XSSFWorkbook();
        } else {
            throw new Exception("导出的文件必须为xls或xlsx");
        }
    }

    /**
     * 创建sheet
     *
     * @param sheetName
     * @return
     */
    public Sheet createSheet(String sheetName) {
        return wb.createSheet(sheetName);
    }

    public CellStyle createCellStyle() {
        return wb.createCellStyle();
    }

    /**
     * Item i goes to row beginRow + i, so beginRow 4 with four items fills rows 4 to 7. An empty
     * list creates no rows, and the callback decides every cell.
     */
    public <T> void write(int beginRow, List<T> list, Sheet sheet, CommonImportExcelCallBack<T> call) throws Exception {
        if (list == null) {
            throw new Exception("list 不能为空");
        }
        int count = 0;
        Row row;

        while (count < list.size()) {
            row = sheet.createRow(beginRow + count);
            call.onCompletion(row, list.get(count));
            //设置数据行

            count++;
        }
    }

    /**
     * 导出文件
     */
    public void export(OutputStream os) throws IOException {
        // Writes the whole workbook; the caller owns the stream and must close it.
        this.wb.write(os);
    }

    /**
     * Demo: four three-column rows written from row index 4 of sheet "hello", then saved to a
     * file.
     */
    public static void main(String[] args) throws Exception {
        CommonImportExcelUtil we = new CommonImportExcelUtil("xlsx");
        Sheet sheet = we.createSheet("hello");
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"1", "2", "3"});
        list.add(new String[]{"这是一个人", "2", "3"});
        list.add(new String[]{"1", "呵呵呵额和", "3"});
        list.add(new String[]{"1", "2", "3"});
        we.write(4, list, sheet, (row, str) -> {
            Cell cell = row.createCell(0);
            cell.setCellValue(str[0]);
            Cell cell1 = row.createCell(1);
            cell1.setCellValue(str[1]);
            Cell cell2 = row.createCell(2);
            cell2.setCellValue(str[2]);
        });

        we.export(new FileOutputStream("E://111.xlsx"));

    }


}
