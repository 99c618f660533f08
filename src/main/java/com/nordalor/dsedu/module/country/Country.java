package com.nordalor.dsedu.module.country;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the code.json asset: dialling code, display name, locale and the flag drawable id
 * (0 when there is none). toJson writes the same keys that CountryUtils.fromJson reads.
 */
public class Country implements PinyinEntity {

    public int code;
    public String name;
    public String locale;
    public int flag;
    private String pinyin;

    public Country(int code, String name, String locale, int flag) {
        this.code = code;
        this.name = name;
        this.locale = locale;
        this.flag = flag;
    }

    /**
     * Worked out from the name on first use and kept.
     */
    @Override
    public String getPinyin() {
        if (pinyin == null) {
            pinyin = PinyinUtil.getPingYin(name);
        }
        return pinyin;
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("name", name);
            o.put("locale", locale);
            o.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    @Override
    public String toString() {
        return "Country{code=" + code + ", name='" + name + "', locale='" + locale + "'}";
    }
}
