// Stand-in for the big-data auto-label platform (settings bigdata.autoLabelPrefix), served by this service under
// /standin/bigdata/autoLabel. A compute request is kept as a task in Redis under standin:autoLabelTask:<featureId>
// (featureId, rules; data = progress, signTotal = members the platform found, given in the same row or "0"); the
// platform computes at once, so progress answers "100.0" for every kept task asked; interrupt drops the task.
// Answers as the platform does: {"successFlag": "0" | "1", "data": ...}.
package com.quatatec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/standin/bigdata/autoLabel")
public class BigDataAutoLabelStandIn {

    private static final String KEY = "standin:autoLabelTask:";

    private final RedisKept kept;

    public BigDataAutoLabelStandIn(RedisKept kept) {
        this.kept = kept;
    }

    @PostMapping("/immediately/compute")
    public JSONObject compute(@RequestBody JSONObject request) {
        String featureId = request.getString("featureId");
        if (featureId == null) {
            return answer("1", data("featureId 为空"));
        }
        JSONObject task = kept.get(KEY + featureId, JSONObject.class);
        if (task == null) {
            task = new JSONObject(true);
            task.put("signTotal", "0");
        }
        task.put("featureId", featureId);
        task.put("rules", request.getString("rules"));
        task.put("data", "100.0");
        kept.put(KEY + featureId, task);
        return answer("0", data(featureId));
    }

    @PostMapping("/progress")
    public JSONObject progress(@RequestBody JSONObject request) {
        JSONArray tasks = new JSONArray();
        for (String featureId : String.valueOf(request.getString("featureIds")).split(",")) {
            JSONObject task = kept.get(KEY + featureId.trim(), JSONObject.class);
            if (task != null) {
                tasks.add(task);
            }
        }
        return answer("0", tasks);
    }

    @PostMapping("/interrupt")
    public JSONObject interrupt(@RequestBody JSONObject request) {
        String key = KEY + request.getString("featureId");
        if (kept.get(key, JSONObject.class) == null) {
            return answer("1", data("任务不存在"));
        }
        kept.delete(key);
        return answer("0", data(request.getString("featureId")));
    }

    private static JSONObject data(String data) {
        JSONObject inner = new JSONObject();
        inner.put("data", data);
        return inner;
    }

    private static JSONObject answer(String successFlag, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("successFlag", successFlag);
        answer.put("data", data);
        return answer;
    }
}
