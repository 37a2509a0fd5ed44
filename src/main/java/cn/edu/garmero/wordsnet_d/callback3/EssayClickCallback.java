/*
 * Callback receiving an Essay together with an Android View when invoked.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

public interface EssayClickCallback {
    void onEssayClick(Essay essay, View v);
}
