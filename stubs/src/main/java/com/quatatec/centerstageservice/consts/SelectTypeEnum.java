// Stand-in for the centerstageservice enum com.quatatec.centerstageservice.consts.SelectTypeEnum: the kinds of selection lists kept in the cache.
package com.quatatec.centerstageservice.consts;

public enum SelectTypeEnum {
    STORE("store"), STAFF("staff"), GOODS("goods"), GOODS_SPECS("goodsSpecs"), GOODS_PROPERTIES("goodsProperties");

    private final String code;

    SelectTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
