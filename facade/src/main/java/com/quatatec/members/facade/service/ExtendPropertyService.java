/*
 * Declares the service contract for paging, inserting, updating, deleting and counting
 * extend-property models; only the write methods declare MemberException.
 */
package com.quatatec.members.facade.service;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.utils.responseinfo.PageInfo;

public interface ExtendPropertyService {

    /**
     * Returns one page shaped by pageVo, with the model passed alongside it.
     */
    PageInfo<ExtendPropertyModel> findAll(PageVo pageVo, ExtendPropertyModel extendPropertyModel);

    int insert(ExtendPropertyModel extendPropertyModel) throws MemberException;

    int update(ExtendPropertyModel extendPropertyModel) throws MemberException;

    int delete(ExtendPropertyModel extendPropertyModel) throws MemberException;

    /**
     * Takes no model or paging arguments, unlike findAll.
     */
    int count();
}
