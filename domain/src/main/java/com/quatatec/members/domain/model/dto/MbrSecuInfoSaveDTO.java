/*
 * Carries one passenger security-check record (message identity, passenger and certificate IDs,
 * flight, channel, check time, result code and creator) as a plain serializable value, with Lombok
 * generating accessors, equals/hashCode/toString, a builder and both constructors. The all-args
 * constructor takes fields in declaration order, so reordering, adding or removing a field changes
 * that constructor's signature for any caller using it positionally. Every field is a nullable
 * wrapper or reference type, and nothing here checks values, so the builder or no-args constructor
 * leaves any unset field null, including the Integer result code.
 */
package com.quatatec.members.domain.model.dto;

import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * 旅客安检信息接口表 
 * </p>
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class MbrSecuInfoSaveDTO implements Serializable {

    /**
     * Fixed at 1L, so serialized instances still deserialize after fields are added. Changing the
     * value makes streams written with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 消息编号
     */
    @ApiModelProperty(value = "消息编号")
    private String messageSequenceId;

    /**
     * 消息类型： SECURITY –旅客安检，SECURITYPIC –旅客安检照片，NORMAL-普通信息，SYS-系统信息
     */
    @ApiModelProperty(value = "消息类型： SECURITY –旅客安检，SECURITYPIC –旅客安检照片，NORMAL-普通信息，SYS-系统信息")
    private String messageType;

    /**
     * 旅客 ID（安检系统中该旅客的唯一主键）
     */
    @ApiModelProperty(value = "旅客 ID（安检系统中该旅客的唯一主键）")
    private String paxId;

    /**
     * 旅客离港信息 ID，兼容离港或虹桥格式
     */
    @ApiModelProperty(value = "旅客离港信息 ID，兼容离港或虹桥格式")
    private String dcspsgId;

    /**
     * 操作模式：NEW-新增，MOD-修改(默认，相当于 Merge)，DEL-删除，SYS-系统信息
     */
    @ApiModelProperty(value = "操作模式：NEW-新增，MOD-修改(默认，相当于 Merge)，DEL-删除，SYS-系统信息")
    private String operationMode;

    /**
     * 旅客安检验证 ID（也叫旅客过检 ID ，一个旅客可以多次过检，每次过检系统生成一个唯一ID）
     */
    @ApiModelProperty(value = "旅客安检验证 ID（也叫旅客过检 ID ，一个旅客可以多次过检，每次过检系统生成一个唯一ID）")
    private String paxSecuId;

    /**
     * 旅客证件类型
     */
    @ApiModelProperty(value = "旅客证件类型")
    private String certificateType;

    /**
     * 证件号，证件类型+证件号码，其中：NI-身份证，PP-护照，ID-其他证件。如果格式是 PP，其格式为：编号/国籍/生日/性别/其他，如：PP086812931/US/12JUN48//NI310652198002026857
     */
    @ApiModelProperty(value = "证件号，证件类型+证件号码，其中：NI-身份证，PP-护照，ID-其他证件。如果格式是 PP，其格式为：编号/国籍/生日/性别/其他，如：PP086812931/US/12JUN48//NI310652198002026857")
    private String certificateId;

    /**
     * 航班日期
     */
    @ApiModelProperty(value = "航班日期")
    private String flightDate;

    /**
     * 航班日期时间
     */
    @ApiModelProperty(value = "航班日期时间")
    private LocalDateTime flightDatetime;

    /**
     * 航班号
     */
    @ApiModelProperty(value = "航班号")
    private String flightIdentity;

    /**
     * 共享航班号
     */
    @ApiModelProperty(value = "共享航班号")
    private String slaveFlight;

    /**
     * 始发站(IATA)
     */
    @ApiModelProperty(value = "始发站(IATA)")
    private String departureAirport;

    /**
     * 旅客目的站(IATA)
     */
    @ApiModelProperty(value = "旅客目的站(IATA)")
    private String destinationAirport;

    /**
     * 安检通道号 比如：01（代表 01 通道）“旅客预安检”业务（该业务为国际验证）中，该字段为闸机口号
     */
    @ApiModelProperty(value = "安检通道号 比如：01（代表 01 通道）“旅客预安检”业务（该业务为国际验证）中，该字段为闸机口号")
    private String channelId;

    /**
     * 验证时间
     */
    @ApiModelProperty(value = "验证时间")
    private LocalDateTime secuTime;

    /**
     * 验证类型 登机牌，二维码
     */
    @ApiModelProperty(value = "验证类型 登机牌，二维码")
    private String secuType;

    /**
     * 验证状态 
     * 0-验证放行：旅客进隔离区，1-验证退回，
     * 2-移交公安，3-退出隔离区：旅客出隔离区，
     * 4-未验证，5-移交上级处理结果：放行，
     * 6-移交上级处理结果：照顾放行，
     * 7-移交上级处理结果：移交公安，
     * 8-移交上级处理结果：退回
     */
    @ApiModelProperty(value = "验证状态 0-验证放行：旅客进隔离区，1-验证退回，2-移交公安，3-退出隔离区：旅客出隔离区，4-未验证，5-移交上级处理结果：放行，6-移交上级处理结果：照顾放行，7-移交上级处理结果：移交公安，8-移交上级处理结果：退回")
    private Integer psgResult;

    /**
     * The only field with a MyBatis-Plus column mapping, bound explicitly to create_date whatever
     * the global naming settings are. Unlike the other fields it has no ApiModelProperty, so
     * Swagger lists it without a description.
     */
    @TableField(value = "create_date")
    private LocalDateTime createDate;

    /**
     * 创建人名称
     */
    @ApiModelProperty(value = "创建人名称")
    private String createUserName;

    /**
     * 创建人code
     */
    @ApiModelProperty(value = "创建人code")
    private String createUserCode;


}
