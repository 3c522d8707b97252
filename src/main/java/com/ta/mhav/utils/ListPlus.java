package com.ta.mhav.utils;

import java.util.List;

/**
 * Treats a null list the same as a list with no elements.
 */
public class ListPlus {
    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }
}
