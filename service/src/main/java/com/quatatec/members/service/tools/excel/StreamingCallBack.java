package com.quatatec.members.service.tools.excel;

import org.apache.poi.ss.usermodel.Row;

/**
 * Called first with a null item for the header row, then once per data item with its own row.
 */
public interface StreamingCallBack<T> {


    /**
     * 每完成一行回调函数
     *
     * @param t
     * @param row
     */
    void onCompletion(T t, Row row);
}
