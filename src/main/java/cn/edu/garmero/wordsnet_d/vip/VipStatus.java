/*
 * Status of a paid function, with the integer code stored in preferences; fromCode maps a code
 * back and throws for any code not listed.
 */
package cn.edu.garmero.wordsnet_d.vip;

public enum VipStatus {
    VIP_NOT_OPEN(0), VIP_OPEN(1), VIP_TRIAL(2), VIP_TIMEOUT(3), VIP_UNKNOWN(-1);

    public int code;

    VipStatus(int code) {
        this.code = code;
    }

    public static VipStatus fromCode(int code) {
        VipStatus[] values = VipStatus.values();
        for (VipStatus value : values) {
            if (value.code == code) {
                return value;
            }
        }

        throw new RuntimeException("no such class");
    }
}
