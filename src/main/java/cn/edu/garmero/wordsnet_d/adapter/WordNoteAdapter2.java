/*
 * Renders the words for one page of the word book. Each row has two presentations: a content
 * layout with lemma and explanation, shown when the activity's explainVisible flag is set, and a
 * flippable view shown otherwise. The activity's editing flag decides whether each row's checkbox
 * appears, and the checked state comes from the activity's static words collection. Rows are
 * reused through an ItemViewHolder stored in the view tag.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.wordsbook.base.BaseListAdapter2;
import cn.edu.garmero.wordsnet_d.bean.ItemViewHolder;
import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.view.FlippableView;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

public class WordNoteAdapter2 extends BaseListAdapter2<Word> {

	/** 打开的上下文 */
	DywordsBookActivity activity;
	private LayoutInflater inflater;

	public WordNoteAdapter2(DywordsBookActivity activity, ArrayList<Word> items) {
		super(items);
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.view_word_note_item, null);

			itemHolder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.word_note_item_playSound_layout);
			itemHolder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.translation_layout);
			itemHolder.subtitleView = (TextView) convertView
					.findViewById(R.id.word_note_item_word);
			itemHolder.detailView = (TextView) convertView
					.findViewById(R.id.word_note_item_phe);
			TypefaceManager.getInstance(activity).applyTypeface(
					itemHolder.detailView);
			itemHolder.countView = (TextView) convertView
					.findViewById(R.id.word_note_item_translation);
			itemHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.word_note_item_checkbox);
			itemHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.word_note_item_layout);
			itemHolder.flipView = (FlippableView) convertView
					.findViewById(R.id.flip_layout);
			itemHolder.tagView = (TextView) convertView.findViewById(R.id.text0);
			itemHolder.noteView = (TextView) convertView.findViewById(R.id.text1);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemViewHolder) convertView.getTag();
		}

		final Word item = getItemAt(position);
		// The click and check listeners are recreated on every bind, so a recycled row acts on the
		// word now at this position rather than the one it showed before.
		convertView.setOnClickListener(new WordItemClickListener(this, item, itemHolder));
		
		itemHolder.tagView.setText(item.getLemma());
		itemHolder.noteView.setText(item.getExplain());
		
		itemHolder.subtitleView.setText(item.getLemma());
		// The phonetic view is hidden on every row, so the typeface applied to it at inflation has
		// no visible effect.
		itemHolder.detailView.setVisibility(View.GONE);
		itemHolder.countView.setText(item.getExplain());

		if (!activity.explainVisible) {
			itemHolder.contentLayout.setVisibility(View.GONE);
			itemHolder.flipView.setVisibility(View.VISIBLE);
			// Resetting to layout 0 stops a flipped view in a recycled row from showing its other
			// face for a new word.
			itemHolder.flipView.setCurrentLayout(0);
		} else {
			itemHolder.contentLayout.setVisibility(View.VISIBLE);
			itemHolder.flipView.setVisibility(View.GONE);
		}

		// CheckBox
		itemHolder.checkBox.setOnCheckedChangeListener(new WordCheckListener(this, item));
		// The new listener is attached before setChecked, so a recycled checkbox never fires the
		// previous word's listener. If setChecked changes the state, the listener finds the
		// collection already matching and only calls onRefresh. Outside editing, the box is hidden
		// but keeps its checked state.
		if (activity.editing) {
			itemHolder.checkBox.setVisibility(View.VISIBLE);
			itemHolder.checkBox.setChecked(DywordsBookActivity.words.contains(item));
		} else {
			itemHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

}
