/*
 * Maps one row of table t_mbr_flight_record, a member's flight record, to a MyBatis-Plus entity:
 * each field is bound to its column by an explicit @TableField or @TableId, and Lombok generates
 * the getters and setters. The Swagger annotations only document the fields for API output and
 * have no effect on persistence. Every field uses a wrapper or reference type, so an unset value
 * is null rather than zero or false. The valid flag makes MyBatis-Plus deletes logical instead of
 * physical.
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
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * <p>
 * 旅客表
 * </p>
 *
 */
@Getter
@Setter
@TableName("t_mbr_flight_record")
@ApiModel(value = "MbrFlightRecordPO对象", description = "旅客表")
public class MbrFlightRecordPO implements Serializable {

    /**
     * Fixed at 1L so serialized instances stay compatible; changing it makes previously serialized
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves key generation to the database's auto-increment column, so callers leave
     * id null before an insert.
     */
    @ApiModelProperty("主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * A business code kept separately from the numeric primary key; nothing in this class links
     * the two or enforces uniqueness.
     */
    @ApiModelProperty("航班记录code")
    @TableField("mbr_flight_record_code")
    private String mbrFlightRecordCode;

    @ApiModelProperty("会员code")
    @TableField("mbr_members_code")
    private String mbrMembersCode;

    @ApiModelProperty("消息编号")
    @TableField("message_sequence_id")
    private String messageSequenceId;

    /**
     * Stored as a free string, so the mapping accepts any value, not only the four types listed in
     * the description.
     */
    @ApiModelProperty("消息类型：BOARD–旅客登机，CHECKIN-旅客值机，NORMAL-普通信息，SYS-系统信息")
    @TableField("message_type")
    private String messageType;

    /**
     * Like messageType, this is an unchecked string; the listed modes are a convention and nothing
     * here validates them.
     */
    @ApiModelProperty("操作模式：NEW-新增，MOD-修改(默认，相当于 Merge)，DEL-删除，SYS-系统信息")
    @TableField("operation_mode")
    private String operationMode;

    @ApiModelProperty("航班信息code")
    @TableField("basic_flight_code")
    private String basicFlightCode;

    /**
     * Integer codes here and in the next three fields are nullable, so null means the value was
     * never set, as distinct from any listed code.
     */
    @ApiModelProperty("关注人身份：1.乘机人，2.接机人，3.送机人")
    @TableField("focus_type")
    private Integer focusType;

    @ApiModelProperty("关注来源：1-总线，2-小程序，3-外部小程序")
    @TableField("focus_source")
    private Integer focusSource;

    @ApiModelProperty("关注状态：1.关注、2.未关注")
    @TableField("focus_status")
    private Integer focusStatus;

    @ApiModelProperty("行程添加方式：1-出行，2-关注")
    @TableField("flight_add_method")
    private Integer flightAddMethod;

    @ApiModelProperty("数据源站点")
    @TableField("station")
    private String station;

    @ApiModelProperty("旅客离港信息 ID，兼容离港或者虹桥格式")
    @TableField("dcs_psg_id")
    private String dcsPsgId;

    @ApiModelProperty("英文姓名(旅客英文姓名可能为空)")
    @TableField("name_en")
    private String nameEn;

    @ApiModelProperty("中文姓名(旅客中文姓名可能为空)")
    @TableField("name_cn")
    private String nameCn;

    @ApiModelProperty("旅客证件类型")
    @TableField("certificate_type")
    private String certificateType;

    @ApiModelProperty("证件号，证件类型+证件号码，其中：NI-身份证，PP-护照，ID-其他证件。如果格式是 PP，其格式为：编号/国籍/生日/性别/其他，如：PP086812931/US/12JUN48//NI310652198002026857")
    @TableField("certificate_id")
    private String certificateId;

    @ApiModelProperty("性别")
    @TableField("gender")
    private String gender;

    @ApiModelProperty("国籍")
    @TableField("nation")
    private String nation;

    /**
     * The date is kept as text while flightDatetime holds a LocalDateTime; both columns are
     * written independently and nothing here keeps them consistent.
     */
    @ApiModelProperty("航班日期")
    @TableField("flight_date")
    private String flightDate;

    @ApiModelProperty("航班日期时间")
    @TableField("flight_datetime")
    private LocalDateTime flightDatetime;

    @ApiModelProperty("航班号")
    @TableField("flight_identity")
    private String flightIdentity;

    @ApiModelProperty("共享航班号")
    @TableField("slave_flight")
    private String slaveFlight;

    @ApiModelProperty("国内(D),国际(ID,1),地区(R),混合(M)")
    @TableField("flight_country_type")
    private String flightCountryType;

    @ApiModelProperty("始发站(IATA)")
    @TableField("origin_airport")
    private String originAirport;

    @ApiModelProperty("始发站中文")
    @TableField("origin_airport_zh")
    private String originAirportZh;

    @ApiModelProperty("旅客目的站(IATA)")
    @TableField("destination_airport")
    private String destinationAirport;

    @ApiModelProperty("旅客目的站(中文)")
    @TableField("destination_airport_zh")
    private String destinationAirportZh;

    /**
     * Unlike flightCountryType, which uses letter codes, this field's description gives words;
     * both are plain strings with no shared enum.
     */
    @ApiModelProperty("目的机场国家类型：国内，国际")
    @TableField("destination_airport_country_type")
    private String destinationAirportCountryType;

    @ApiModelProperty("登机序号")
    @TableField("board_no")
    private Integer boardNo;

    @ApiModelProperty("座位号")
    @TableField("seat_no")
    private String seatNo;

    /**
     * The column is named class1, and the field uses the same name, so the Java name matches the
     * column directly.
     */
    @ApiModelProperty("旅客主舱位信息")
    @TableField("class1")
    private String class1;

    @ApiModelProperty("旅客联系信息(转自离港系统,部分旅客包含手机号)")
    @TableField("contact_info")
    private String contactInfo;

    @ApiModelProperty("婴儿信息")
    @TableField("baby_info")
    private String babyInfo;

    /**
     * A string flag rather than a Boolean, so its stored values are whatever the writer supplies.
     */
    @ApiModelProperty("中转旅客标识")
    @TableField("is_transit")
    private String isTransit;

    @ApiModelProperty("中转航班信息code")
    @TableField("transit_basic_flight_code")
    private String transitBasicFlightCode;

    /**
     * Six numbered transit cases; the code is an Integer and is not checked against that range
     * here.
     */
    @ApiModelProperty("中转类型：1-国内到达，2-国际到达，3-国内中转国内，4-国内中转国际，5-国际中转国内，6-国际中转国际")
    @TableField("transit_type")
    private Integer transitType;

    @ApiModelProperty("中转航班号")
    @TableField("transit_flight_identity")
    private String transitFlightIdentity;

    @ApiModelProperty("中转航班日期")
    @TableField("transit_flight_date")
    private String transitFlightDate;

    @ApiModelProperty("中转始发机场 IATA")
    @TableField("transit_origin_airport")
    private String transitOriginAirport;

    @ApiModelProperty("中转目的机场")
    @TableField("transit_destination_airport")
    private String transitDestinationAirport;

    @ApiModelProperty("重点旅客标识")
    @TableField("is_vip")
    private String isVip;

    @ApiModelProperty("常旅客信息(兼容 DCS 格式)")
    @TableField("fffr")
    private String fffr;

    @ApiModelProperty("团体旅客标识")
    @TableField("group_mark")
    private String groupMark;

    @ApiModelProperty("行李总件数")
    @TableField("bags")
    private Integer bags;

    /**
     * BigDecimal keeps the kilogram weight exact and avoids binary floating-point rounding when
     * summing or comparing.
     */
    @ApiModelProperty("行李总重量(Kg)")
    @TableField("bags_weight")
    private BigDecimal bagsWeight;

    /**
     * Holds "0" or "1" as text according to its description, unlike the numeric status codes
     * elsewhere in this class.
     */
    @ApiModelProperty("转签标识 0 - 没转签 1 - 有转签")
    @TableField("endorsement")
    private String endorsement;

    @ApiModelProperty("转签前航班号，比如：CA1345，有可能为空")
    @TableField("org_flight_identity")
    private String orgFlightIdentity;

    @ApiModelProperty("转签前航班日期 yyyy-MM-dd，有可能为空")
    @TableField("org_flight_date")
    private String orgFlightDate;

    @ApiModelProperty("转签前航班旅客登机号，有可能为空")
    @TableField("org_flight_boardNo")
    private String orgFlightBoardno;

    @ApiModelProperty("航站楼")
    @TableField("terminal")
    private String terminal;

    @ApiModelProperty("值机状态")
    @TableField("check_in_status")
    private String checkInStatus;

    @ApiModelProperty("值机柜台，值机柜台号，由离港接口协议根据打印机编号转换")
    @TableField("counter_no")
    private String counterNo;

    @ApiModelProperty("旅客值机时间")
    @TableField("check_in_time")
    private LocalDateTime checkInTime;

    /**
     * The description caps the text at 20 characters, but this class does not enforce the limit;
     * any length check happens in the database column or in the callers.
     */
    @ApiModelProperty("所有登机口 (机场定义的登机口名称，自由文本，不超过 20 字符)")
    @TableField("gates")
    private String gates;

    @ApiModelProperty("登机状态")
    @TableField("board_status")
    private String boardStatus;

    @ApiModelProperty("旅客登机时间")
    @TableField("boarding_time")
    private LocalDateTime boardingTime;

    @ApiModelProperty("执行旅客登机操作的终端号，登机口号")
    @TableField("board_pid")
    private String boardPid;

    @ApiModelProperty("登机通道")
    @TableField("board_method")
    private String boardMethod;

    @ApiModelProperty("登机方式")
    @TableField("board_way")
    private String boardWay;

    @ApiModelProperty("旅客安检验证 ID（也叫旅客过检 ID ，一个旅客可以多次过检，每次过检系统生成一个唯一ID）")
    @TableField("pax_secu_id")
    private String paxSecuId;

    @ApiModelProperty("安检通道号 比如：01（代表 01 通道）“旅客预安检”业务（该业务为国际验证）中，该字段为闸机口号")
    @TableField("channel_id")
    private String channelId;

    @ApiModelProperty("验证时间")
    @TableField("secu_time")
    private LocalDateTime secuTime;

    @ApiModelProperty("验证类型 登机牌，二维码")
    @TableField("secu_type")
    private String secuType;

    /**
     * Uses its own nine-value code set from 0 to 8, which is separate from secuResult; the two
     * should not be compared directly.
     */
    @ApiModelProperty("验证状态 0-验证放行：旅客进隔离区，1-验证退回，2-移交公安，3-退出隔离区：旅客出隔离区，4-未验证，5-移交上级处理结果：放行，6-移交上级处理结果：照顾放行，7-移交上级处理结果：移交公安，8-移交上级处理结果：退回")
    @TableField("psg_result")
    private Integer psgResult;

    /**
     * Only 1 or 2 by its description, which is a coarser outcome than the detailed verification
     * status in psgResult.
     */
    @ApiModelProperty("安检状态：1-通过，2-退出")
    @TableField("secu_result")
    private Integer secuResult;

    @ApiModelProperty("拉下原因")
    @TableField("unbrdreason")
    private String unbrdreason;

    @ApiModelProperty("飞行次数")
    @TableField("flight_count")
    private Integer flightCount;

    @ApiModelProperty("创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    @ApiModelProperty("创建人名称")
    @TableField("create_user_name")
    private String createUserName;

    @ApiModelProperty("创建人code")
    @TableField("create_user_code")
    private String createUserCode;

    @TableField("modify_date")
    private LocalDateTime modifyDate;

    @TableField("modify_user_name")
    private String modifyUserName;

    @ApiModelProperty("修改人code")
    @TableField("modify_user_code")
    private String modifyUserCode;

    @ApiModelProperty("是否有效 1有效 0无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;


}
