package com.quatatec.members.facade.models.query;

import java.util.List;

import lombok.Data;

/**
 * ClassName: MemberCodePo<br/>
 * Function: 会员code参数封装传递对象<br/>
 */
@Data
public class MemberCodePo {
    //会员code
    private List<String> codeList;
    //会员所属品牌id
    private Long brandId;
}
