/*
 * Callback contract that fills one newly created spreadsheet row from one list item.
 */
package com.quatatec.members.service.tools.excel;

import org.apache.poi.ss.usermodel.Row;

public interface CommonImportExcelCallBack<T> {


    /**
     * 每完成一行回调函数
     */
    void onCompletion(Row row, T t);
}
