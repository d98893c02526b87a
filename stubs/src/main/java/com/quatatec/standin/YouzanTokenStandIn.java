// Stand-in for the Youzan open platform's token service (settings yz.tokenUrl), served by this service under
// /standin/youzan/oauth/token: issues a token for the app and shop asked for and keeps it in Redis under
// standin:youzanToken:<token>, where the Youzan SDK stand-in (DefaultYZClient) checks the tokens it is built with.
package com.quatatec.standin;

import cn.hutool.core.util.IdUtil;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class YouzanTokenStandIn {

    private final RedisKept kept;

    public YouzanTokenStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @GetMapping("/standin/youzan/oauth/token")
    public JSONObject token(@RequestParam("client_id") String clientId, @RequestParam("kdt_id") String kdtId) {
        JSONObject token = new JSONObject(true);
        token.put("access_token", IdUtil.fastSimpleUUID());
        token.put("expires_in", 7 * 24 * 3600);
        token.put("client_id", clientId);
        token.put("kdt_id", kdtId);
        kept.put("standin:youzanToken:" + token.getString("access_token"), token);
        return token;
    }
}
