// Stand-in for the connectorservice helper com.quatatec.connectorservice.util.StringUtil.
package com.quatatec.connectorservice.util;

public class StringUtil {

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
