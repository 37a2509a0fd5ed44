/*
 * Lists review words as display-only rows that show spelling and senses, built on
 * BaseListAdapter2. Rows are inflated once and then reused through an ItemViewHolder kept in the
 * view tag. The row is disabled and made non-clickable so it does not react to taps.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter2;
import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.review.Word;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class KeywordAdapter extends BaseListAdapter2{
    
    private Context context;
    private ArrayList<Word> items2;
    private LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row; getView reads existing rows back from
     * convertView, not from this field.
     */
    private View view;
    
    public KeywordAdapter(Context context, ArrayList<Word> items) {
        this.context = context;
        this.items2 = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            view = inflater.inflate(R.layout.view_scene_keyword_item, null);
            view.setEnabled(false);
            ItemViewHolder itemHolder = new ItemViewHolder();

            itemHolder.subtitleView = (TextView) view.findViewById(R.id.keyword_lemma);
            // countView receives the senses text, and subtitleView receives the spelling.
            itemHolder.countView = (TextView) view.findViewById(R.id.keyword_translation);
            
            view.setTag(itemHolder);
            convertView = view;
        }

        final Word word = getWord(position);
        // Clickable is cleared on every bind, not only at inflation, so a recycled row stays
        // non-clickable too.
        convertView.setClickable(false);

        ItemViewHolder itemHolder = (ItemViewHolder)convertView.getTag(); 
        itemHolder.subtitleView.setText(word.getSpelling());
        itemHolder.countView.setText(word.getSenses());
       
        return convertView;
    }

    @Override
    public int getCount() {
        return items2.size();
    }
    
    public Word getWord(int position){
        return items2.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    /**
     * Returns the same Word as getItem and getWord, typed as Comparable to match the
     * BaseListAdapter2 signature.
     */
    @Override
    public Comparable getItemAt(int index) {
        return getWord(index);
    }

}
