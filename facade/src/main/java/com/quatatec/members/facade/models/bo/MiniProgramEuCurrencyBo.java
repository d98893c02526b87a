/*
 * Serializable currency view for a member, holding the total as text, a list of record objects and
 * paging info, with Lombok-generated accessors.
 */
package com.quatatec.members.facade.models.bo;

import com.quatatec.utils.responseinfo.PageInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 会员E币展示类
 **/
@Data
public class MiniProgramEuCurrencyBo implements Serializable {

    /**
     * A fixed value keeps serialized forms compatible while the fields stay unchanged.
     */
    private static final long serialVersionUID = 8296654976027578721L;
    private String totalAmount;

    private List<MiniProgramEuCurrencyRecordBo> currencyRecordBoList;

    private PageInfo<List<MiniProgramEuCurrencyBo>> pageInfo;
}
