/*
 * Request naming the two member codes between which a WeChat binding relation moves.
 */
package com.quatatec.members.facade.vo;

import lombok.Data;

@Data
public class TurnoverWxBindRelationRequestVo {
    /**
     * 接收数据的会员
     */
    private String originMemberCode;

    /**
     * 被转移的会员
     */
    private String currentMemberCode;
}
