/*
 * Builds the grouped city list for the picker. The detected city comes first, then the hot cities
 * in server order, then every named city sorted by full pinyin and grouped under its upper-case
 * initial. Group keys come from a TreeMap, so letter groups appear in key order. getPinyin does
 * the sorting work, overriding the first character's reading for a few polyphonic characters.
 */
package com.britenix.android.uniqlo.common;

import com.britenix.android.uniqlo.bean.CityArrayListBean;
import com.britenix.android.uniqlo.bean.CityArrayListBeans;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城市列表按拼音分组排序：先是“当前”城市、“热门”城市，再按拼音首字母 A-Z 分组，组内按全拼排序。
 * 各组的 code 即列表右侧字母索引所用的分组名。
 */
public class CityListPinyinSort {
	/**
	 * Group codes for the two leading groups. The letter groups use single letters or "#".
	 */
	public static final String CODE_CURRENT = "当前";
	public static final String CODE_HOT = "热门";
	/** 城市名中多音字的读音 */
	private static final Map<Character, String> POLYPHONES = new HashMap<Character, String>();
	static {
		// These readings apply only to the first character of a name, where a city's initial and
		// sort place are decided. For example, "重庆" becomes "chongqing" and sorts under C.
		POLYPHONES.put('重', "chong");
		POLYPHONES.put('长', "chang");
		POLYPHONES.put('厦', "xia");
		POLYPHONES.put('蚌', "beng");
	}

	private CityArrayListBean[] cityList;
	private CityArrayListBean[] hotCity;
	private String cityName;
	private String cityId;

	public CityListPinyinSort(CityArrayListBean[] cityList, CityArrayListBean[] hotCity, String cityName, String cityId) {
		// Null arrays become empty ones, so the loops below never need a null check.
		this.cityList = cityList == null ? new CityArrayListBean[0] : cityList;
		this.hotCity = hotCity == null ? new CityArrayListBean[0] : hotCity;
		this.cityName = cityName;
		this.cityId = cityId;
	}

	public ArrayList<CityArrayListBeans> pinyinSort() {
		ArrayList<CityArrayListBeans> result = new ArrayList<CityArrayListBeans>();
		// A blank or null city name means there is no location, so the "current" group is left out
		// entirely.
		if (cityName != null && cityName.trim().length() > 0) {
			String id = cityId == null ? "" : cityId;
			for (CityArrayListBean city : cityList) {
				// If no id was given, the id of the first city with the same name is taken. Once
				// id is non-empty, later matches cannot overwrite it. If no city matches, the id
				// stays empty.
				if (id.length() == 0 && cityName.equals(city.cityName)) {
					id = city.cityId;
				}
			}
			ArrayList<CityArrayListBean> current = new ArrayList<CityArrayListBean>();
			current.add(toBean(cityName, id));
			result.add(group(CODE_CURRENT, current));
		}
		// The hot group is only added when the server sent at least one hot city. Its order is
		// kept, not sorted.
		if (hotCity.length > 0) {
			ArrayList<CityArrayListBean> hot = new ArrayList<CityArrayListBean>();
			for (CityArrayListBean city : hotCity) {
				hot.add(toBean(city.cityName, city.cityId));
			}
			result.add(group(CODE_HOT, hot));
		}
		// 全拼 -> 城市，再按首字母分组
		List<String[]> sorted = new ArrayList<String[]>();
		for (CityArrayListBean city : cityList) {
			// Empty names are skipped here, which also keeps charAt(0) below from failing on an
			// empty pinyin string.
			if (city.cityName != null && city.cityName.length() > 0) {
				sorted.add(new String[] { getPinyin(city.cityName), city.cityName, city.cityId });
			}
		}
		// Sorts by full pinyin. Names with the same pinyin fall back to comparing the names
		// themselves, so the order does not depend on input order.
		Collections.sort(sorted, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				int c = a[0].compareTo(b[0]);
				return c != 0 ? c : a[1].compareTo(b[1]);
			}
		});
		// A TreeMap keeps the keys in string order. "#" sorts before "A", so cities with a
		// non-letter initial come first among the letter groups.
		TreeMap<String, ArrayList<CityArrayListBean>> letters = new TreeMap<String, ArrayList<CityArrayListBean>>();
		for (String[] item : sorted) {
			char first = Character.toUpperCase(item[0].charAt(0));
			// A name that starts with a digit or other non-letter goes to the "#" group.
			String code = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
			if (!letters.containsKey(code)) {
				letters.put(code, new ArrayList<CityArrayListBean>());
			}
			letters.get(code).add(toBean(item[1], item[2]));
		}
		for (Map.Entry<String, ArrayList<CityArrayListBean>> entry : letters.entrySet()) {
			result.add(group(entry.getKey(), entry.getValue()));
		}
		return result;
	}

	/** 汉字转成不带声调的小写全拼，其他字符原样保留（小写） */
	public static String getPinyin(String name) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// The polyphone table is checked only at index 0. Later characters always use the
			// library's first reading.
			String py = i == 0 ? POLYPHONES.get(c) : null;
			if (py == null) {
				try {
					String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
					// pinyin4j returns null for characters that are not Chinese, so such
					// characters are kept as their own lower-case form. For example, "A城" becomes
					// "a" plus the reading of 城.
					py = all != null && all.length > 0 ? all[0] : String.valueOf(c).toLowerCase();
				} catch (Exception e) {
					// A conversion failure falls back to the character itself, so one odd
					// character never stops the whole name.
					py = String.valueOf(c).toLowerCase();
				}
			}
			sb.append(py);
		}
		return sb.toString();
	}

	private static CityArrayListBean toBean(String name, String id) {
		CityArrayListBean bean = new CityArrayListBean();
		// Null name or id becomes "", so list rows never hold null text.
		bean.cityName = name == null ? "" : name;
		bean.cityId = id == null ? "" : id;
		return bean;
	}

	private static CityArrayListBeans group(String code, ArrayList<CityArrayListBean> cities) {
		CityArrayListBeans beans = new CityArrayListBeans();
		beans.code = code;
		beans.cityArraylist = cities;
		return beans;
	}
}
