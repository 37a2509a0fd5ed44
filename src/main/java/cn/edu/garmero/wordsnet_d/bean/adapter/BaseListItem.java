/*
 * Base for statistics list rows: each subclass builds its own view, caches the last one in view,
 * and reports a view type.
 */
package cn.edu.garmero.wordsnet_d.bean.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseListItem {
    protected View view;

    public abstract View getView(int position, View convertView, Context c);
    public abstract View getCachedView(Context c);
    public abstract int getItemViewType();

}
