/*
 * Static helpers for choosing which ad to show. It checks whether the book being learned is in a
 * middle-school index list, picks uniformly among the ads matching a review level, and draws a
 * weighted random index. adList and weights are static and assigned from outside, so both pickers
 * read whatever was last set.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.view.View;
import android.view.animation.BounceInterpolator;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.AdBean;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewLevel;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class AdUtils {
    public static List<Double> weights;
    public static List<AdBean> adList;
    public static double weightTotal = 0D;

    /**
     * The word book comes first: the phrase book is checked only when no word book is set or it is
     * not the one being learned; if neither applies the result is false.
     */
    public static boolean isMiddleSchoolBook() {
        if (AppPreferences.getWordBookIndex(ZMApplication.appContext) != -1 && AppPreferences.isLearningWordBook(ZMApplication.appContext)) {
            return ArrayUtils.contains(ZMApplication.appContext.getResources().getIntArray(R.array.middle_school_word_book_index), AppPreferences.getWordBookIndex(ZMApplication.appContext));
        } else if (AppPreferences.getPhraseBookIndex(ZMApplication.appContext) != -1 && AppPreferences.isLearningPhraseBook(ZMApplication.appContext)) {
            return ArrayUtils.contains(ZMApplication.appContext.getResources().getIntArray(R.array.middle_school_phrase_book_index), AppPreferences.getPhraseBookIndex(ZMApplication.appContext));
        } else {
            return false;
        }
    }


    /**
     * Returns null when adList is null or empty, or when no ad's id equals the level's code.
     */
    public static AdBean pickAd(ReviewLevel reviewLevel) {
        List<AdBean> tmpAdList = new ArrayList<>();
        AdBean ad;
        if (AdUtils.adList == null || AdUtils.adList.size() == 0) {
            ad = null;
        } else {
            for (AdBean adItem : AdUtils.adList) {
                if (adItem.id == reviewLevel.code) {
                    tmpAdList.add(adItem);
                }
            }
            Logger.debug(tmpAdList.size() + "");
            if (tmpAdList.size() == 0) {
                ad = null;
            } else {
                // Scales Math.random() by 10 and takes it modulo the match count; e.g. 3 matches
                // and 0.57 give 5.7 % 3 = 2.7, which truncates to index 2.
                ad = tmpAdList.get((int) (10 * Math.random() % tmpAdList.size()));
            }
        }
        return ad;
    }

    /**
     * 在列表中返回一个带权重随机的下标
     *
     * @param size 列表中给出的元素个数
     * @return 下标
     */
    public static int pickWeightedIndex(int size) {
        int result = -1;
        if (AdUtils.weights != null) {
            double weightSum = 0D;
            // Only the first min(weights.size(), size) weights take part, so a short weights list
            // caps which indices can be returned.
            int weightListSize = Math.min(AdUtils.weights.size(), size);
            for (int i = 0; i < weightListSize; i++) {
                weightSum += AdUtils.weights.get(i);
            }
            List<Double> accumulativeWeightList = new ArrayList<>(weightListSize);
            double weight = 0D;
            for (int i = 0; i < weightListSize; i++) {
                weight += AdUtils.weights.get(i);
                // Running totals divided by the sum, e.g. weights 1 and 3 give 0.25 and 1.0.
                accumulativeWeightList.add(weight / weightSum);
            }
            // 在累计权重列表中随机选一个，就选中对应的列表项
            double kk = Math.random();
            accumulativeWeightList.add(kk);
            Collections.sort(accumulativeWeightList);
            // After sorting, kk sits after every running total below it, so its position is the
            // chosen index; with totals 0.25, 1.0 and kk 0.6 the result is 1. With no weights
            // taking part the list holds only kk and 0 is returned.
            result = accumulativeWeightList.indexOf(kk);
        }
        return result;
    }


    /**
     * 旋转隐藏按钮样式
     *
     * @param view 需要旋转的View
     */
    public static void animateFlipIn(View view) {
        // Starts edge-on, hinged at its top edge, and swings flat over 1500 ms with a bounce.
        view.setRotationX(90);
        view.setPivotY(0);
        view.animate()
                .rotationX(0)
                .setInterpolator(new BounceInterpolator())
                .setDuration(1500)
                .start();
    }

}
