/*
 * Maps the string codes of member-group analysis dimensions to their display labels. It offers
 * lookup by code in two forms and builds a JSON list of every dimension for a selector. Codes run
 * from 1 to 10, and no constant uses 4.
 */
package com.quatatec.members.facade.enums;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public enum  GroupAnalyzeEnum {
    TERRITORY("1", "地域分析"),
    AGE("2", "年龄分布"),
    LEVEL("3", "等级分布"),
    BRITHDAY("5", "生日分布"),
    GENDER("6","性别分布"),
    NEW_OLD("7", "新老会员"),
    LIVENESS("8", "活跃度分布"),
    CUMULATIVE("9", "累计消费金额"),
    CATEGORY("10", "品类偏好");

    private String code;
    private String msg;

    GroupAnalyzeEnum(String code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the label for a code by linear scan, or an empty string when nothing matches, so "4"
     * gives "". The code must be non-null because it is the receiver of equals.
     */
    public static String getGroupAnalyzeMessage(String code){
        GroupAnalyzeEnum[] groupAnalyzeEnums = GroupAnalyzeEnum.values();
        for (GroupAnalyzeEnum groupAnalyzeEnum: groupAnalyzeEnums){
            if (code.equals(groupAnalyzeEnum.getCode())){
                return groupAnalyzeEnum.getMsg();
            }
        }
        return "";
    }

    /**
     * Runs the same scan but returns the constant itself, or null when nothing matches. A null
     * code simply matches nothing here, because each constant's code is the receiver.
     */
    public static GroupAnalyzeEnum getGroupAnalyzeEnum(String code){
        GroupAnalyzeEnum[] groupAnalyzeEnums = GroupAnalyzeEnum.values();
        for (GroupAnalyzeEnum em: groupAnalyzeEnums){
            if (em.getCode().equals(code)){
                return em;
            }
        }
        return null;
    }

    /**
     * Builds one object per constant, in declaration order, with typeId set to the code and
     * typeName set to the label. A new array is created on every call.
     */
    public static JSONArray toJson(){
        JSONArray jsonArray = new JSONArray();
        for (GroupAnalyzeEnum em : values()) {
            JSONObject object = new JSONObject();
            object.put("typeId", em.getCode());
            object.put("typeName", em.getMsg());
            jsonArray.add(object);
        }
        return jsonArray;
    }
}
