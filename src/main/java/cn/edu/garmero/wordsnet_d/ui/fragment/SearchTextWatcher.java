/*
 * Refilters the school list on each change to the search text, querying LocationDb by province
 * when mode is 1 and by region and mode otherwise. An empty result flips resultFlipper to its
 * second child. Otherwise it rebuilds the adapter from the matching names and shows the first
 * child. It also replaces the fragment's schools list, so later taps index into the filtered
 * results.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.edu.garmero.wordsnet_d.adapter.AddSchoolAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;
import cn.edu.garmero.wordsnet_d.db.location.LocationDb;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {

    final AddSchoolFragment fragment;

    SearchTextWatcher(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while there is text; empty text makes it INVISIBLE, which
        // keeps its space in the layout.
        if (fragment.searchEdit.getText().length() > 0) {
            fragment.searchEditClear.setVisibility(View.VISIBLE);
        } else {
            fragment.searchEditClear.setVisibility(View.INVISIBLE);
        }
        if (fragment.mode == 1) {
            fragment.schools = LocationDb.getInstance(fragment.activity6).getSchoolsByProvince(fragment.parentId, fragment.searchEdit.getText().toString());
        } else {
            fragment.schools = LocationDb.getInstance(fragment.activity6).getSchoolsByRegion(fragment.parentId, fragment.mode, fragment.searchEdit.getText().toString());
        }
        if(fragment.schools.size() == 0){
            fragment.resultFlipper.setDisplayedChild(1);
        }else{
            fragment.resultFlipper.setDisplayedChild(0);
            ArrayList<String> names = new ArrayList<String>();
            for (School school : fragment.schools) {
                names.add(school.getSchoolName());
            }
            fragment.adapter = new AddSchoolAdapter(fragment.activity6, names, false);
            fragment.resultList.setAdapter(fragment.adapter);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
