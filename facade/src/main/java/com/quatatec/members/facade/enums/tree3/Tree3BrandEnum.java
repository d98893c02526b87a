/*
 * Maps brand roles to string brand codes prefixed with SKS_ and a description. Each code differs
 * from its constant name (TRADESMEN gives SKS_TRADESMEN), so find a constant by comparing
 * getBrandCode; valueOf on a code fails.
 */
package com.quatatec.members.facade.enums.tree3;

/**
 * @desc: 品牌枚举
 **/
public enum Tree3BrandEnum {

    TRADESMEN("SKS_TRADESMEN", "示例品牌专业师傅"),
    CONSUMER("SKS_CONSUMER", "示例品牌消费者"),
    DESIGNER("SKS_DESIGNER", "示例品牌设计师"),
    SP("SKS_SP", "示例品牌服务商"),
    EMPLOYEE("SKS_EMPLOYEE", "示例品牌员工"),
    ;

    private final String brandCode;

    private final String description;

    Tree3BrandEnum(String brandCode, String description) {
        this.brandCode = brandCode;
        this.description = description;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getDescription() {
        return description;
    }
}
