/*
 * Two login pages, each with a fixed int value: LOGIN is 0 and REGISTER is 1.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

/**
 * 登录页打开时显示的页面：登录或注册。value 随 Intent 传递（"loginType"），也是 ViewFlipper 中对应页面的序号。
 */
public enum LoginMode {
    LOGIN(0),
    REGISTER(1);

    public final int value;

    LoginMode(int value) {
        this.value = value;
    }
}
