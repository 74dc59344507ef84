/*
 * Validates an 18-character identity code by format, date fields and a weighted check character,
 * returning false at the first failed step.
 */
package com.pelmedex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VerifyUtil {
    public static boolean checkIdentityCode(String strIdentityCod) {
        boolean flag;
        // matches() needs the whole string to match: 17 digits, then a digit or x/X; a null
        // argument throws NullPointerException.
        flag = strIdentityCod.matches("\\d{17}(\\d|x|X)$");
        if (!flag) {
            return false;
        } else {//全数字
            Date date = new Date();//获得当前日期的Date对象
            String nowDate = new SimpleDateFormat("yyyyMMdd").format(date);
            int today = Integer.parseInt(nowDate);
            //处理年
            flag = Integer.parseInt(strIdentityCod.substring(6, 10)) >= 1900 && Integer.parseInt(strIdentityCod.substring(6, 10)) <= today;
            if (!flag) {
                return false;
            }
            //月份
            flag = Integer.parseInt(strIdentityCod.substring(10, 12)) >= 1 && Integer.parseInt(strIdentityCod.substring(10, 12)) <= 12;
            if (!flag) {
                return false;
            }
            flag = Integer.parseInt(strIdentityCod.substring(12, 14)) >= 1 && Integer.parseInt(strIdentityCod.substring(12, 14)) <= 31;
            if (!flag) {
                return false;
            }

            // Splitting on the empty-matching pattern "|" yields one string per character.
            String[] valCodeArr = strIdentityCod.split("|");
            int[] iw = new int[18];
            // 加权因子
            int[] wi = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
            // 校验码
            String[] vi = {"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};
            int sum = 0;
            //加权求和
            for (int i = 0; i < valCodeArr.length - 1; i++) {
                iw[i] = Integer.parseInt(valCodeArr[i]);
            }
            for (int i = 0; i < 17; i++) {
                sum = sum + wi[i] * iw[i];
            }
            //得到校验码标识
            int n = sum % 11;
            //与第18位相比较，相同合法，不同为假
            flag = vi[n].equalsIgnoreCase(strIdentityCod.substring(17));
            if (!flag) {
                return false;
            }
            return true;
        }
    }
}
