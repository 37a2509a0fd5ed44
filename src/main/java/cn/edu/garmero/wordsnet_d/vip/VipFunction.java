/*
 * Lists the paid functions; code is sent as the request type, and label appears in trial toasts.
 */
package cn.edu.garmero.wordsnet_d.vip;

public enum VipFunction {
    Mnemonic(10, "词根词缀助记"),
    PIC(11, "单词配图"),
    COLLOC_VOICE(12, "搭配语音"),
    GAME(100, "游戏");

    VipFunction(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int code;
    public String label;
}
