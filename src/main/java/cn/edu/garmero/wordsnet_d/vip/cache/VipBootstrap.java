/*
 * init calls reinitialize on ChargePic and then ChargeMnemonic with the context, and release
 * resets them in reverse order.
 */
package cn.edu.garmero.wordsnet_d.vip.cache;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.charge.ChargePic;

public class VipBootstrap {
    public static void init(Context context) {
        ChargePic.reinitialize(context);
        ChargeMnemonic.reinitialize(context);
    }

    public static void release() {
        ChargeMnemonic.resetInstance();
        ChargePic.resetInstance();
    }
}
