/*
 * Wraps a pinyin-bearing entity as a list row that reports its group name and whether it is a
 * header.
 */
package com.nordalor.dsedu.module.country;

public abstract class Item<T extends PinyinEntity> {


    public T data;

    public Item(T data) {
        this.data = data;
    }


    public abstract String getGroupName();

    /**
     * 是否显示头部，右侧带字母索引的头
     *
     * @return
     */
    public abstract boolean isHead();
}
