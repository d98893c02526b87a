/*
 * Unchecked exception holding a topic and a reason, which getMessage joins into one text.
 */
package com.quatatec.members.facade.exception;

public class MemberFetchNotExistException extends RuntimeException {
    private String topic;
    private String message;

    public MemberFetchNotExistException(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }

    /**
     * The super constructor receives no message, so this override is what supplies the text.
     */
    @Override
    public String getMessage() {
        return "取数topic:" + topic + ",重试原因:" + message;
    }

    public String getTopic() {
        return topic;
    }
}
