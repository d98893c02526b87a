package com.quatatec.utils.enumutils;

// Stand-in for the maker's utils library enum com.quatatec.utils.enumutils.SysOrderByEnum: sort order.

public enum SysOrderByEnum {
    ASC,
    DESC
}
