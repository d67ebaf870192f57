/*
 * Converts a string one char at a time. Each char that pinyin4j can spell becomes its first listed
 * reading, in upper case with no tone marks. Any other char is kept and upper-cased.
 */
package com.brimeto.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin, upper case without tones; other characters stay as they are.
 */
public class PinyinConverter {
	/**
	 * Configured once in the constructor and reused by every toPinyin call.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinConverter() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * A null argument fails at toCharArray; an empty string returns an empty string.
	 */
	public String toPinyin(String chinese) {
		StringBuilder builder = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			// This stays null if the format is rejected, so the char falls back to itself.
			String[] spellings = null;
			try {
				spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Chars with several readings take the first one. A Latin 'a' has no spellings, so it
			// becomes 'A'.
			builder.append(spellings != null && spellings.length > 0 ? spellings[0] : String.valueOf(c).toUpperCase());
		}
		return builder.toString();
	}
}
