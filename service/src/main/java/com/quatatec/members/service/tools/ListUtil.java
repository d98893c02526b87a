/*
 * Copies a positional slice of a set, in its iteration order, into a new insertion-ordered set.
 */
package com.quatatec.members.service.tools;

import java.util.LinkedHashSet;
import java.util.Set;

public class ListUtil {

    /** 按迭代顺序取第 fromIndex(含) 到 toIndex(不含) 个元素 */
    public static <T> Set<T> subSet(Set<T> set, int fromIndex, int toIndex) {
        Set<T> result = new LinkedHashSet<>();
        int i = 0;
        for (T t : set) {
            // Stopping at toIndex avoids walking the rest of the set. For {a, b, c, d} with 1 and
            // 3, a is skipped, b and c are added, and the loop breaks on d.
            if (i >= toIndex) {
                break;
            }
            // A negative fromIndex starts at the first element, a toIndex past the end runs to the
            // end, and fromIndex >= toIndex gives an empty set.
            if (i++ >= fromIndex) {
                result.add(t);
            }
        }
        return result;
    }
}
