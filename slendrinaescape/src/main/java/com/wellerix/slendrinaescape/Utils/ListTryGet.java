package com.wellerix.slendrinaescape.Utils;

import java.util.List;

public class ListTryGet {

    /**
     * The element at index, or null when the index is out of range.
     */
    public static <T> T tryGet(int index, List<T> list) {
        try {
            return list.get(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
