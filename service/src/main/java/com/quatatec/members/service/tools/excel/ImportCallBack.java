/*
 * Per-row callback for reading a sheet; a positive result counts the row as imported.
 */
package com.quatatec.members.service.tools.excel;

import org.apache.poi.ss.usermodel.Row;

public interface ImportCallBack<T> {
    /**
     * 每访问当前行的回调方法
     *
     * @param row
     */
    int onCompletion(Row row);
}
