/*
 * Static input checks for the account screens. The String-returning validators return an empty
 * string when input passes, or otherwise the message of the first rule that fails, so callers test
 * for emptiness. validateLoginInfo instead reports a failure to its listener with code 1004 and a
 * null third argument, then returns false. Because the checks run in a fixed order, emptiness
 * errors win over format errors. Length and phone-format rules come from VerifyUtil.
 */
package com.ld.sdk.account.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.core.util.VerifyUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginValidator {


    /**
     * 注册验证
     */
    public static String validateRegister(String username, String password1, String password2) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            return "账号或密码不能为空";
        }

        // 不能为纯数字
        if (isNumeric(username)) {
            return "账号不能为纯数字";
        }

        if (!VerifyUtil.isValidLength(password1)) {
            return "密码需为6-20位";
        }

        if (!password1.equals(password2)) {
            return "两次输入密码不一致";
        }

        return "";
    }

    /**
     * Only the "phone" and "username" modes are checked, and any other mode returns true.
     * loginmode must be non-null because equals is called on it.
     */
    public static boolean validateLoginInfo(LoginInfo loginInfo, LoginListener loginListener) {
        if (loginInfo.loginmode.equals("phone")) {
            if (TextUtils.isEmpty(loginInfo.phone)) {//如果手机号为空
                loginListener.callback(1004, "手机号不能为空", null);
                return false;
            } else if (TextUtils.isEmpty(loginInfo.auth)) {//如果验证码为空
                loginListener.callback(1004, "验证码不能为空", null);
                return false;
            }

        } else if (loginInfo.loginmode.equals("username")) {
            if (TextUtils.isEmpty(loginInfo.username) || TextUtils.isEmpty(loginInfo.password)) {//如果用户名或密码为空
                loginListener.callback(1004, "账号或密码不能为空", null);
                return false;
            }

            if (!VerifyUtil.isValidLength(loginInfo.username)) {//账号需为6-20位限制
                loginListener.callback(1004, "账号需为6-20位字符", null);
                return false;
            }
            /* 账号不为纯数字 ,当做账号注册的话 */
            if (loginInfo.isAccountReg && isNumeric(loginInfo.username)) {
                loginListener.callback(1004, "账号不能为纯数字", null);
                return false;
            }
            if (!VerifyUtil.isValidLength(loginInfo.password)) {
                loginListener.callback(1004, "密码需为6-20位", null);
                return false;
            }
        }
        return true;
    }

    /**
     * The pattern [0-9]* also matches an empty string, so "" counts as numeric, and a null str
     * throws from matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * 提示两次输入的密码不一致
     */
    public static boolean showPasswordMismatch(Context context, String oldPassword, String newPassword, String confirmPassword) {
        // oldPassword is never compared; only newPassword and confirmPassword must match.
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 手机号验证
     */
    public static String validatePhoneLogin(String userPhone, String userPassword, String userPhoneCheckCode) {
        if (TextUtils.isEmpty(userPhone)) {
            return "手机号不能为空";
        }
        if (TextUtils.isEmpty(userPhoneCheckCode)) {
            return "验证码不能为空";
        }
        // The password length is checked only when the phone is well formed, so a bad phone
        // reports its own message even when the password is also invalid.
        if (!VerifyUtil.isPhoneNumber(userPhone)) {
            return "手机号格式错误";
        } else if (!VerifyUtil.isValidLength(userPassword)) {
            return "密码需为6-20位";
        }
        return "";
    }

    /**
     * 验证手机号和验证码
     */
    public static String validatePhoneCode(String userPhone, String userPhoneCheckCode) {
        if (TextUtils.isEmpty(userPhone)) {
            return "手机号不能为空";
        }
        if (TextUtils.isEmpty(userPhoneCheckCode)) {
            return "验证码不能为空";
        }
        if (!VerifyUtil.isPhoneNumber(userPhone)) {
            return "手机号格式错误";
        }
        return "";
    }

    /**
     * 验证手机号
     */
    public static String validatePhone(String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            return "手机号不能为空";
        }
        if (!VerifyUtil.isPhoneNumber(userPhone)) {
            return "手机号格式错误";
        }
        return "";
    }

    /**验证姓名和身份证号
     */
    public static String validateIdentity(String ID_number, String name) {
        if (name.equals("")) return "姓名不能为空";
        else if (!name.contains("·") && !name.contains("•")) {//不含“·”
            if (!name.matches("^[\\u4e00-\\u9fa5]+$") || name.length() <= 1)
                return "姓名格式错误";
        } else if (!name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$"))
            return "姓名格式错误";
        //姓名验证结束,验证身份证
        if (ID_number.equals("")) return "身份证号码不能为空";
        // checkIdNumber returning the input itself means the number is valid. Otherwise the third
        // element of parseIdNumber, when present, replaces the result, and a result that still
        // differs from the input is returned as the error.
        String result = VerifyUtil.checkIdNumber(ID_number);
        if (!result.equals(ID_number)) {
            String[] res = VerifyUtil.parseIdNumber(ID_number);
            if (res != null && res[2] != null) {
                result = res[2];
            }
            if (!result.equals(ID_number)) {
                return result;
            }
        }
        return "";
    }

}
