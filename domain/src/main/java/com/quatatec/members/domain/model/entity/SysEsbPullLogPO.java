/*
 * Maps one row of t_sys_esb_pull_log through MyBatis-Plus, storing a pulled ESB payload as raw
 * JSON text tagged with a numeric type. Lombok generates the accessors and the no-arg constructor
 * used to build instances, and the Swagger annotations only document the fields.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.annotation.Version;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * <p>
 * t_sys_esb_pull_log
 * </p>
 *
 * @description 拉去esb数据日志
 */
@Getter
@Setter
@NoArgsConstructor
@TableName("t_sys_esb_pull_log")
@ApiModel(value = "SysEsbPullLogPO对象", description = "拉去esb数据日志")
public class SysEsbPullLogPO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty(value = "数据code")
    @TableField("sys_esb_pull_log_code")
    private String sysEsbPullLogCode;

    /**
     * Only the values 1, 2 and 3 are described, and nothing here checks the value, so any other
     * integer is kept as given.
     */
    @ApiModelProperty(value = "类型：1-航班信息，2-旅客信息，3-安检信息")
    @TableField("type")
    private Integer type;

    /**
     * The payload is held as an unparsed string, so readers must deserialize it according to type.
     */
    @ApiModelProperty(value = "数据")
    @TableField("json_data")
    private String jsonData;

    @ApiModelProperty(value = "创建日期")
    @TableField("create_date")
    private LocalDateTime createDate;

    /**
     * This is MyBatis-Plus's optimistic-lock version: when its interceptor is registered, updates
     * match on this value and increment it, so an update from a stale copy changes zero rows.
     */
    @ApiModelProperty(value = "版本号")
    @TableField("version")
    @Version
    private Integer version;

    @ApiModelProperty(value = "数据有效性：1=有效；0=无效")
    @TableField("valid")
    @TableLogic
    private Boolean valid;

}
