/*
 * Supplies SQL text to @SelectProvider mappings.
 */
package com.quatatec.members.domain.mapper;

public class SqlProvider {
    /**
     * Returns its argument unchanged, so the caller's string is the whole statement.
     */
    public static String getMbrGroupListSql(String sql) {
        return sql;
    }
}
