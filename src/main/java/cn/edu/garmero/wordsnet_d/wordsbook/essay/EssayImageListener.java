/*
 * Fills a row's thumbnail from a Volley image request and falls back to a default drawable on
 * error.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.essay;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import cn.edu.garmero.wordsnet_d.R;

class EssayImageListener implements ImageLoader.ImageListener {
    final EssayListAdapter adapter;
    final EssayViewHolder holder;

    EssayImageListener(EssayListAdapter adapter, EssayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        // Volley can call onResponse first with no bitmap while the image is still loading.
        // Skipping that call keeps the current image until real data arrives.
        if (imageContainer.getBitmap() != null)
            holder.essayImage.setImageBitmap(imageContainer.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // On any load error, the row shows the bundled default essay image.
        holder.essayImage.setImageResource(R.drawable.essay_default_img);
    }
}
