/*
 * Shows a list of tags as centered single-line text labels, one of which may be highlighted as
 * selected. getView builds a fresh TextView each time. The selected position gets a green
 * background with white text, and the others get day or night styling from DisplayModeHolder. Any
 * item works, since its toString is the label, and padding is computed once from dp in the
 * constructor. setSelectedPosition stores the index and asks the list to redraw, so only one label
 * is highlighted at a time.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.essay;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class SmallClassTagAdapter extends BaseAdapter {

    private Context context;
    /**
     * The value -1 means no tag is selected, and no position can equal it.
     */
    private int selectedPosition = -1;
    private List items;

    public SmallClassTagAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // The 7dp padding is converted to pixels once, for this context's display density, and
        // used on all four sides.
        padding = DensityUtil.dpToPx(context, 7f);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check, so a position outside the list throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int padding;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each label is fully styled from scratch and reused views keep
        // no old state.
        TextView tag = new TextView(context);
        if(selectedPosition == position) {
            tag.setBackgroundResource(R.drawable.small_class_tag_green_bg);
            tag.setTextColor(0xffffffff);
        } else {
            tag.setBackgroundResource(DisplayModeHolder.isNightMode() ?
                    R.drawable.essay_dialog_btn_night_selector : R.drawable.essay_dialog_btn_selector);
            tag.setTextColor(DisplayModeHolder.isNightMode() ?
                    context.getResources().getColor(R.color.word_color_night) :
                    context.getResources().getColor(R.color.test_select_title));
        }
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tag.setText(items.get(position).toString());
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        tag.setPadding(padding, padding, padding, padding);
        return tag;
    }

    /**
     * Passing -1, or any index outside the list, clears the highlight.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

}
