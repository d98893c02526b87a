/*
 * Brand code strings; BRAND_CODES combines the literal "361JT" with three named constants and
 * leaves C361LIST out.
 */
package com.quatatec.members.facade.constants;

public class BandConstants {

    public static final String C361LIST = "361LIST";

    public static final String C361DZ = "361DZ";

    public static final String C361ET = "361ET";

    public static final String C361CQ = "361CQ";

    /**
     * 转换字段品牌编码
     */
    public static final String[] BRAND_CODES = {"361JT", C361DZ, C361ET, C361CQ};
}
