/*
 * Opens a URL, reads the Excel it points to, and returns a reader for it.
 */
package com.quatatec.members.service.tools.excel;

import com.quatatec.members.facade.exception.MemberException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载文件.
 */
public class DownLoadFileUtil {

    /** 下载 url 指向的 Excel 并读入; 下载或解析失败抛 MemberException */
    public static CommonExportExcelUtil urlToExcel(String url) {
        // The stream is closed after the workbook is fully read. A MemberException from parsing
        // passes through unchanged.
        try (InputStream in = new URL(url).openStream()) {
            return new CommonExportExcelUtil(in);
        } catch (IOException e) {
            throw new MemberException("文件下载失败: " + e.getMessage());
        }
    }
}
