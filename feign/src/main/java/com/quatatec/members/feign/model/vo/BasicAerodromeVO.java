/*
 * Serializable value object that groups aerodrome entries, each a three-letter code with a Chinese
 * name, under one first letter; Lombok generates accessors and both constructors.
 */
package com.quatatec.members.feign.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 航站vo
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BasicAerodromeVO implements Serializable {

    private static final long serialVersionUID = 1L;

   @ApiModelProperty(value = "首字母")
    private String firstLetter;

    @ApiModelProperty(value = "通航点列表")
    private List<BasicAerodromeSubVO> list=new ArrayList<>();

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class BasicAerodromeSubVO implements Serializable {

        private static final long serialVersionUID = 1L;

        @ApiModelProperty(value = "三字码")
        private String threeCode;

        @ApiModelProperty(value = "中文名")
        private String  zhName;

    }
}
