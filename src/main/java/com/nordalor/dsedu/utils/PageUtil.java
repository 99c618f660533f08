/*
 * Returns one page of an in-memory list as a subList view, using 1-based page numbers; the last
 * page holds the remainder, and a null or empty list gives null.
 */
package com.nordalor.dsedu.utils;

import java.util.List;

public class PageUtil {

    public static List startPage(List list, Integer pageNum, Integer pageSize) {
        if (list == null) {
            return null;
        }
        if (list.size() == 0) {
            return null;
        }
        Integer count = list.size(); // 记录总数
        Integer pageCount = 0; // 页数
        // This is ceiling division: 23 items with pageSize 10 give 3 pages, while a pageSize of 0
        // throws ArithmeticException.
        if (count % pageSize == 0) {
            pageCount = count / pageSize;
        } else {
            pageCount = count / pageSize + 1;
        }

        int fromIndex = 0; // 开始索引
        int toIndex = 0; // 结束索引
        // pageNum must lie in 1..pageCount or subList throws; for page 3 of 23 items, fromIndex is
        // 20 and toIndex is 23.
        if (!pageNum.equals(pageCount)) {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = count;
        }
        return list.subList(fromIndex, toIndex);
    }

}
