/*
 * Builds a new list holding one fresh instance of the target class per source element, in the same
 * order, with matching properties copied over by Spring.
 */
package com.lanlania.fastboot.quatatec.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class BeanListUtil {
    public static <T> List<T> copy(List list, Class<?> destinationBean) {
        List<Object> sList = list;
        List<T> tList = new ArrayList<>();
        for (Object o : sList) {
            T dto = (T) BeanUtils.instantiateClass(destinationBean);
            BeanUtils.copyProperties(o, dto);
            tList.add(dto);
        }
        return tList;
    }
}
