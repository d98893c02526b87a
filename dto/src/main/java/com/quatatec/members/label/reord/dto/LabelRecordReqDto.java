/*
 * Holds the filters for querying label-tagging operation records: a required company and brand id,
 * optional label, operator, member and store filters, an operation time window and paging.
 * Lombok's Data generates the accessors, equals, hashCode and toString, and the NotBlank rules
 * apply only when a validator checks the object.
 */
package com.quatatec.members.label.reord.dto;

import cn.hutool.core.date.DateUtil;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;

@Data
public class LabelRecordReqDto implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Formats both default window bounds, which are computed once per instance at construction: the
   * start is midnight of that day and the end is the construction moment.
   */
  public static final String STR_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
  /**
   * 企业id
   */
  @NotBlank(message = "企业id不能为空")
  private String companyId;

  /**
   * 品牌id
   */
  @NotBlank(message = "品牌id不能为空")
  private String brandId;

  /**
   * 标签名称
   */
  private String labelName;

  /**
   * 标签类型
   */
  private String labelType;

  /** 标签定义id */
  private Long mbrLabelDefId;

  /** 操作人昵称 */
  private String operationUserName;

  /** 操作人基础数据的唯一标识 */
  private String userCode;

  /** 被操作会员名称 */
  private String operatedMemberName;

  /** 建档员工code */
  private String staffCode;

  /**
   * 所属门店名称
   */
  private String storeName;
  /**
   * 所属门店编号
   */
  private String storeCode;


  /**
   * 会员卡号
   */
  private String cardNo;

  /**
   * 门店编号
   */
  private List<String> memberStoreCodes;

  /** 会员所属群组id */
  private List<Long> memberGroupIds;

  /** 业务范畴 */
  private List<String> bizAreas;

  /** 手机号 */
  private String phone;

  /** 打标操作开始时间 */
  private String operationStartTime = DateUtil.format(DateUtil.beginOfDay(new Date()), STR_DATE_FORMAT);

  /** 打标操作结束时间 */
  private String operationEndTime = DateUtil.format(new Date(),STR_DATE_FORMAT);

  /** 操作动作 */
  private String actions;


  /**
   * Defaults to the first page of 10 rows; an explicit null passed to a setter replaces these
   * defaults.
   */
  private Integer pageNum = 1;
  private Integer pageSize = 10;
}
