/*
 * Carries one member's consumption totals and level-up figures for real-time level promotion;
 * Lombok @Data generates getters, setters, equals, hashCode and toString, and nothing here checks
 * or defaults any field, so unset values stay null.
 */
package com.quatatec.members.inteface.service.model.level;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 实时消费晋升等级对象
 */
@Data
public class MemberLevelUpRealTimeBo {

	/**
	 * 企业
	 */
	private Long companyId;

	/**
	 * 品牌
	 */
	private Long brandId;

	/**
	 * 会员编号
	 */
	private String memberCode;

	/**
	 * 上个级别的升级指标
	 */
	private BigDecimal lastHighestNumber;

	/**
	 * 累计消费金额-升级指标金额
	 */
	private BigDecimal consumeAmountAll;

	/**
	 * 累计消费金额3
	 */
	private BigDecimal consumeAmount3;

	/**
	 * 累计消费金额6
	 */
	private BigDecimal consumeAmount6;

	/**
	 * 累计消费金额9
	 */
	private BigDecimal consumeAmount9;

	/**
	 * 累计消费金额12
	 */
	private BigDecimal consumeAmount12;

	/**
	 * 累计消费金额24
	 */
	private BigDecimal consumeAmount24;

	/**
	 * MD5值
	 */
	private String md5Value;

	/**
	 * 当前升级指标件数
	 */
	private BigDecimal consumeNumber12;

	/**
	 * 升级指标（用户升级的指标，比如是金额，件数等等）
	 */
	private BigDecimal highestNumber;

	/**
	 * 数据状态
	 */
	private Integer dataFlag;

	/**
	 * 下一个等级的Id
	 */
	private Long levelId;

	/**
	 * This is a java.util.Date, like openCardTime; the setter and getter that Lombok generates
	 * store and return the same object reference without copying it.
	 */
	private Date highestOrderTimeStart;

	/**
	 * 会员的开卡时间
	 */
	private Date openCardTime;

	/**
	 * 升级提醒消息的延时级别
	 */
	private Integer levelUpMessageDelayLevel;
}
