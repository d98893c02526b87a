/*
 * Opens a spreadsheet from a URL, passes every row of its first sheet to an ImportCallBack, and
 * returns how many rows the callback accepted. A sheet whose last and first row numbers differ by
 * more than 50000 is refused before any callback runs. Read failures are printed, not thrown, so
 * the caller only ever sees the count.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.members.facade.exception.MemberException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;

public class StreamImportTableUtil<T> {

    /**
     * 逐行读取第一个sheet并回调，返回回调成功的行数
     */
    public Integer importDataToList(String dataUrl, ImportCallBack<T> importCallBack) {
        Resource url = null;
        InputStream in = null;
        int count=0;
        try {
            url = new UrlResource(dataUrl);
            Iterator<Row> rows = null;
            if (url != null) {
                // 创建poi 工作簿对象

                in = url.getInputStream();
                Workbook wb = WorkbookFactory.create(in);
                Sheet sheet = null;
                if (wb != null) {
                    sheet = wb.getSheetAt(0);
                }
                if (sheet==null){
                    throw new MemberException ("会员分销导入异常!");
                }
                // Measures the span of row numbers, not the populated rows. First row 0 and last
                // row 50001 give 50001, which is refused, and the method then returns that span
                // rather than a callback total.
                int rowNum = sheet.getLastRowNum() - sheet.getFirstRowNum();
                if (rowNum > 50000) {
                    count = rowNum;
                    throw new MemberException("会员分销导入数据超过5W条！");
                }
                if (sheet != null) {
                    rows = sheet.rowIterator();
                }
            }

            if (rows != null) {
                while (rows.hasNext()) {
                    Row row = rows.next();
                    // Every row the iterator yields reaches the callback, the header included;
                    // only results above zero add to the count.
                    int i = importCallBack.onCompletion(row);
                    if (i>0){
                        count++;
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (InvalidFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MemberException e){
            e.printStackTrace();
        } finally {
            // Runs on every path, including when the URL or the workbook could not be opened and
            // in is still null.
            IOUtils.closeQuietly(in);
        }
        return count;
    }
}
