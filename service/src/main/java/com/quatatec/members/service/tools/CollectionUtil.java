/*
 * Static helpers that split a string into a list, join a list into a string, and merge or
 * intersect lists.
 */
package com.quatatec.members.service.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Description: 集合工具类
 */
public class CollectionUtil {


    //字符串转成list
    public static List<String> convertStringToList(String str, String separator) {
        if (StringUtils.isEmpty(str)){
            return new ArrayList<>();
        }else {
            // The separator is a regular expression, so "." or "|" must be escaped, and trailing
            // empty pieces are dropped: "a,b,," gives [a, b].
            String [] strArr = str.split(separator);
            List<String> strList = new ArrayList<String>();
            Collections.addAll(strList, strArr);
            return strList;
        }
    }

    //集合类型转换成字符串类型
    public static String convertListToString(List<String> list, String separator) {
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }else{
            StringBuffer buffer = new StringBuffer();
            for(String str : list) {
                if(str==null) {//元素可能为null
                    str = "";
                }
                buffer.append(str);
                buffer.append(separator);
            }
            String str = buffer.toString();
            // Cuts the one trailing separator; ["a", null, "b"] with "," gives "a,,b".
            return str.substring(0, str.length()-String.valueOf(separator).length());
        }
    }

    public static List<String> unionAll(List<String> list1, List<String> list2) {
        if(list1==null) {
            return list2;
        }
        // Mutates and returns list1: [a, b, c] with [b, d] becomes [a, c, b, d].
        list1.removeAll(list2);//先从list1中移除list2中的元素
        list1.addAll(list2); //再将list2中的元素加入到list1中，则为目标值
        return list1;
    }

    public static List listIntersection(List list1,List list2) {
        List result = new ArrayList();
        List history = new ArrayList();
        // Copies both inputs so neither is changed; duplicates in list1 survive, e.g. [a, a, b]
        // with [a] gives [a, a].
        result.addAll(list1);
        history.addAll(list2);
        //取交集，result中只保留history中也有的那些元素。
        result.retainAll(history);
        return result;
    }
}
