/*
 * Lists seven number display formats, each pairing a short code with a Chinese display label.
 */
package com.quatatec.members.domain.config;

public enum FormatEnum {
    DEFAULT("DE","默认"),
    INTEGER("INT","整数"),
    ONEDECIMAL("OD","1位小数"),
    TWODECIMAL("TD","2位小数"),
    PERCENT("PST","百分比"),
    PERCENTONE("PSTO","百分比1位小数"),
    PERCENTTWO("PSTT","百分比2位小数");

    /**
     * The value that getCode returns, for example "PSTO" for a percentage with one decimal place.
     */
    private final String code;
    private final String name;

    FormatEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }
    public String getName() {
        return name;
    }

}
