/*
 * Topic and tag names for the member level change notice message.
 */
package com.quatatec.members.facade.constants;

import lombok.Data;

@Data
public class MemberLevelRecordConstant {

    /**
     * 韦蒙消息通知
     */
    public static final String TOPIC = "VIP_LEVEL_CHANGE";

    public static final String TAG = "361_weimeng_tag";


}
