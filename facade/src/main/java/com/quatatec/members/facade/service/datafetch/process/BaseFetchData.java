/*
 * Template for turning a message string into a stored record: dataFetch converts the message to a
 * bean, runs two checks, builds the record, then inserts it or updates the stored one. Subclasses
 * supply every step through the abstract methods, which dataFetch calls in a fixed order.
 * Exceptions are logged and swallowed, so callers get no failure signal.
 */
package com.quatatec.members.facade.service.datafetch.process;

import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DuplicateKeyException;

public abstract class BaseFetchData<T, V> {

    private static final Logger log = LoggerFactory.getLogger(BaseFetchData.class);

    /**
     * Final, so subclasses cannot reorder the steps; topic is passed through to each step that
     * takes it.
     */
    public final void dataFetch(String message, String topic) {
        try {
            log.info("enter MemberDataFetch messageBody:{} " + message);
            T bean = messageToBean(message);
            log.info("转换对象后========{}", bean);
            if (bean == null) {
                log.error("类转换异常,对象为null!");
                return;
            }
            ResponseData messageResponseData = verifyMessage(bean, topic);
            log.info("验证是否被消费，结果为{}", messageResponseData.getCode());

            // A FAILED code from verifyMessage stops processing silently; any other code
            // continues.
            if (SysResponseEnum.FAILED.getCode() == messageResponseData.getCode()) {
                return;
            }

            ResponseData<V> responseData = paramValidation(bean, topic);
            if (SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                log.info("验证非空字段出错!");
                log.error(responseData.getMessage());
                return;
            }
            V newObj = responseData.getData();
            // A passing validation with null data also means there is nothing to store.
            if (newObj == null) {
                return;
            }
            // Null selects insert; a non-null result is passed to the update as the stored
            // version.
            V original = messageIsExist(bean);
            log.info("判断是否存在该记录，存在为true，不存在为false：{}", original != null? true: false );
            if (original == null) {
                // 不存在对应记录，插入
                try {
                    insertData(newObj, topic);
                } catch(DuplicateKeyException e) {
                    // 并发插入导致主键冲突，重新查询后按异常更新处理
                    original = messageIsExist(bean);
                    // original can still be null here if the second lookup finds nothing, so the
                    // subclass must handle it.
                    abnormalUpdateData(newObj, original, topic, bean);
                } catch (Exception e) {
                    // Other insert failures are only logged, not retried.
                    log.error("error:{}", e);
                }
            } else {
                //存在数据，更新
                updateData(newObj, original, topic);
            }
        } catch (Exception e) {
            log.error("error:{}", e);
        }
    }

    public abstract T messageToBean(String message);
    public abstract ResponseData verifyMessage(T bean, String topic);
    public abstract ResponseData<V> paramValidation(T bean, String topic);
    public abstract V messageIsExist(T bean);
    /**
     * dataFetch ignores the int results of all three write methods.
     */
    public abstract int insertData(V newObj, String topic);
    public abstract int updateData(V newObj, V original, String topic);
    public abstract int abnormalUpdateData(V newObj, V original, String topic, T bean);
}
