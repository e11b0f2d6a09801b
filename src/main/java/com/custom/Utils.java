/*
 * Builds one configuration string from three named settings. Each is written as a prefix followed
 * by its getter's value, so changing a getter changes the combined output.
 */
package com.custom;

public class Utils {
    /**
     * 返回定制的sdk配置，各项之间用Split()的分隔符连接
     * @return 配置字符串
     */
    public static String CustomSettings() {
        String config = "";

        config += "PackageMode_" + GetPackageMode() + Split();

        //VIVO专供
        config += "Feedbackvivo_" + VivoFeedBack() + Split();

        //OPPO专供
        config += "Feedbackoppo_" + OppoFeedBack();

        return config;
    }

    /**
     * 分包模式，默认为空
     */
    public static String GetPackageMode() {
        return "";
    }

    /**
     * Vivo反馈配置，默认为空
     */
    public static String VivoFeedBack() {
        return "";
    }

    /**
     * Oppo反馈配置，默认为空
     */
    public static String OppoFeedBack() {
        return "";
    }

    /**
     * 配置项之间的分隔符
     */
    public static String Split() {
        return "|";
    }

}
