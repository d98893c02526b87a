/*
 * Holds one logged message-consumption failure stored in t_mbr_fetch_error_log: the topic and
 * topic name, business scenario and key, raw message body, error type and message, and the name of
 * an empty field. Unlike the other models it does not extend BaseModel, so it declares its own
 * createDate next to businessDate, the error time.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Lombok generates the accessors, equals, hashCode and toString. The Swagger docs show fieldName
 * as nullField, but the accessors still use fieldName.
 */
@Data
@Table(name = "t_mbr_fetch_error_log")
public class FetchErrorLogModel implements Serializable {

    /**
     * A fixed id keeps instances serialized earlier readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1268029050238292802L;

    /**主键id*/
    @Id
    @ApiModelProperty(value = "主键id", name = "mbrErrorLogId", required = false, example = "主键id")
    private Long mbrErrorLogId;

    /**业务场景*/
    @ApiModelProperty(value = "业务场景", name = "businessWay", required = false, example = "业务场景")
    private String businessWay;

    /**业务key*/
    @ApiModelProperty(value = "业务key", name = "businessKey", required = false, example = "业务key")
    private String businessKey;

    /**消息体*/
    @ApiModelProperty(value = "消息体", name = "messageBody", required = false, example = "消息体")
    private String messageBody;

    /**错误类型*/
    @ApiModelProperty(value = "错误类型", name = "errorType", required = false, example = "错误类型")
    private String errorType;

    /**空字段*/
    @ApiModelProperty(value = "空字段", name = "nullField", required = false, example = "空字段")
    private String fieldName;

    /**错误时间*/
    @ApiModelProperty(value = "错误时间", name = "businessDate", required = false, example = "错误时间")
    private Date businessDate;

    /**消费主题*/
    @ApiModelProperty(value = "消费主题", name = "topic", required = false, example = "topic")
    private String topic;

    /**消费主题名称*/
    @ApiModelProperty(value = "消费主题名称", name = "topicType", required = false, example = "topicType")
    private String topicType;

    /**错误信息*/
    @ApiModelProperty(value = "错误信息", name = "errorMsg", required = false, example = "错误信息")
    private String errorMsg;

    /**创建时间*/
    @ApiModelProperty(value = "创建时间", name = "createDate", required = false, example = "创建时间")
    private Date createDate;
}
