/*
 * Builds the JSON for a range aggregation in Flummi. Callers set the field, add keyed ranges in
 * order, and nest sub-aggregations through the base builder. build() assembles
 * {"range":{"field":...,"ranges":[...]},"aggs":{...}}, and parseResponse reads the buckets back.
 */
package com.quatatec.members.service.config.flummi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import de.otto.flummi.aggregations.AggregationResultParser;
import de.otto.flummi.aggregations.SubAggregationBuilder;
import de.otto.flummi.response.AggregationResult;

/**
 * Flummi 的 range 聚合, 边界取 long(如毫秒时间戳), 不像 RangeBuilder 那样转成 double.
 * 每段含 from, 不含 to; 结果按 key 取桶.
 */
public class LongRangeBuilder extends SubAggregationBuilder<LongRangeBuilder> {

    private String fieldName;
    /**
     * Ranges accumulate across addRange calls and are never cleared, so one builder describes
     * exactly one aggregation.
     */
    private final JsonArray ranges = new JsonArray();

    public LongRangeBuilder(String name) {
        super(name);
    }

    public LongRangeBuilder field(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    /**
     * A null bound is left out, which opens the range on that side. For example, addRange("low",
     * null, 1000L) adds {"key":"low","to":1000}, and addRange("high", 1000L, null) adds
     * {"key":"high","from":1000}.
     */
    public LongRangeBuilder addRange(String key, Long from, Long to) {
        JsonObject range = new JsonObject();
        range.addProperty("key", key);
        if (from != null) {
            range.addProperty("from", from);
        }
        if (to != null) {
            range.addProperty("to", to);
        }
        ranges.add(range);
        return this;
    }

    @Override
    public JsonObject build() {
        JsonObject body = new JsonObject();
        // The field is written even if never set, in which case Gson stores a JSON null.
        body.addProperty("field", fieldName);
        body.add("ranges", ranges);
        JsonObject aggregation = new JsonObject();
        aggregation.add("range", body);
        // aggs is added only when sub-aggregations exist, and each one is keyed by its own name.
        if (subAggregations != null && !subAggregations.isEmpty()) {
            JsonObject aggs = new JsonObject();
            subAggregations.forEach(sub -> aggs.add(sub.getName(), sub.build()));
            aggregation.add("aggs", aggs);
        }
        return aggregation;
    }

    @Override
    public AggregationResult parseResponse(JsonObject jsonObject) {
        // Bucket parsing is delegated to Flummi's shared parser, so each keyed range comes back as
        // one bucket.
        return AggregationResultParser.parseBuckets(jsonObject);
    }
}
