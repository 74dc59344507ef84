/*
 * Names log tags in static, non-final String fields, which other code can reassign.
 */
package com.pelmedex.common;

public class LogTag {

    public static String API = "Api";
    //通用模块
    public static String COMMON = "Common";
    //本地存储
    public static String DB = "DB";
    //文件下载
    public static String FILE = "file";
    //IM
    public static String IM = "IM";

}
