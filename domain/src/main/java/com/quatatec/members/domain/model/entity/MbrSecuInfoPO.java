/*
 * Maps one row of t_mbr_secu_info, a passenger security-check record, to a MyBatis-Plus entity
 * with Lombok getters and setters and Swagger field descriptions. Each field names its column
 * explicitly, so renaming a Java field does not change the column it reads or writes. Coded values
 * such as message type, operation mode and check result are kept as raw strings or integers, and
 * nothing in the class checks them against the lists in the descriptions.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
@Setter
@TableName("t_mbr_secu_info")
@ApiModel(value = "MbrSecuInfoPO对象", description = "旅客安检信息表")
public class MbrSecuInfoPO implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Database auto-increment key: it stays null on a new object until MyBatis-Plus fills it in
     * after insert.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("旅客安检信息code")
    @TableField(value = "mbr_secu_info_code")
    private String mbrSecuInfoCode;

    @ApiModelProperty("会员code")
    @TableField(value = "mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("消息编号")
    @TableField(value = "message_sequence_id")
    private String messageSequenceId;

    @ApiModelProperty("消息类型： SECURITY –旅客安检，SECURITYPIC –旅客安检照片，NORMAL-普通信息，SYS-系统信息")
    @TableField(value = "message_type")
    private String messageType;

    @ApiModelProperty("旅客 ID（安检系统中该旅客的唯一主键）")
    @TableField(value = "pax_id")
    private String paxId;

    @ApiModelProperty("旅客离港信息 ID，兼容离港或虹桥格式")
    @TableField(value = "dcspsg_id")
    private String dcspsgId;

    @ApiModelProperty("操作模式：NEW-新增，MOD-修改(默认，相当于 Merge)，DEL-删除，SYS-系统信息")
    @TableField(value = "operation_mode")
    private String operationMode;

    @ApiModelProperty("旅客安检验证 ID（也叫旅客过检 ID ，一个旅客可以多次过检，每次过检系统生成一个唯一ID）")
    @TableField(value = "pax_secu_id")
    private String paxSecuId;

    @ApiModelProperty("旅客证件类型")
    @TableField(value = "certificate_type")
    private String certificateType;

    /**
     * Kept as one string holding the type prefix and the number; nothing in this class splits out
     * the passport sub-fields.
     */
    @ApiModelProperty("证件号，证件类型+证件号码，其中：NI-身份证，PP-护照，ID-其他证件。如果格式是 PP，其格式为：编号/国籍/生日/性别/其他，如：PP086812931/US/12JUN48//NI310652198002026857")
    @TableField(value = "certificate_id")
    private String certificateId;

    /**
     * This date string and flightDatetime below are separate columns, so setting one does not
     * update the other.
     */
    @ApiModelProperty("航班日期")
    @TableField(value = "flight_date")
    private String flightDate;

    @ApiModelProperty("航班日期时间")
    @TableField(value = "flight_datetime")
    private LocalDateTime flightDatetime;

    @ApiModelProperty("航班号")
    @TableField(value = "flight_identity")
    private String flightIdentity;

    @ApiModelProperty("共享航班号")
    @TableField(value = "slave_Flight")
    private String slaveFlight;

    @ApiModelProperty("始发站(IATA)")
    @TableField(value = "departure_airport")
    private String departureAirport;

    @ApiModelProperty("旅客目的站(IATA)")
    @TableField(value = "destination_airport")
    private String destinationAirport;

    @ApiModelProperty("安检通道号 比如：01（代表 01 通道）“旅客预安检”业务（该业务为国际验证）中，该字段为闸机口号")
    @TableField(value = "channel_id")
    private String channelId;

    @ApiModelProperty("验证时间")
    @TableField(value = "secu_time")
    private LocalDateTime secuTime;

    @ApiModelProperty("验证类型 登机牌，二维码")
    @TableField(value = "secu_type")
    private String secuType;

    /**
     * This is an Integer rather than an int, so a row with no result reads as null instead of 0,
     * which would mean released into the restricted area.
     */
    @ApiModelProperty("验证状态 0-验证放行：旅客进隔离区，1-验证退回，2-移交公安，3-退出隔离区：旅客出隔离区，4-未验证，5-移交上级处理结果：放行，6-移交上级处理结果：照顾放行，7-移交上级处理结果：移交公安，8-移交上级处理结果：退回")
    @TableField(value = "psg_result")
    private Integer psgResult;

    @TableField(value = "create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("创建人名称")
    @TableField(value = "create_user_name")
    private String createUserName;

    @ApiModelProperty("创建人code")
    @TableField(value = "create_user_code")
    private String createUserCode;

    /**
     * Soft-delete flag: MyBatis-Plus delete calls update this column instead of removing the row,
     * and its generated selects skip rows marked deleted. The annotation sets no values, so which
     * value means deleted comes from MyBatis-Plus configuration.
     */
    @ApiModelProperty("是否有效 1有效 0无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;


}
