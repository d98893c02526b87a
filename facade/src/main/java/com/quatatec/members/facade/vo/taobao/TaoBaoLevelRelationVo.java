/*
 * Pairs one member-system level, by id and name, with a Taobao level name and its mapping code.
 */
package com.quatatec.members.facade.vo.taobao;

import lombok.Data;

@Data
public class TaoBaoLevelRelationVo {

    /**
     * 会员系统中等级
     * */
    private Long mbrLevelId;

    /**
     * 等级名称
     * */
    private String levelName;

    /**
     * 淘宝等级
     * */
    private String taobaoLevelName;

    /**
     * 淘宝等级映射code
     * */
    private String taobaoLevelCode;
}
