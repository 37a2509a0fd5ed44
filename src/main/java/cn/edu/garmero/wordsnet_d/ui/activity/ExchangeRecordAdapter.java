/*
 * List adapter that shows the activity's exchange records, one row per record. Each row holds a
 * reward message built from the record's value and the record's gmtModified time, formatted by
 * DateUtil. Rows reuse the keyword item layout, and an ExchangeRecordViewHolder stored in each
 * row's tag caches the two text views for recycling.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ExchangeRecord;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

class ExchangeRecordAdapter extends BaseAdapter {

    final ExchangeActivity activity;

    ExchangeRecordAdapter(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from activity.records, so the activity must call
        // notifyDataSetChanged after it changes that list.
        return activity.records.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeRecordViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ExchangeRecordViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_scene_keyword_item, null);
            // A 10 dp left padding is converted to pixels for this screen's density, for example
            // 20 px at a density of 2.0.
            convertView.setPadding(DensityUtil.dpToPx(activity, 10.0f), 0, 0, 0);
            holder.lemmaText = (TextView) convertView.findViewById(R.id.keyword_lemma);
            holder.translationText = (TextView) convertView.findViewById(R.id.keyword_translation);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeRecordViewHolder) convertView.getTag();
        }

        // Text sizes are set on every bind, so recycled rows always end up with the 14 sp and 13
        // sp sizes.
        holder.lemmaText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        holder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        // Each element of activity.records must be an ExchangeRecord, or this cast throws.
        holder.lemmaText
                .setText("恭喜你！获得了知米背单词提供的"
                        + ((ExchangeRecord) activity.records.get(position)).value + "知米豆奖励。");

        holder.translationText.setText(DateUtil
                .formatSlashDateTime(((ExchangeRecord) activity.records.get(position)).gmtModified));
        return convertView;
    }
}
