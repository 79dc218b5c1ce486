/*
 * Checks that each PatternUtil check returns an empty string for valid input and a message
 * otherwise, with one message for empty input and another for a wrong format.
 */
package com.quavavel.blueberry.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PatternUtilTest {

    @Test
    public void badInputGetsItsMessageAndGoodInputNone() {
        assertEquals("请输入手机号", PatternUtil.checkPhoneNumberStr(""));
        // Ten digits fail, and so do eleven digits that start with 2; eleven digits starting with
        // 1 pass.
        assertEquals("请输入正确的手机号", PatternUtil.checkPhoneNumberStr("1380013800"));
        assertEquals("请输入正确的手机号", PatternUtil.checkPhoneNumberStr("23800138000"));
        assertEquals("", PatternUtil.checkPhoneNumberStr("13800138000"));

        assertEquals("请输入验证码", PatternUtil.checkCodeStr(""));
        assertEquals("验证码为6位数字", PatternUtil.checkCodeStr("12345"));
        // A code must be exactly six digits, so a letter fails just as a short code does.
        assertEquals("验证码为6位数字", PatternUtil.checkCodeStr("12345a"));
        assertEquals("", PatternUtil.checkCodeStr("123456"));

        assertEquals("请输入密码", PatternUtil.checkPasswordStr(""));
        assertEquals("密码长度为6-16位", PatternUtil.checkPasswordStr("12345"));
        // Passwords must have 6 to 16 characters: five and seventeen fail, and the 16-character
        // new password below passes at the upper bound.
        assertEquals("密码长度为6-16位", PatternUtil.checkPasswordStr("12345678901234567"));
        assertEquals("", PatternUtil.checkPasswordStr("abc123"));

        assertEquals("请输入新密码", PatternUtil.checkNewPasswordStr(""));
        assertEquals("新密码长度为6-16位", PatternUtil.checkNewPasswordStr("abc"));
        assertEquals("", PatternUtil.checkNewPasswordStr("abcdef1234567890"));
    }
}
