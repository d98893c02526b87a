package com.quatatec.members.facade.models.bo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 会员亲友信息业务对象 service层
 * </p>
 *
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberFriendBO {

    //亲友姓名
    private String friendName;
    //亲友生日
    private String friendBirthday;
    //亲友性别
    private Integer friendGender;
    //亲友联系方式
    private String friendPhone;
    //亲友与会员关系
    private Integer friendRelation;
    //亲友备注
    private String remark;
    //是否有效
    private Integer valid;
}
