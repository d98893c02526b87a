/*
 * One relative's name, gender, birthday, phone and remark, all as plain Strings in a Lombok @Data
 * bean.
 */
package com.quatatec.members.facade.models;

import lombok.Data;

@Data
public class UpdateMemberRelativeRequestVO {

    private String relationName;

    private String relationGender;

    private String relationBirthday;

    private String relationPhone;

    private String remark;
}
