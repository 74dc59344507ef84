/*
 * Masks positions 3 to 6 of a phone number, so "13812345678" becomes "138****5678". Null or empty
 * input gives "".
 */
package com.pelmedex.utils;

import android.text.TextUtils;

public class NumberMaskUtil {

    //手机号码隐藏中间四位
    public static String phoneMask(String number){
        if(!TextUtils.isEmpty(number)){
            return  new StringBuilder(number).replace(3,7,"****").toString();
        }
        return "";

    }


}
