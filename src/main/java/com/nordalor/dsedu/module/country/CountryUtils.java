/*
 * Loads countries from the code.json asset into a static cached list and derives the letter-index
 * data for a country list. getAll builds each Country with a localized name and a flag drawable,
 * then sorts the list by pinyin. getAreaCodeItemList and getIndexList rely on that order, because
 * they compare each header only with the one before it. destroy empties the cache, so the next
 * getAll reads the asset again.
 */
package com.nordalor.dsedu.module.country;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryUtils {
    private static final String TAG = CountryUtils.class.getSimpleName();

    /**
     * Cache shared by getAll and getCountryByCode; null means nothing has been loaded yet.
     */
    private static ArrayList<Country> countries;


    /**
     * The list is cached before reading starts. If reading or parsing fails, this call and later
     * calls return the empty or partial list until destroy runs. A non-null callback is told which
     * kind of failure occurred.
     */
    public static synchronized ArrayList<Country> getAll(Context context, ExceptionCallback callback) {
        if (countries != null) {
            return countries;
        }

        countries = new ArrayList<Country>();

        try {
            //读取本地国家码文件
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("code.json")));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();

            JSONArray array = new JSONArray(builder.toString());

            // Picks the JSON field for the displayed name, "zh" or "en", once for all entries.
            String key = getKey(context);

            for (int i = 0; i < array.length(); i++) {

                JSONObject o = array.getJSONObject(i);
                String locale = o.getString("locale");
                int flag = 0;
                // An empty locale leaves flag at 0. Otherwise getIdentifier looks up drawable
                // flag_ plus the lower-cased locale, and it also gives 0 when no such drawable
                // exists.
                if (!TextUtils.isEmpty(locale)) {
                    flag = context.getResources().getIdentifier("flag_" + locale.toLowerCase(), "drawable", context.getPackageName());
                }
                countries.add(new Country(
                        o.getInt("code"),
                        o.getString(key),
                        locale,
                        flag
                ));
            }
            //用拼音将国家排序，字母开头的排在前面
            Collections.sort(countries, new Comparator<PinyinEntity>() {
                @Override
                public int compare(PinyinEntity o1, PinyinEntity o2) {
                    String py1 = o1.getPinyin().toLowerCase();
                    String py2 = o2.getPinyin().toLowerCase();

                    char c1 = py1.charAt(0);
                    char c2 = py2.charAt(0);

                    // Pinyin starting with an ASCII letter sorts before all other pinyin, and
                    // plain string order applies within each group. For example, "b..." comes
                    // before "1...", although '1' is smaller than 'b'.
                    if (isLetter(c1)) {
                        if (isLetter(c2)) {
                            return py1.compareTo(py2);
                        } else {
                            return -1;
                        }
                    } else if (isLetter(c2)) {
                        return 1;
                    }
                    return py1.compareTo(py2);
                }
            });
            Log.i(TAG, countries.toString());
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
            e.printStackTrace();
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * 转换成带字母索引的数据结构
     */
    public static List<AreaCodeItem> getAreaCodeItemList(List<Country> list) {
        List<AreaCodeItem> data = new ArrayList<>(list.size());
        String lastHeader = null;
        for (int i = 0; i < list.size(); i++) {
            Country country = list.get(i);
            String header;
            // A Chinese first character is grouped by the first letter of its pinyin. Any other
            // name uses its own first character, so the header is always a single character.
            if (Pinyin.isChinese(country.name.charAt(0))) {
                //中文取首字母
                char alpha = Pinyin.toPinyin(country.name.charAt(0)).charAt(0);
                //将相同字母分到一组
                header = String.valueOf(alpha);
            } else {
                header = country.name.substring(0, 1);
            }
            //判断索引是否第一次出现
            boolean showIndex = !TextUtils.equals(header, lastHeader);
            data.add(new AreaCodeItem(country, header, showIndex));
            lastHeader = header;
        }
        return data;
    }

    /**
     * 获取索引列表
     */
    public static List<String> getIndexList(List<Country> list) {
        List<String> data = new ArrayList<>();
        String lastHeader = null;
        for (int i = 0; i < list.size(); i++) {
            Country country = list.get(i);
            String header;
            if (Pinyin.isChinese(country.name.charAt(0))) {
                //中文取首字母
                char alpha = Pinyin.toPinyin(country.name.charAt(0)).charAt(0);
                //将相同字母分到一组
                header = String.valueOf(alpha);
            } else {
                header = country.name.substring(0, 1);
            }
            //判断索引是否第一次出现
            boolean showIndex = !TextUtils.equals(header, lastHeader);
            // Keeps one header per run, which lines up with the items that getAreaCodeItemList
            // marks with showIndex.
            if (showIndex)
                data.add(header);
            lastHeader = header;
        }
        return data;
    }

    public static void destroy() {
        countries = null;
    }

    private static String getKey(Context context) {
        if (inChina(context)) {
            return "zh";
        }
        return "en";
    }

    private static boolean inChina(Context context) {
        return Locale.getDefault().getLanguage().endsWith("zh");

    }

    public static Country getCountryByCode(Context context, int countryCode) {
        // Called only to make sure the cache is filled, and failures are not reported here.
        // Returns the first country with a matching code, or null.
        getAll(context, null);
        for (Country c : countries) {
            if (countryCode == c.code) {
                return c;
            }
        }
        return null;
    }

    public static Country fromJson(String json) {
        // Null, empty or malformed input gives null. Missing fields fall back to 0 from optInt and
        // an empty string from optString.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return new Country(o.optInt("code"), o.optString("name"), o.optString("locale"), o.optInt("flag"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Only ASCII letters count, so any other first character sorts with the non-letters.
     */
    private static boolean isLetter(char c) {
        return 'a' <= c && 'z' >= c || 'A' <= c && 'Z' >= c;
    }

}
