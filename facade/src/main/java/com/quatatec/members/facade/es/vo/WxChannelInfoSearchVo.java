/*
 * Serializable search criteria for WeChat channel records: filter values, paging numbers and an id
 * marked with Spring Data's @Id.
 */
package com.quatatec.members.facade.es.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;

@Data
public class WxChannelInfoSearchVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer focus;

    private Integer cardStatus;

    private Byte miniProgram;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * Primitive, so paging defaults to 0 when unset, while the boxed filters default to null.
     */
    private int pageNum;

    private int pageSize;

    @Id
    private Long mbrWxChannelId;

    private List<String> memberCodeList;

    private List<String> mbrWxChannelIdList;

    private String unionId;

}
