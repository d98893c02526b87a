/*
 * Holds one message-queue exchange as a mutable bean: a business bill reference, the request
 * topic, tag, body and time, the matching response topic, tag, body and time, and a numeric state.
 * Callers fill it through the setters and read it through the getters, and no method checks values
 * or links request to response. Equality, hashing and the text form are all built from the same
 * eleven fields declared here, in the same order, so instances with equal field values compare
 * equal and hash alike regardless of anything inherited from BaseModel.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * Each field carries an ApiModelProperty annotation so Swagger-generated API documentation shows
 * its name and a short description; the annotations play no part in the getters, setters, equals,
 * hashCode or toString below.
 */
public class MQRecordModel extends BaseModel {
    @ApiModelProperty(name = "mbrMqRecordId", value = "主键id")
    private Long mbrMqRecordId;
    @ApiModelProperty(name = "businessBill", value = "业务单号")
    private String businessBill;
    @ApiModelProperty(name = "requestTopic", value = "请求主题")
    private String requestTopic;
    @ApiModelProperty(name = "requestTag", value = "请求标签")
    private String requestTag;
    @ApiModelProperty(name = "requestMessageBody", value = "请求消息体")
    private String requestMessageBody;
    @ApiModelProperty(name = "responseTopic", value = "响应主题")
    private String responseTopic;
    @ApiModelProperty(name = "responseTag", value = "响应标签")
    private String responseTag;
    @ApiModelProperty(name = "responseMessageBody", value = "响应消息体")
    private String responseMessageBody;
    @ApiModelProperty(name = "requestTime", value = "请求时间")
    private Date requestTime;
    @ApiModelProperty(name = "responseTime", value = "响应时间")
    private Date responseTime;
    /**
     * The annotation describes only the values 1 and 2, but setState accepts any Integer including
     * null, and nothing in this class moves the state from one value to another.
     */
    @ApiModelProperty(name = "state", value = "请求状态：1请求成功，2响应成功")
    private Integer state;

    public Long getMbrMqRecordId() {
        return mbrMqRecordId;
    }

    public String getBusinessBill() {
        return businessBill;
    }

    public String getRequestTopic() {
        return requestTopic;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getRequestMessageBody() {
        return requestMessageBody;
    }

    public String getResponseTopic() {
        return responseTopic;
    }

    public String getResponseTag() {
        return responseTag;
    }

    public String getResponseMessageBody() {
        return responseMessageBody;
    }

    public Date getRequestTime() {
        return requestTime;
    }

    public Date getResponseTime() {
        return responseTime;
    }

    public Integer getState() {
        return state;
    }

    public void setMbrMqRecordId(Long mbrMqRecordId) {
        this.mbrMqRecordId = mbrMqRecordId;
    }

    public void setBusinessBill(String businessBill) {
        this.businessBill = businessBill;
    }

    public void setRequestTopic(String requestTopic) {
        this.requestTopic = requestTopic;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setRequestMessageBody(String requestMessageBody) {
        this.requestMessageBody = requestMessageBody;
    }

    public void setResponseTopic(String responseTopic) {
        this.responseTopic = responseTopic;
    }

    public void setResponseTag(String responseTag) {
        this.responseTag = responseTag;
    }

    public void setResponseMessageBody(String responseMessageBody) {
        this.responseMessageBody = responseMessageBody;
    }

    public void setRequestTime(Date requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(Date responseTime) {
        this.responseTime = responseTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Compares field by field and returns false at the first mismatch; super.equals is never
     * called, so state inherited from BaseModel has no effect on the result. Because every field
     * is mutable, changing one after the object is placed in a HashSet or used as a HashMap key
     * leaves it in the wrong bucket.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MQRecordModel)) return false;
        final MQRecordModel other = (MQRecordModel) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to accept only its own type refuses a plain MQRecordModel, even though that
        // subclass passes the instanceof check above.
        if (!other.canEqual((Object) this)) return false;
        final Object this$mbrMqRecordId = this.getMbrMqRecordId();
        final Object other$mbrMqRecordId = other.getMbrMqRecordId();
        // Two nulls count as equal and a null never equals a non-null value; the same pattern
        // repeats for every field that follows.
        if (this$mbrMqRecordId == null ? other$mbrMqRecordId != null : !this$mbrMqRecordId.equals(other$mbrMqRecordId))
            return false;
        final Object this$businessBill = this.getBusinessBill();
        final Object other$businessBill = other.getBusinessBill();
        if (this$businessBill == null ? other$businessBill != null : !this$businessBill.equals(other$businessBill))
            return false;
        final Object this$requestTopic = this.getRequestTopic();
        final Object other$requestTopic = other.getRequestTopic();
        if (this$requestTopic == null ? other$requestTopic != null : !this$requestTopic.equals(other$requestTopic))
            return false;
        final Object this$requestTag = this.getRequestTag();
        final Object other$requestTag = other.getRequestTag();
        if (this$requestTag == null ? other$requestTag != null : !this$requestTag.equals(other$requestTag))
            return false;
        final Object this$requestMessageBody = this.getRequestMessageBody();
        final Object other$requestMessageBody = other.getRequestMessageBody();
        if (this$requestMessageBody == null ? other$requestMessageBody != null : !this$requestMessageBody.equals(other$requestMessageBody))
            return false;
        final Object this$responseTopic = this.getResponseTopic();
        final Object other$responseTopic = other.getResponseTopic();
        if (this$responseTopic == null ? other$responseTopic != null : !this$responseTopic.equals(other$responseTopic))
            return false;
        final Object this$responseTag = this.getResponseTag();
        final Object other$responseTag = other.getResponseTag();
        if (this$responseTag == null ? other$responseTag != null : !this$responseTag.equals(other$responseTag))
            return false;
        final Object this$responseMessageBody = this.getResponseMessageBody();
        final Object other$responseMessageBody = other.getResponseMessageBody();
        if (this$responseMessageBody == null ? other$responseMessageBody != null : !this$responseMessageBody.equals(other$responseMessageBody))
            return false;
        final Object this$requestTime = this.getRequestTime();
        final Object other$requestTime = other.getRequestTime();
        // Date.equals compares millisecond instants, so two separate Date objects for the same
        // moment are equal here.
        if (this$requestTime == null ? other$requestTime != null : !this$requestTime.equals(other$requestTime))
            return false;
        final Object this$responseTime = this.getResponseTime();
        final Object other$responseTime = other.getResponseTime();
        if (this$responseTime == null ? other$responseTime != null : !this$responseTime.equals(other$responseTime))
            return false;
        final Object this$state = this.getState();
        final Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to test for its own type makes equals return false in both
     * directions between it and a plain MQRecordModel.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MQRecordModel;
    }

    /**
     * Folds each field in turn as result * 59 + fieldHash, using 43 for a null field, so fields
     * equal under equals give the same hash. With all fields null the value goes 1, then 102, then
     * 6061, and so on; later steps exceed the int range and wrap silently, which is harmless for
     * hashing.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mbrMqRecordId = this.getMbrMqRecordId();
        // The constant 43 stands in for a null field so a null still changes the running value and
        // is told apart by position.
        result = result * PRIME + ($mbrMqRecordId == null ? 43 : $mbrMqRecordId.hashCode());
        final Object $businessBill = this.getBusinessBill();
        result = result * PRIME + ($businessBill == null ? 43 : $businessBill.hashCode());
        final Object $requestTopic = this.getRequestTopic();
        result = result * PRIME + ($requestTopic == null ? 43 : $requestTopic.hashCode());
        final Object $requestTag = this.getRequestTag();
        result = result * PRIME + ($requestTag == null ? 43 : $requestTag.hashCode());
        final Object $requestMessageBody = this.getRequestMessageBody();
        result = result * PRIME + ($requestMessageBody == null ? 43 : $requestMessageBody.hashCode());
        final Object $responseTopic = this.getResponseTopic();
        result = result * PRIME + ($responseTopic == null ? 43 : $responseTopic.hashCode());
        final Object $responseTag = this.getResponseTag();
        result = result * PRIME + ($responseTag == null ? 43 : $responseTag.hashCode());
        final Object $responseMessageBody = this.getResponseMessageBody();
        result = result * PRIME + ($responseMessageBody == null ? 43 : $responseMessageBody.hashCode());
        final Object $requestTime = this.getRequestTime();
        result = result * PRIME + ($requestTime == null ? 43 : $requestTime.hashCode());
        final Object $responseTime = this.getResponseTime();
        result = result * PRIME + ($responseTime == null ? 43 : $responseTime.hashCode());
        final Object $state = this.getState();
        result = result * PRIME + ($state == null ? 43 : $state.hashCode());
        return result;
    }

    /**
     * Null fields render as the text null, and both message bodies appear in full, so the output
     * grows with their length.
     */
    public String toString() {
        return "MQRecordModel(mbrMqRecordId=" + this.getMbrMqRecordId() + ", businessBill=" + this.getBusinessBill() + ", requestTopic=" + this.getRequestTopic() + ", requestTag=" + this.getRequestTag() + ", requestMessageBody=" + this.getRequestMessageBody() + ", responseTopic=" + this.getResponseTopic() + ", responseTag=" + this.getResponseTag() + ", responseMessageBody=" + this.getResponseMessageBody() + ", requestTime=" + this.getRequestTime() + ", responseTime=" + this.getResponseTime() + ", state=" + this.getState() + ")";
    }
}
