package com.quavavel.blueberry.util;

/**
 * Input checks for the login and account screens: each returns "" when the text is good, else the
 * message to show.
 */
public class PatternUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static String checkPhoneNumberStr(String phone) {
        if (phone == null || phone.isEmpty()) return "请输入手机号";
        if (!phone.matches("1\\d{10}")) return "请输入正确的手机号";
        return "";
    }

    /**
     * The SMS code: 6 digits.
     */
    public static String checkCodeStr(String code) {
        if (code == null || code.isEmpty()) return "请输入验证码";
        if (!code.matches("\\d{6}")) return "验证码为6位数字";
        return "";
    }

    /**
     * A password: 6 to 16 characters.
     */
    public static String checkPasswordStr(String password) {
        if (password == null || password.isEmpty()) return "请输入密码";
        if (password.length() < 6 || password.length() > 16) return "密码长度为6-16位";
        return "";
    }

    /**
     * The new password, under the same rule as checkPasswordStr.
     */
    public static String checkNewPasswordStr(String password) {
        if (password == null || password.isEmpty()) return "请输入新密码";
        if (password.length() < 6 || password.length() > 16) return "新密码长度为6-16位";
        return "";
    }
}
