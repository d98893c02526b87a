// Stand-in for the centerstageservice helper com.quatatec.centerstageservice.utils.OnlineOrgScopeUtil:
// an account's online-org scope code as a query value (blank means no scope).
package com.quatatec.centerstageservice.utils;

import org.apache.commons.lang3.StringUtils;

public class OnlineOrgScopeUtil {

    public static String normalize(String onlineOrgCode) {
        return StringUtils.isBlank(onlineOrgCode) ? null : onlineOrgCode.trim();
    }
}
