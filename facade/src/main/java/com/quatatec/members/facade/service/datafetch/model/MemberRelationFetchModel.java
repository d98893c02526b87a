/*
 * Holds one relation record of a member: the related person's name, gender, birthday, phone and
 * openid, the relation type, when it was added, and the member code, company id and brand id it
 * belongs to. Lombok generates accessors, a builder and both constructors, and equals and hashCode
 * also compare the fields inherited from BaseFetchModel.
 */
package com.quatatec.members.facade.service.datafetch.model;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * relation_name      关系对象姓名
 * relation_gender    关系对象性别
 * relation_birthday  关系对象生日
 * relation_phone     关系对象手机号
 * relation_openid    关系对象openid
 * relation           与该会员关系类型
 * add_time           添加时间
 * member_code        会员编号
 * sys_company_id     所属公司id
 * sys_brand_id       所属品牌id
 */
@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class MemberRelationFetchModel extends BaseFetchModel implements Serializable {
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 6477605981682105746L;
    private String relationName;
    private String relationGender;
    /**
     * Spring data binding parses text into this Date only in the full date-and-time pattern.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date relationBirthday;
    private String relationPhone;
    private String relationOpenid;
    private String relation;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date addTime;
    private String memberCode;
    /**
     * Boxed ids stay null when unset, and the builder leaves them null unless assigned.
     */
    private Long sysCompanyId;
    private Long sysBrandId;
}
