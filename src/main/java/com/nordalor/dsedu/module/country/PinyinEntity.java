/*
 * Supplies an entity's pinyin string so lists can group and index it.
 */
package com.nordalor.dsedu.module.country;

public interface PinyinEntity {

	String getPinyin();

}
