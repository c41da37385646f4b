/*
 * Treats a null collection and an empty collection alike as not valid.
 */
package com.selrozo.syslib.util;

import java.util.Collection;

public class CollectionUtil {

    /** 非空且至少有一个元素 */
    public static boolean isValid(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
