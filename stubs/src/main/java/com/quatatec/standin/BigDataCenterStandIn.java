// Stand-in for the big-data centre API (settings bitdatacenter.url), served by this service under /standin/bigdata/:
// menDale/getStatement answers a brand's statement rows (orders of members that bought nothing since), which the
// centre computes and which are given here through Redis under standin:bigdataStatement:<brandId>:<orderNo> (the
// fields of MemberNotSellVo), one page (pageNumber, pageSize) at a time in the centre's form {succ, message, data: {total, list}}.
package com.quatatec.standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@RestController
public class BigDataCenterStandIn {

    private final RedisKept kept;

    public BigDataCenterStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @PostMapping("/standin/bigdata/menDale/getStatement")
    public JSONObject statement(@RequestBody JSONObject request) {
        List<JSONObject> rows = kept.all("standin:bigdataStatement:" + request.getLong("brandId") + ":*", JSONObject.class);
        rows.sort(Comparator.comparing(r -> r.getString("orderNo")));
        int size = request.getInteger("pageSize") == null ? 10 : request.getInteger("pageSize");
        int page = request.getInteger("pageNumber") == null ? 1 : request.getInteger("pageNumber");
        JSONObject data = new JSONObject(true);
        data.put("total", rows.size());
        data.put("list", rows.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList()));
        JSONObject answer = new JSONObject(true);
        answer.put("succ", true);
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }
}
