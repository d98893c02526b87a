/*
 * Callback contract that is handed each completed row's values as an object array.
 */
package com.quatatec.members.service.tools.excel;

public interface CommonExportCallBack {
    /**
     * 每完成一行回调函数
     *
     * @param row
     */
    void onRowCompletion(Object[] row);
}
