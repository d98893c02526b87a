package com.quatatec.utils.tokens;

// Stand-in for the maker's utils library class com.quatatec.utils.tokens.TokenUtils: resolves the
// signed-in account of a request. The sign-in service keeps each issued token in Redis under
// "token:<token>" as the account's JSON; a request carries it in header or cookie "token".

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.utils.redisutils.SpringContextHolder;
import org.springframework.data.redis.core.StringRedisTemplate;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class TokenUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The account of the request's token, or null when the request has no valid token. */
    public static SysAccountPO getStageUser(HttpServletRequest request) {
        String token = request.getHeader("token");
        if ((token == null || token.isEmpty()) && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if ("token".equals(cookie.getName())) {
                    token = cookie.getValue();
                }
            }
        }
        if (token == null || token.isEmpty()) {
            return null;
        }
        String json = SpringContextHolder.getBean(StringRedisTemplate.class).opsForValue().get("token:" + token);
        try {
            return json == null ? null : MAPPER.readValue(json, SysAccountPO.class);
        } catch (Exception e) {
            return null;
        }
    }
}
