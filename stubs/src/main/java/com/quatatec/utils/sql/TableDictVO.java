package com.quatatec.utils.sql;

// Stand-in for the maker's utils library class com.quatatec.utils.sql.TableDictVO: a table's
// dictionary entry. Only named as a type argument in this tree, so it has no members.

import java.io.Serializable;

public class TableDictVO implements Serializable {
}
