/*
 * Carries one batch of results from a scrolled query together with that scroll's id.
 */
package com.quatatec.members.facade.es.pojo;

import java.util.List;

import lombok.Data;

@Data
public class ScrollMembersAdvancedVo<T> {

    /**
     * 查询结果对象
     */
    private List<T> pojoList;

    /**
     * 本次滚存标识
     */
    private String scrollId;

}
