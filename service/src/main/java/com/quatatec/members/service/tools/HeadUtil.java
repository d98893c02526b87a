/*
 * Reads HTTP request headers: getHeaderInfo copies every header into a map keyed by lowercase
 * name, and getCorpId looks the business id header up in that map and parses it as a Long.
 */
package com.quatatec.members.service.tools;

import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * @Description: 封装 http请求的head
 */

public class HeadUtil {
    private static final Logger logger = LoggerFactory.getLogger(HeadUtil.class);
    /**
     * 获取所有请求头的值，键转为小写
     */
    public static HashMap<String, String> getHeaderInfo(HttpServletRequest request) {
        HashMap<String, String> map = new HashMap<String,String>();
        Enumeration headerNames = request.getHeaderNames();
        while (headerNames.hasMoreElements()) {
            String key = (String) headerNames.nextElement();
            String value = request.getHeader(key);
            String keymap=key.toLowerCase();
            // Names differing only in case collapse to one key, the later one winning, and
            // getHeader keeps just one value per name.
            map.put(keymap, value);
        }
        return map;
    }
    public static Long getCorpId(HttpServletRequest request){
        HashMap<String, String> head=HeadUtil.getHeaderInfo(request);
        Long corpId=null;
        try {
            Enumeration<String> headEnum= request.getHeaderNames();
            if(headEnum.hasMoreElements()){
                String headName = headEnum.nextElement();
                logger.info("headNames:{},value:{}",headName,head.get(headName.toLowerCase()));
            }
            // A missing header makes parseLong(null) throw NumberFormatException, so absent or
            // non-numeric ids end in the catch and return null.
            corpId= Long.parseLong(head.get("quatatec-request-business-id"));
        }catch (Exception e){
            logger.info("获取开放平台企业ID错误:{}",e.getMessage());
        }
        return corpId;
    }
}
