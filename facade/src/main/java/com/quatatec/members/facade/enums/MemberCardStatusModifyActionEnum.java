/*
 * Card status change actions: 1 open, 2 bind, 3 cancel. Each has a display message, and both
 * fields are final.
 */
package com.quatatec.members.facade.enums;

/**
 * 会员卡状态变更动作; 也作为 MemberCardStatusModifyBaseVo 的校验分组
 */
public enum MemberCardStatusModifyActionEnum {
    OPEN_CARD_ACTION(1, "开卡"),
    BIND_CARD_ACTION(2, "绑卡"),
    LOGOUT_CARD_ACTION(3, "注销");

    private final Integer actionType;
    private final String actionMsg;

    MemberCardStatusModifyActionEnum(Integer actionType, String actionMsg) {
        this.actionType = actionType;
        this.actionMsg = actionMsg;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getActionMsg() {
        return actionMsg;
    }
}
