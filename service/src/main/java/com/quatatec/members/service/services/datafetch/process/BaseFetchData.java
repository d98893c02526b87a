package com.quatatec.members.service.services.datafetch.process;

import com.quatatec.members.facade.exception.MemberFetchNotExistException;
import com.quatatec.members.service.tools.FetchDataLogId;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;

/**
 * @description 消费基类
 */
public abstract class BaseFetchData<T, V> {

    private static final Logger log = LoggerFactory.getLogger(BaseFetchData.class);

    /**
     * 数据拉取流程
     *
     * @param message 当前消息
     * @param topic   消息topic
     */
    public final void dataFetch(String message, String topic) {
        // Every message goes through these steps in order: convert, filter, validate, then insert
        // or update. Each early return drops the message without error. Only
        // MemberFetchNotExistException and database failures (DataAccessException) reach the
        // caller, so the message can be delivered again; any other exception is logged and
        // swallowed.
        try {
            log.info("{} enter dataFetch messageBody : {} ", FetchDataLogId.getId(), message);

            // 消息字符串逆转换为消息类
            T t = messageToBean(message);
            if (t == null) {
                log.error("{}:\u7c7b\u8f6c\u6362\u5f02\u5e38,\u5bf9\u8c61\u4e3anull!", FetchDataLogId.getId());
                return;
            }

            // 验证消息是否被消费(业务逻辑是否需要该条消息)
            ResponseData messageResponseData = this.verifyMessage(t, topic);
            log.info("{}:\u9a8c\u8bc1\u662f\u5426\u88ab\u6d88\u8d39\uff0c\u7ed3\u679c\u4e3a{}", FetchDataLogId.getId(), messageResponseData.getCode());

            // A FAILED code here means this consumer does not need the message, so it is skipped
            // quietly.
            if (SysResponseEnum.FAILED.getCode() == messageResponseData.getCode()) {
                return;
            }

            // 业务非空字段校验
            ResponseData<V> responseData = this.paramValidation(t, topic);

            if (SysResponseEnum.FAILED.getCode() == responseData.getCode()) {
                log.info("{}:\u9a8c\u8bc1\u975e\u7a7a\u5b57\u6bb5\u51fa\u9519!", FetchDataLogId.getId());
                log.info("{}:{}", FetchDataLogId.getId(), responseData.getMessage());
                return;
            }

            //如果验证类返回正确结果,则返回验证过的javaBean
            V newObj = responseData.getData();

            // A successful validation that carries no data is also treated as nothing to write.
            if (newObj == null) {
                return;
            }

            // 消息是否存在
            V original = this.messageIsExist(t);

            // 根据消息数据进行增加或更新操作
            if (original == null) {
                // The existence check and the insert are separate steps, so another writer can
                // insert the same key between them. A DuplicateKeyException from the unique index
                // is handled by re-reading the row and passing it to abnormalUpdateData instead of
                // dropping the message.
                try {
                    this.insertData(newObj, topic);
                } catch (DuplicateKeyException e) {
                    log.error(FetchDataLogId.getId() + " insertData DuplicateKeyException error : " + e.getMessage(), e);
                    original = this.messageIsExist(t);
                    this.abnormalUpdateData(newObj, original, topic, t);
                } catch (Exception e) {
                    // Other insert failures are logged and passed on to the catch blocks below.
                    log.error(FetchDataLogId.getId() + " insertData Exception error : " + e.getMessage(), e);
                    throw e;
                }
            } else {
                this.updateData(newObj, original, topic);
            }
        } catch (MemberFetchNotExistException | DataAccessException e) {
            log.error(FetchDataLogId.getId() + " dataFetch error : " + e.getMessage(), e);
            // These are rethrown after logging, so they are the only exceptions that leave dataFetch.
            throw e;
        } catch (Exception e) {
            log.error(FetchDataLogId.getId() + " dataFetch error : " + e.getMessage(), e);
        } finally {
            // This runs on every exit path, including the early returns and the rethrow.
            FetchDataLogId.destroy();
        }
    }

    /**
     * 当前消息转换为消息实体类
     *
     * @param messageBody 当前消息
     * @return 消息实体
     */
    public abstract T messageToBean(String messageBody);

    /**
     * 接受到消息后是否符合当前业务逻辑(当前业务逻辑是否需要该条消息)
     *
     * @param dataInfo 消息实体
     * @param topic    消息topic
     * @return 结果码为失败时不消费该消息
     */
    public abstract ResponseData verifyMessage(T dataInfo, String topic);

    /**
     * 对数据类非空字段值进行处理
     *
     * @param dataInfo 消息实体类
     * @param topic    消息topic
     * @return 成功，传递消息类，否则传递null
     */
    public abstract ResponseData<V> paramValidation(T dataInfo, String topic);

    /**
     * 检查消息在数据库中是否存在
     *
     * @param dataInfo 消息实体类
     * @return 符合消息类标识的数据库数据(V)，如果不存在则返回null值
     */
    public abstract V messageIsExist(T dataInfo);

    /**
     * 插入数据
     *
     * @param newObj 拉取类
     * @param topic  消息topic
     * @return 影响条数
     */
    public abstract int insertData(V newObj, String topic);

    /**
     * 更新数据
     *
     * @param newObj 拉取类
     * @param last   原始类
     * @param topic  消息topic
     * @return 影响条数
     */
    public abstract int updateData(V newObj, V last, String topic);

    /**
     * 唯一索引校验后，对数据进行处理的异常处理方法
     *
     * @param newObj   拉取类
     * @param original 数据库的值
     * @param topic    消息topic
     * @param dataInfo 消息实体类
     * @return 影响条数
     */
    public abstract int abnormalUpdateData(V newObj, V original, String topic, T dataInfo);

    /**
     * 打印fetch失败日志
     */
    protected final void printErrorLog(String messsage) {
        log.info("{} fetch fail message : {}", FetchDataLogId.getId(), messsage);
    }

    /**
     * 打印fetch成功日志
     */
    protected final void printSuccessLog() {
        log.info("{} fetch success", FetchDataLogId.getId());
    }
}
