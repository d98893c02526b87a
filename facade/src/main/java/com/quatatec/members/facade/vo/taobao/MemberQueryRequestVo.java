/*
 * Any of brandId, mobile and nick may be null; no field is required here.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

/**
 * 淘宝会员查询请求: 按手机号或淘宝昵称查品牌下的绑定会员
 */
@Data
public class MemberQueryRequestVo {

    private Long brandId;

    private String mobile;

    private String nick;
}
