/*
 * Backs the book list of SettingDYPlanActivity by reading the activity's books list and its
 * parallel selectedIds list of word counts. Rows are recycled through a BookViewHolder kept in
 * each view's tag, so each view is looked up only once.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Adapter for the book list; shows the book name and its word count.
 */
class BookListAdapter extends BaseAdapter {
    final SettingDYPlanActivity activity;

    BookListAdapter(SettingDYPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.books.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the books list is replaced.
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        BookViewHolder holder;
        if (convertView == null) {
            holder = new BookViewHolder(activity);
            // A null parent means the row's layout params come from the list at attach time. A
            // recycled row skips this inflation and reuses the holder from its tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_book_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.book_name);
            holder.countView = (TextView) convertView.findViewById(R.id.book_count);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }
        holder.nameView.setText(activity.books.get(pos).getName());
        // selectedIds is read by the same position as books, so it must hold at least one entry
        // per book; for example, a count of 120 is shown as 120 followed by the unit suffix.
        holder.countView.setText(String.valueOf(activity.selectedIds.get(pos)) + "条");
        return convertView;
    }
}
