/*
 * Opens the personal info screen with the id of the visibleItems entry at position minus two. For
 * example, a tap at position 5 opens index 3, the fourth visible item.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.ui.activity.PersonalInfoActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;

class RanksItemClickListener implements AdapterView.OnItemClickListener {
    final RanksFragment fragment;

    RanksItemClickListener(RanksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Logger.info(position + "");
        PersonalInfoActivity.start(fragment.activity,
                fragment.visibleItems.get(position - 2).getId());
    }

}
