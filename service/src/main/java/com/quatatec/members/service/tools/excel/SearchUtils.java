/*
 * Builds Elasticsearch date-histogram aggregations at day, week, month or year granularity, chosen
 * by a code string, and sorts lists of maps numerically by one key. All methods are static and
 * independent of each other. The two aggregation builders differ only in that particleGroup asks
 * for buckets in ascending key order.
 */
package com.quatatec.members.service.tools.excel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.elasticsearch.search.aggregations.AggregationBuilder;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramAggregationBuilder;
import org.elasticsearch.search.aggregations.bucket.histogram.DateHistogramInterval;
import org.elasticsearch.search.aggregations.BucketOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SearchUtils {

    private static final Logger log = LoggerFactory.getLogger(SearchUtils.class) ;

    /**
     * Codes "1", "2" and "3" pick day, week and month, and any other value, null included, falls
     * to year, so "4" gives yearly buckets. The aggregation is always named particleGroupList, so
     * its results must be looked up under that name. Ascending key order puts the oldest bucket
     * first.
     */
    public static AggregationBuilder particleGroup(String particleSize,String field){
        DateHistogramAggregationBuilder dateHistogramAggregationBuilder = null;
        // 粒度参数 1天、2周、3月，其他按年
        if("1".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.DAY)
                    .order(BucketOrder.key(true));
        } else if("2".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.WEEK)
                    .order(BucketOrder.key(true));
        } else if("3".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.MONTH)
                    .order(BucketOrder.key(true));
        }else{
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.YEAR)
                    .order(BucketOrder.key(true));
        }
        return dateHistogramAggregationBuilder;
    }

    /**
     * The comparator returns 1 when the first value is smaller, so the list ends up largest first:
     * values "3", "10" and "2.5" come out as 10, 3, 2.5. Each value is read through toString and
     * Double.parseDouble, so a missing key throws NullPointerException and non-numeric text throws
     * NumberFormatException. The list is sorted in place and must be modifiable.
     */
    public static void sort(List<Map<String,Object>> list,String key){
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                return Double.parseDouble(o1.get(key).toString())<Double.parseDouble(o2.get(key).toString())?1:
                        Double.parseDouble(o1.get(key).toString())==Double.parseDouble(o2.get(key).toString())?0:-1;
            }
        });
    }

    /**
     * Mirror of sort: returning 1 when the first value is larger leaves the list smallest first,
     * so "3", "10" and "2.5" become 2.5, 3, 10. The same parsing rules and exceptions apply.
     */
    public static void sortDesc(List<Map<String,Object>> list,String key){
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                return Double.parseDouble(o1.get(key).toString())>Double.parseDouble(o2.get(key).toString())?1:
                        Double.parseDouble(o1.get(key).toString())==Double.parseDouble(o2.get(key).toString())?0:-1;
            }
        });
    }

    /**
     * 按照指定的粒度进行分组
     * @param particleSize 粒度大小，1天，2周，3月，其他按年
     * @param field 字段属性
     * @return
     */
    public static AggregationBuilder particleGroups(String particleSize, String field){
        DateHistogramAggregationBuilder dateHistogramAggregationBuilder = null;
        // 粒度参数 1天、2周、3月，其他按年
        if("1".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.DAY);
        } else if("2".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.WEEK);
        } else if("3".equals(particleSize)){
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.MONTH);
        }else{
            dateHistogramAggregationBuilder = AggregationBuilders.dateHistogram("particleGroupList").field(field)
                    .dateHistogramInterval(DateHistogramInterval.YEAR);
        }
        return dateHistogramAggregationBuilder;
    }
}
