/*
 * Computes the index letter for a contact name. It returns the uppercased first letter of the
 * pinyin of the name's first character, or "#" when none fits.
 */
package com.pelmedex.utils;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class LetterUtil {

    public static String getLetter(String name) {
        if (TextUtils.isEmpty(name)) return "#";

        //如果第一个字符是数字
        if (Character.isDigit(name.toLowerCase().charAt(0))) {
            return "#";
        }
        // Only the first character is converted. For example, a token target of "zhang" gives "Z",
        // while a target starting with a non-letter gives "#".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
        if (tokens != null && tokens.size() > 0 && tokens.get(0).target.length() > 0) {
            //拼音转成大写
            String c = tokens.get(0).target.substring(0, 1).toUpperCase();
            char mChar = c.charAt(0);
            //首字母不在A-Z之间时归为#
            if (mChar < 'A' || mChar > 'Z') {
                return "#";
            }
            return c;
        }
        return "#";
    }

}
