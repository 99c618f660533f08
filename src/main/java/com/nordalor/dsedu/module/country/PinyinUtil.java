/*
 * Converts Chinese text to pinyin with no separator, returning an empty string if conversion
 * throws.
 */
package com.nordalor.dsedu.module.country;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinUtil {


	/**
	 * 汉字转换成拼音
	 * @param text
	 * @return
	 */
	public static String getPingYin(final String text) {
		try {
			return Pinyin.toPinyin(text, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
}
