/*
 * Holds the views of one essay row so rebinding skips view lookups. It also holds the row's
 * pending image request, so a reused row can cancel the request for its old essay.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.essay;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import cn.edu.garmero.wordsnet_d.ui.view.ImageView.RoundImageView;

class EssayViewHolder {
    /**
     * This is the adapter that created this holder. The public view fields are filled by the
     * adapter's bindViews.
     */
    final EssayListAdapter adapter;
    public RelativeLayout essayLayout;
    public RoundImageView essayImage;
    public TextView nameText;
    public TextView categoryText;
    public TextView wordCountText;
    public TextView readCountText;
    public ImageView stateImage;
    /** The row's image request, cancelled when the row is bound to another essay. */
    ImageLoader.ImageContainer imageRequest;

    EssayViewHolder(EssayListAdapter adapter) {
        this.adapter = adapter;
    }
}
