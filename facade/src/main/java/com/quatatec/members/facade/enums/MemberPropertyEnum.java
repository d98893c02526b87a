/*
 * Defines member property codes. Codes 1 to 3 are the single kinds: member, service (exclusive)
 * member and non-member. Codes 4 to 7 label their combinations, with 7 covering all three. The
 * lookups turn a code into a label or a constant, and toJson lists every property for a selector.
 */
package com.quatatec.members.facade.enums;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public enum MemberPropertyEnum{
     MEMBER("1","会员"),
     SERVICEMEMBER("2", "服务会员(专属会员)"),
     NOTMEMBER("3","非会员"),
     MEMBER_SERVICEMEMBER("4", "会员-专属会员"),
     MEMBER_NOTMEMBER("5", "会员-非会员"),
     SERVICEMEMBER_NOTMEMBER("6", "专属会员-非会员"),
     MEMBER_SERVICEMEMBER_NOTMEMBER("7", "会员-专属会员-非会员");

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    MemberPropertyEnum(String code,String msg){
        this.code= code;
        this.msg = msg;
    }

    /**
     * Scans in declaration order and returns the label of the first match, or an empty string, so
     * "5" gives the member-non-member label. A null code returns "" because the constant's code is
     * the receiver.
     */
    public static String getMemberTypeMessage(String code){
        MemberPropertyEnum[] businessTypeBROAs=MemberPropertyEnum.values();
        for (MemberPropertyEnum e : businessTypeBROAs) {
            if(e.getCode().equals(code)){
                return e.getMsg();
            }
        }
        return "";
    }

    /**
     * Runs the same scan but returns the constant, or null when the code is unknown, so callers
     * must check the result before dereferencing it.
     */
    public static MemberPropertyEnum getMemberPropertyTypeEnum(String code){
        MemberPropertyEnum[] businessTypeBROAs=MemberPropertyEnum.values();
        for (MemberPropertyEnum e : businessTypeBROAs) {
            if(e.getCode().equals(code)){
                return e;
            }
        }
        return null;
    }

    /**
     * Produces a fresh array of typeId and typeName objects, one per constant, in declaration
     * order from 1 through 7.
     */
    public static JSONArray toJson(){
        JSONArray jsonArray=new JSONArray();
        for (MemberPropertyEnum e : values()) {
            JSONObject object=new JSONObject();
            object.put("typeId",e.getCode());
            object.put("typeName",e.getMsg());
            jsonArray.add(object);
        }
        return jsonArray;
    }
}
