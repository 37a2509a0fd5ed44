/*
 * Holds public references to one row's icon, lemma, explanation, round progress bar, date and
 * count views, which callers fill and read directly.
 */
package cn.edu.garmero.wordsnet_d.bean.holder2;

import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.RoundProgressBar;

public class ViewHolder {

    public ImageView iconView;
    public TextView lemmaView;
    public TextView explainView;
    public RoundProgressBar progressBar;
    public TextView dateView;
    public TextView countView;

}
