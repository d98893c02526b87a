/*
 * Sort settings for advanced member search. defaultSort orders by openCardTime descending, so the
 * most recently opened cards come first. SortOrder is the Elasticsearch enum.
 */
package com.quatatec.members.facade.enums;

import org.elasticsearch.search.sort.SortOrder;

/**
 * 会员高级搜索排序字段
 */
public enum MemberSortEnum {
    defaultSort("openCardTime", SortOrder.DESC);

    private final String sortField;
    private final SortOrder sortOrder;

    MemberSortEnum(String sortField, SortOrder sortOrder) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public String getSortField() {
        return sortField;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }
}
