/*
 * Maps 361 brand codes to a primary channel, and expands 361LIST into 361DZ and 361ET while
 * passing any other code through as a one-element list.
 */
package com.quatatec.members.service.tools;

import java.util.Arrays;
import java.util.List;

/**
 * 361特殊处理转换
 */
public class Common361Util {

    /**
     * 361LIST、361DZ品牌转 361DZ,361ET品牌转 361ET,其它品牌转 361CQ
     * @return
     */
    public static String returnPrimaryChannel(String brandCode) {
        // A null brandCode throws NullPointerException here, since switch on a String needs a
        // value.
        switch (brandCode) {
            case "361LIST":
                return "361DZ";
            case "361DZ":
                return "361DZ";
            case "361ET":
                return "361ET";
            default:
                return "361CQ";
        }
    }

    public static List<String> returnUnModifiedList(String brandCode) {
        if ("361LIST".equals(brandCode)) {
            return Arrays.asList("361DZ",  "361ET");
        }
        return Arrays.asList(brandCode);
    }
}
