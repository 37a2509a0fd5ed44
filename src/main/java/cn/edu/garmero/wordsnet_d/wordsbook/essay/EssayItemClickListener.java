/*
 * Forwards a click on an essay row to the adapter's EssayClickCallback, passing the essay tagged
 * on the row layout.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.essay;

import android.view.View;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

/**
 * 列表项点击回调
 */
class EssayItemClickListener implements View.OnClickListener {
    final EssayListAdapter adapter;
    final EssayViewHolder holder;

    EssayItemClickListener(EssayListAdapter adapter, EssayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The essay is read from the tag at click time. A recycled row therefore reports the essay
        // it shows now.
        final Essay essay = (Essay) holder.essayLayout.getTag();
        adapter.onEssayClickListener.onEssayClick(essay, view);
    }
}
