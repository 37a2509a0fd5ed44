/*
 * Drives a height animation: on every frame the animator's current value, cast to int, is written
 * into the given layout params as the height, and the activity's hintView is asked to lay itself
 * out again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import cn.edu.garmero.wordsnet_d.util.Logger;

class ClassInnerRankHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ClassInnerRankActivity activity;
    final ViewGroup.LayoutParams params;

    ClassInnerRankHeightAnimatorListener(ClassInnerRankActivity activity, ViewGroup.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //持续接收动画执行过程中的参数，并修改控件高度
        Logger.debug("height:" + animation.getAnimatedValue());
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // makes this cast throw ClassCastException.
        params.height = (int) animation.getAnimatedValue();
        activity.hintView.requestLayout();//请求重新计算view
    }
}
