/*
 * Toggles the collapsible picture section on a word's relationship page: a tap collapses or
 * expands it with an animation, swaps the arrow icon to match, and hides or shows the relation
 * divider inside the same page.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.edu.garmero.wordsnet_d.util.AnimationUtil;

import cn.edu.garmero.wordsnet_d.R;

class RelationToggleListener implements View.OnClickListener{

    final WordInnerPagerAdapter adapter;
     final LinearLayout layout;
     final ImageView arrowView;
     final View itemView;

    RelationToggleListener(WordInnerPagerAdapter adapter, LinearLayout picLayout, ImageView flipView,  View view){
        this.adapter=adapter;
        layout=picLayout;
        arrowView = flipView;
        itemView = view;
    }

    @Override
    public void onClick(View view){
        // The section's current visibility decides the direction, so repeated taps alternate; the
        // divider is looked up in itemView, the page root, not in the tapped view.
        if(layout.getVisibility() == View.VISIBLE){
            AnimationUtil.collapse(layout);
            arrowView.setImageResource(R.drawable.arrow_down);
            itemView.findViewById(R.id.relation_divider).setVisibility(View.GONE);
        }else{
            AnimationUtil.expand(layout);
            arrowView.setImageResource(R.drawable.arrow_up);
            itemView.findViewById(R.id.relation_divider).setVisibility(View.VISIBLE);

        }
    }
}
