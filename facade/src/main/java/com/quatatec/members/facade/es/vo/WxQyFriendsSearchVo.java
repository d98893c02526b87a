/*
 * Carries search criteria as a plain serializable value object with no logic of its own; Lombok's
 * @Data generates its getters, setters, equals, hashCode and toString. Many criteria come both as
 * a single value and as a list (gender, focus, store, friend status, member code, and others), and
 * the create-time bounds come both as strings and as Dates.
 */
package com.quatatec.members.facade.es.vo;

import com.quatatec.members.facade.vo.qywx.MemberProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import org.springframework.data.domain.Sort;

@Data
@ToString
public class WxQyFriendsSearchVo implements Serializable{
    /**
     * Fixed version number that Java serialization compares on deserialization.
     */
    private static final long serialVersionUID = 1L;

    private Long sysCompanyId;

    private Long brandId;

    private String externalUserId;

    private String guideId;

    private String friendsComment;

    private String externalType;

    private String unionId;

    private String externalName;

    private Integer gender;

    private String memberCode;

    private Long levelId;

    private Long serviceStoreId;

    private Long serviceGuideId;

    private Integer focus;

    private String phone;

    private String memberName;

    private Boolean isMember;

    private String condition;

    private List<Integer> genderList;

    private List<Integer> focusList;

    private String nameCondition;

    private MemberProperty memberProperty;
    /**
     * 分页
     */
    private Integer pageNumber;

    /**
     * Paging fields are boxed and have no default here, so they stay null unless a caller sets
     * them.
     */
    private Integer pageSize;

    private List<Long> serviceGuideIds;

    private String serviceGuideKey;

    private List<Long> guideIds;

    private Long sysStoreId;

    private List<Long> sysStoreIdList;

    private String guideKey;

    private List<String> unionIdList;

    private Boolean deleteEnable;

    private Integer friendStatus;

    private List<Integer> friendStatusList;

    private Long esMbrFriendsId;

    private List<String> esMbrFriendsIdList;

    private List<Long> excludeEsMbrFriendsIdList;

    private List<Long> excludeGuideIdList;

    /**
     * Nothing in this class converts between the string bounds and the Date bounds below; each
     * field is set independently.
     */
    private String beginCreateTimeStr;

    private String endCreateTimeStr;

    private Date beginCreateTime;

    private Date endCreateTime;

    private String onlineOrgCode;

    private Boolean exclusiveFriend;

    private Long sysAccountId;

    private List<String> memberCodeList;

    /**
     * Only field with an initial value: ascending unless the generated setter replaces it, which
     * also accepts null.
     */
    private Sort.Direction sort = Sort.Direction.ASC;

    private Long storeId;

}
