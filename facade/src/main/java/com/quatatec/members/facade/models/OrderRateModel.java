/*
 * Carries one product evaluation as text fields for Java serialization and API documentation, with
 * the Swagger annotations describing each property. The score and the picture are plain strings,
 * so this class enforces no numeric range or format on them.
 */
package com.quatatec.members.facade.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class OrderRateModel implements Serializable {
    /**
     * A fixed serialVersionUID lets serialization match streams to this class without relying on a
     * hash computed from its members.
     */
    private static final long serialVersionUID = -8971300126268762784L;

    /**
     * 商品名
     */
    @ApiModelProperty(value = "商品名", name = "productName", example = "商品名")
    private String productName;

    /**
     * 商品规格
     */
    @ApiModelProperty(value = "商品规格", name = "specification", example = "商品规格")
    private String specification;

    /**
     * 评价得分
     */
    @ApiModelProperty(value = "评价得分", name = "evaluateScore", example = "评价得分")
    private String evaluateScore;

    /**
     * 评价内容
     */
    @ApiModelProperty(value = "评价内容", name = "evaluateContent", example = "评价内容")
    private String evaluateContent;

    /**
     * 评价图片
     */
    @ApiModelProperty(value = "评价图片", name = "evaluatePicture", example = "评价图片")
    private String evaluatePicture;
}
