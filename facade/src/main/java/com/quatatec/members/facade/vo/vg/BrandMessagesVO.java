/*
 * Lombok-generated data holder for one member's link to a brand: level, guide, store, follow
 * status, card and follow timestamps. It carries a builder and both constructors.
 */
package com.quatatec.members.facade.vo.vg;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BrandMessagesVO {
    private String brandName;
    private String levelName;
    private String guideName;
    private String storeName;
    private Date createDate;
    private String storeCode;
    private String erpId;
    private Date focusTime;
    @ApiModelProperty(value ="是否关注：1未关注，2已关注",name="memberName")
    private Integer focus;
    /**
     * Only this date has explicit formats: JSON writes it as yyyy-MM-dd HH:mm:ss in GMT+8, and
     * request parameters are parsed with the same pattern.
     */
    @ApiModelProperty(value ="取关时间",name="unFocusTime")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",locale = "zh",timezone = "GMT+8")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date unFocusTime;
    private String nickName;
    private Long brandId;
    /**
     * Boxed Boolean, so null stays distinct from false.
     */
    @ApiModelProperty(value ="是否是企微好友",name="companyFriend")
    private Boolean companyFriend;
    private Date openCardTime;
}
