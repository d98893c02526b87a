/*
 * Maps one row of the t_basic_aerodrome table through MyBatis-Plus. A row holds an aerodrome's
 * codes, Chinese name, country, domestic or international type, first letter and a validity flag.
 * The class has only fields with hand-written getters and setters and no other logic. The database
 * assigns the id on insert, and valid serves as a logical-delete marker.
 */
package com.quatatec.members.domain.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "BasicAerodromePO对象", description = "通航点表")
@TableName("t_basic_aerodrome")
public class BasicAerodromePO implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "主键id")
    @TableId(type = IdType.AUTO, value = "id")
    private Long id;

    @ApiModelProperty(value = "航班信息code")
    @TableField(value = "basic_aerodrome_code")
    private String basicAerodromeCode;

    @ApiModelProperty(value = "三字码")
    @TableField(value = "three_code")
    private String threeCode;

    @ApiModelProperty(value = "中文名")
    @TableField(value = "zh_name")
    private String zhName;

    @ApiModelProperty(value = "国家")
    @TableField(value = "country")
    private String country;

    /**
     * The documented codes are 1 for domestic and 2 for international or Hong Kong, Macao and
     * Taiwan; nothing here checks or interprets other values.
     */
    @ApiModelProperty(value = "国家类型：1-国内，2.国际/港澳台")
    @TableField(value = "type_code")
    private Integer typeCode;

    @ApiModelProperty(value = "类型")
    @TableField(value = "type")
    private String type;

    @ApiModelProperty(value = "首字母")
    @TableField(value = "first_letter")
    private String firstLetter;

    @ApiModelProperty(value = "是否有效 1有效 0无效")
    @TableField(value = "valid")
    @TableLogic
    private Boolean valid;

    public Long getId() {
        return id;
    }

    public String getBasicAerodromeCode() {
        return basicAerodromeCode;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public String getZhName() {
        return zhName;
    }

    public String getCountry() {
        return country;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public String getType() {
        return type;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setBasicAerodromeCode(final String basicAerodromeCode) {
        this.basicAerodromeCode = basicAerodromeCode;
    }

    public void setThreeCode(final String threeCode) {
        this.threeCode = threeCode;
    }

    public void setZhName(final String zhName) {
        this.zhName = zhName;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setTypeCode(final Integer typeCode) {
        this.typeCode = typeCode;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setFirstLetter(final String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setValid(final Boolean valid) {
        this.valid = valid;
    }
}
