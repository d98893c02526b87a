package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * equals and hashCode compare every field, id and each Date included, so any differing timestamp
 * makes two results unequal.
 */
@Data
@ToString
@EqualsAndHashCode
public class UrMemberQueryResponseVo {

  /**
   * Long and Integer fields may be null; check before unboxing them.
   */
  private Long id;

  //会员卡号
  private String vipId;

  //会员姓名
  private String nameVip;

  //会员性别
  private String sexVip;

  //会员电话
  private String mobileVip;

  //店员编号
  private String empId;

  //所属店铺
  private String storeId;

  //卡类型
  private String cardTypeId;

  //会员级别
  private String vipTypeId;

  //会员类型编码
  private String vipTypeCode;

  //会员卡号(用于打印)
  private String cardNoVip;

  //微信openid
  private String openId;

  //会员状态: 挂失,激活,退卡(0-挂失，1-激活，2-退卡)
  private String openStatus;

  //积分
  private Integer points;

  //是否分享有礼
  private String isSharebir;

  //激活日期
  private Date tVb;

  //生日
  private Date tD1;

  //会员所属店铺
  private String frActive;

  private Date tBizcr;

  private Date tBizmd;

  //创建时间
  private Date tCr;

  //最后一次修改时间
  private Date tMd;

  private Date tIn;

  //省
  private String province;

  //市
  private String city;

  //区
  private String district;

  //自定义编号
  private String serialNumber;

  //自定义编号长度
  private String serialNumberLen;

  //注册类型
  private Integer registerType;

  //会员等级名
  private String gradeName;

  //会员等级等级率
  private String gradeRate;

  //邮箱
  private String email;

  //公众号用
  private String unionId;

  //图像地址
  private String headPortraits;

  private Integer focus;

  private Date focusTime;

  private Date unfocusTime;

}
