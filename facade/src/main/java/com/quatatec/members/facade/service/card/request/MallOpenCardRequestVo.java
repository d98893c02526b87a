package com.quatatec.members.facade.service.card.request;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
* @desc    开卡入参
 **/
@Data
public class MallOpenCardRequestVo {
    /**
     * Company, brand and phone are required; the other fields may be null.
     */
    @NotNull
    private Long sysCompanyId;				//企业ID
    @NotNull
    private Long brandId ;         			//品牌ID
    @NotNull
    private String phone;					//手机号码
    private String unionId;			        //微信unionID
    private String name;					//姓名
    private String headPortraits;			//个人头像
    private Integer gender;					//性别
    private Long storeId;					//门店ID
    private Long guideId;					//店员ID
    private String phoneAreaCode;           //区号
}
