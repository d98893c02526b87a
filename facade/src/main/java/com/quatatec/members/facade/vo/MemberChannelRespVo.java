/*
 * Describes one channel tied to a member: channel name and id, nickname, an add-or-bind marker, a
 * time and the unbind method.
 */
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Setter
@Getter
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class MemberChannelRespVo {
    private String channelName ;
    private String channelId ;
    private String nickName ;
    private String addOrBind ;
    private Date time;
    /**
     * 解绑方式
     */
    private Integer doUnbindType;
}
