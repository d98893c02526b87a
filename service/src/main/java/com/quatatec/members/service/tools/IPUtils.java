/*
 * Picks the client address of a servlet request from forwarding headers, falling back to the
 * socket peer address.
 */
package com.quatatec.members.service.tools;

import org.apache.commons.lang3.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class IPUtils {

    /** 客户端 IP: 依次取代理头, 都没有时取 remoteAddr; 多级代理取第一个 */
    public static String getIpAddress(HttpServletRequest request) {
        String ip = null;
        // Headers are tried in this order, and the first value that is neither blank nor "unknown"
        // wins. If none qualifies, ip ends up holding the last header's value, which the check
        // below replaces.
        for (String header : new String[]{"x-forwarded-for", "Proxy-Client-IP", "WL-Proxy-Client-IP", "HTTP_CLIENT_IP", "HTTP_X_FORWARDED_FOR", "X-Real-IP"}) {
            ip = request.getHeader(header);
            if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
                break;
            }
        }
        if (StringUtils.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip != null && ip.contains(",") ? ip.split(",")[0].trim() : ip;
    }
}
