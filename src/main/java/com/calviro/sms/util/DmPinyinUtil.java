package com.calviro.sms.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class DmPinyinUtil {

	/** The toneless upper-case pinyin of each Chinese character in text; other characters stay as they are. */
	public static String getPinyin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
