/*
 * Inflates and fills the rows shown in a word's note: the word itself, the words linked to it by a
 * relation, the relation's example sentence, a study plan's relation records, root/affix word
 * lists and example sentences. Each populate method clears its target layout first, so calling it
 * again replaces the rows instead of appending. Word rows get a pronunciation click handler only
 * when the voice file is cached. English text goes through setStyledText or
 * ViewUtils.highlightWords, and those casts require the context to be a BaseActivity.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.ExampleSentence;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;
import cn.edu.garmero.wordsnet_d.storage.VoiceCache;
import cn.edu.garmero.wordsnet_d.ui.activity.base.BaseActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the views of word notes: related words, relationships, affixes and examples.
 */
public class WordNoteViews {

	public static void populateWordNote(LinearLayout llWordNote, LayoutInflater inflater, WordRelation wordRelation,
			WordDatabase wordDb, Context context) {
		llWordNote.removeAllViews();

		final Word curWord = wordDb.getWordById(wordRelation.getWordId());
		final String[] relations = wordRelation.getEnText().split(" ");
		// Positions are ";"-separated "id,index" pairs; the map goes from the index of a word in
		// the space-split English text to that word's id, and pairs without exactly two parts are
		// dropped. For example "12,0;35,2" with "take it off" maps 0→12 and 2→35, so index 1 gets
		// no row.
		final String[] relationPos = wordRelation.getRelationPositions().split(";");
		Map<Integer, Integer> relationsMap = new HashMap<Integer, Integer>();
		for (int ind = 0; ind < relationPos.length; ind++) {
			String relate_word_id_and_pos[] = relationPos[ind].split(",");
			if (relate_word_id_and_pos.length == 2) {
				// 记录关联词词性，关联词id
				relationsMap.put(Integer.valueOf(relate_word_id_and_pos[1]), Integer.valueOf(relate_word_id_and_pos[0]));
			}
		}

		llWordNote.addView(createWordNoteItem(inflater, curWord, context));

		if (relations.length > 0) {
			// Rows follow word order in the English text, and map keys at or beyond the word count
			// are never shown.
			for (int i = 0; i < relations.length; ++i) {
				if (relationsMap.containsKey(i)) {
					// The note's own word was already added as the first row, so it is skipped
					// here to avoid a duplicate.
					if (relationsMap.get(i).intValue() == curWord.getWordId()) {
						continue;
					}
					Word relationWord = wordDb.getWordById(relationsMap.get(i).intValue());
					// Ids missing from the database are dropped without a row.
					if (relationWord != null) {
						llWordNote.addView(createWordNoteItem(inflater, relationWord, context));
					}
				}
			}
		}
		ExampleSentence sentence = wordRelation.getExampleSentence();
		if (sentence != null) {
			llWordNote.addView(createLinkedPhraseItem(sentence, context));
		}
	}

	/**
	 * Creates a new WordNote Item, and returns the same.
	 * 
	 * @param inflater
	 *            : Layout inflater
	 * @param word
	 *            : The word
	 * @param context
	 *            : (activity) context
	 * 
	 * @return The created WordNote view
	 */
	public static View createWordNoteItem(LayoutInflater inflater, Word word, Context context) {
		// inflate basic items.
		View vWordNote = inflater.inflate(R.layout.view_word_note_item1, null);
		TextView tvWord = (TextView) vWordNote.findViewById(R.id.word_note_item_word);
		TextView tvPhe = (TextView) vWordNote.findViewById(R.id.word_note_item_phe);
		// 英标加上tts标志
		ImageViewHelper.addTtsIcon(tvPhe);
		TypefaceManager.getInstance(context).applyTypeface(tvPhe);
		TextView tvTranslation = (TextView) vWordNote.findViewById(R.id.word_note_item_translation);
		LinearLayout llWordNoteItemLayout = (LinearLayout) vWordNote.findViewById(R.id.word_note_item_layout);

		tvWord.setText(word.getSpelling());
		tvPhe.setText(word.getPhonetic(context));
		tvTranslation.setText(word.getSenses());

		long start = System.currentTimeMillis();
		// Both the whole row and the phonetic text play the same word, but only when its voice is
		// cached. Otherwise the TTS icon added above is removed, so the phonetic shows no play
		// cue.
		if (VoiceCache.getInstance().isVoiceReady(context, word)) {
			llWordNoteItemLayout.setOnClickListener(new WordNoteItemClickListener(context, word));
			tvPhe.setOnClickListener(new WordNotePheClickListener(context, word));
		} else {
			tvPhe.setCompoundDrawables(null, null, null, null);
		}
		long end = System.currentTimeMillis();
		// The timing covers only the cache check and listener setup and is just logged.
		Logger.info("加载时间----" + (end - start));

		return vWordNote;
	}

	/**
	 * 添加词汇关联，短语和同反义词
	 * 
	 * @param llRelationships
	 * @param word
	 */
	public static void addRelationships(LinearLayout llRelationships, Word word, Context activityContext) {
		// A null layout is a no-op; a null record list leaves the layout cleared and empty.
		if (llRelationships == null)
			return;
		llRelationships.removeAllViews();

		List<WordRelation> record = StudyPlanManager.getInstance().getWordRecords(activityContext, word.getWordId());
		if (record == null)
			return;

		for (int i = 0; i < record.size(); i++)
			llRelationships.addView(createRelationItem(record.get(i), activityContext));
	}

	/**
	 * 创建普通关联，短语和同反义词的Item view
	 * 
	 * @param relation
	 */
	private static View createRelationItem(WordRelation relation, Context context) {
		View relationItem = View.inflate(context, R.layout.view_relationship_item, null);
		TextView enString = (TextView) relationItem.findViewById(R.id.relation_en_string);
		setStyledText(enString, relation.getEnText(), context);

		TextView cnString = (TextView) relationItem.findViewById(R.id.relation_cn_string);
		cnString.setText(relation.getCnText());

		relationItem.setPadding(0, 0, 0, 10);
		return relationItem;
	}

	/**
	 * Chooses the night or day text color and highlights words through ViewUtils, which needs the
	 * context to be a BaseActivity. The 10 dp right margin is converted to pixels, so with density
	 * 2.0 it is 20 px.
	 */
	static void setStyledText(TextView enString, String relation, Context context) {
		int color;
		if (DisplayModeHolder.isNightMode()) {
			color = context.getResources().getColor(R.color.word_color_night);
		} else {
			color = context.getResources().getColor(R.color.main_text_color2);
		}
		ViewUtils.highlightWords((BaseActivity) context, enString, relation, color,
				context.getResources().getColor(R.color.get_screen_pressed_color));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
		enString.setLayoutParams(layoutParams);
	}

	/**
	 * 创建词组关联的Item view
	 * 
	 * @param sentence
	 */
	private static View createLinkedPhraseItem(ExampleSentence sentence, Context context) {
		View relationItem = View.inflate(context, R.layout.view_relationship_item, null);
		TextView enString = (TextView) relationItem.findViewById(R.id.relation_en_string);
		setStyledText(enString, sentence.getEnText(), context);

		TextView cnString = (TextView) relationItem.findViewById(R.id.relation_cn_string);
		cnString.setText(sentence.getCnText());

		// The top padding of 100 raw pixels, not dp-scaled, sets the example apart from the word
		// rows above it.
		relationItem.setPadding(0, 100, 0, 10);
		return relationItem;
	}

	/**
	 * 填充词根词缀List
	 * 
	 * @param llBasewordList
	 * @param affWordList
	 * @param mActivity
	 * @param waittingLayout
	 * @param wordSelectWordListMode
	 */
	public static void fillAffixList(LinearLayout llBasewordList, List<Word> affWordList, boolean fromWordSelect,
			Context mActivity, View waittingLayout, int wordSelectWordListMode) {
		if (llBasewordList == null)
			return;
		llBasewordList.removeAllViews();
		int currentLevel = 0;
		// The book level is looked up only in mode 1 while a word book is being learned; otherwise
		// currentLevel stays 0.
		if (wordSelectWordListMode == 1 && StudyPlan.isLearningWordBook(mActivity)) {
			currentLevel = WordDatabase.getInstance(mActivity).getBookLevel(AppPreferences.getWordBookIndex(mActivity));
		}
		for (int a = 0; a < affWordList.size(); a++) {
			Word item = affWordList.get(a);
			// In mode 1 from word selection, words above the current level are hidden: with level
			// 3 a word whose levelMin is 4 is skipped and one with 3 is kept. If currentLevel
			// stayed 0, every word with a levelMin above 0 is hidden.
			if (wordSelectWordListMode == 1 && fromWordSelect
					&& item.getLevelMin() > currentLevel) {
				continue;
			}
			llBasewordList.addView(createAffixItem(item, mActivity));
		}
		// The waiting view is hidden only when no row was added; otherwise its visibility is left
		// unchanged.
		if (llBasewordList.getChildCount() == 0) {
			waittingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建词根词缀的Item view
	 * 
	 * @param item
	 */
	private static View createAffixItem(Word item, Context context) {
		View wordItem = LayoutInflater.from(context).inflate(R.layout.view_affix_item, null);
		TextView tvEn = (TextView) wordItem.findViewById(R.id.affix_item_en);
		TextView tvCh = (TextView) wordItem.findViewById(R.id.affix_item_cn);
		TextView tvji = (TextView) wordItem.findViewById(R.id.affix_item_ji);
		tvEn.setText(item.getSpelling());
		tvCh.setText(item.getSenses());
		// The memo line is filled and shown only for non-empty content; otherwise it keeps the
		// visibility set by the layout.
		if (item.getAffContent() != null && item.getAffContent().length() > 0) {
			tvji.setVisibility(View.VISIBLE);
			tvji.setText("[记]" + item.getAffContent());
		}
		wordItem.setPadding(0, 0, 0, 30);
		return wordItem;
	}

	/**
	 * 将兄弟单词添加到words框中
	 * 
	 * @param inflater
	 * @param context
	 * @param words_group
	 * @param wordItems
	 * @param exclude_index
	 *            被排除的词性
	 */
	public static void addAffixItemsExcept(LayoutInflater inflater, Context context, LinearLayout words_group,
			Word[] wordItems, int exclude_index) {
		words_group.removeAllViews();
		for (int i = 0; i < wordItems.length; i++) {
			// exclude_index is an array index, so a value outside the array excludes nothing and
			// every word gets a row.
			if (i == exclude_index)
				continue;
			words_group.addView(createWordNoteItem(inflater, wordItems[i], context));
		}
	}

	/**
	 * 创建例句
	 * 
	 * @param context
	 * @param ens
	 * @param cns
	 */
	public static View createExampleItem(Context context, String ens, String cns) {
		View wordItem = LayoutInflater.from(context).inflate(R.layout.view_example_item, null);
		TextView tvEn = (TextView) wordItem.findViewById(R.id.example_en);
		TextView tvCn = (TextView) wordItem.findViewById(R.id.example_cn);
		tvCn.setText(cns);
		int color;
		if (DisplayModeHolder.isNightMode()) {
			color = context.getResources().getColor(R.color.word_color_night);
		} else {
			color = context.getResources().getColor(R.color.study_view_text_color);
		}
		// The cast requires a BaseActivity context; the example uses the study-view color by day
		// instead of the relation color.
		ViewUtils.highlightWords((BaseActivity) context, tvEn, ens, color,
				context.getResources().getColor(R.color.get_screen_pressed_color));
		return wordItem;
	}

}
