/*
 * Holds one vocabulary entry read from a word-database row: spelling, slash-separated syllables,
 * two phonetics, senses and study-progress numbers such as familiarity and test times.
 * Constructors copy cursor columns in, and updateFromCursor later refreshes only the progress
 * columns. Display helpers pick phonetic and audio by the US-pronunciation preference and colour
 * syllables alternately. getVowelVariants sorts syllables with SyllableComparator and alters
 * letters through VowelMap to produce misspelled fragments. Difficulty, search and game marks are
 * read and written straight through WordDatabase, and words compare by sortKey.
 */
package cn.edu.garmero.wordsnet_d.bean.review;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.Spanned;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

import cn.edu.garmero.wordsnet_d.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

	public class Word implements Serializable,
			Comparable {

		/**
		 * Delegates to compareSortKey, so ordering is ascending by sortKey.
		 */
		@Override
		public int compareTo(Object obj) {
			return compareSortKey((Word) obj);
		}

		private int sortKey;
		private int sortPosition;
		private int unitIndex;
		/**
		 * In-memory only, separate from testCount, which comes from the test_count column.
		 */
		private int testTimes;
		/**
		 * Kept only in memory; incrementLearnedCount raises it by one and nothing here persists
		 * it.
		 */
		private int learnedCount;
		private int maxVowelErrors = 2;

		public int getLearnedCount() {
			return learnedCount;
		}

		public void incrementLearnedCount() {
			++learnedCount;
		}

		public Word() {
		}

		/**
		 * Reads every descriptive and progress column of the current row in the order the full
		 * constructor expects: lemma becomes spelling, lemma_mark the syllables, and phonetic and
		 * phonetic_uk the primary and secondary phonetics. The game and game_time columns are read
		 * only here, not in updateFromCursor.
		 */
		public Word(Cursor cursor) {
			this(cursor.getInt(cursor.getColumnIndex("index_word_id")),
					cursor.getString(cursor.getColumnIndex("lemma")),
					cursor.getString(cursor.getColumnIndex("lemma_mark")),
					cursor.getString(cursor.getColumnIndex("senses_senior")),
					cursor.getString(cursor.getColumnIndex("senses_sch")),
					cursor.getString(cursor.getColumnIndex("phonetic")),
					cursor.getString(cursor.getColumnIndex("phonetic_uk")),
					cursor.getInt(cursor.getColumnIndex("lemma_type")),
					cursor.getInt(cursor.getColumnIndex("level_min")),
					cursor.getString(cursor.getColumnIndex("aff_content")),
					cursor.getInt(cursor.getColumnIndex("haveaudio_us")),
					cursor.getInt(cursor.getColumnIndex("haveaudio_uk")),
					cursor.getInt(cursor.getColumnIndex("time_set")),
					cursor.getInt(cursor.getColumnIndex("degree_fm")),
					cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
					cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
					cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
					cursor.getInt(cursor.getColumnIndex("last_test_time")),
					cursor.getInt(cursor.getColumnIndex("time_forget")),
					cursor.getInt(cursor.getColumnIndex("time_lock")),
					cursor.getInt(cursor.getColumnIndex("next_test_time")),
					cursor.getInt(cursor.getColumnIndex("test_count")),
					cursor.getInt(cursor.getColumnIndex("difficulty")),
					cursor.getInt(cursor.getColumnIndex("search_sign")),
					cursor.getInt(cursor.getColumnIndex("diff_time")),
					cursor.getInt(cursor.getColumnIndex("search_time")),
					cursor.getInt(cursor.getColumnIndex("fm_change_time")),
					cursor.getInt(cursor.getColumnIndex("game")),
					cursor.getInt(cursor.getColumnIndex("game_time"))
			);
		}

		/**
		 * Reads only the twelve descriptive columns, so every progress field stays 0 and the
		 * cursor does not need those columns.
		 */
		public Word(Cursor cursor, boolean forReviewLmf) {
			this(cursor.getInt(cursor.getColumnIndex("index_word_id")),
					cursor.getString(cursor.getColumnIndex("lemma")),
					cursor.getString(cursor.getColumnIndex("lemma_mark")),
					cursor.getString(cursor.getColumnIndex("senses_senior")),
					cursor.getString(cursor.getColumnIndex("senses_sch")),
					cursor.getString(cursor.getColumnIndex("phonetic")),
					cursor.getString(cursor.getColumnIndex("phonetic_uk")),
					cursor.getInt(cursor.getColumnIndex("lemma_type")),
					cursor.getInt(cursor.getColumnIndex("level_min")),
					cursor.getString(cursor.getColumnIndex("aff_content")),
					cursor.getInt(cursor.getColumnIndex("haveaudio_us")),
					cursor.getInt(cursor.getColumnIndex("haveaudio_uk")));
		}

		/**
		 * Same as the full cursor constructor, then records the book or book combination the word
		 * came from, which getLevelDescription depends on.
		 */
		public Word(Cursor c, int bookId) {
			this(c);
			this.bookId = bookId;
		}

		/**
		 * senses_maskSSR must be non-null because replace is called on it; each #n in it becomes
		 * two spaces. timeSet fills studyTime, fmDegree fills familiarity and timeLock fills
		 * lockTime.
		 */
		public Word(int wordId,
					String spell,
					String phonetic,
					String senses_maskSSR,
					String senses_maskSCH,
					String phoneticPrimary,
					String phoneticSecondary, int lemmaType, int levelMin,
					String affContent, int audioUs, int audioUk, int timeSet,
					int fmDegree, int voiceDegree, int lastReviewTime,
					int senseDegree, int lastTestTime, int forgetTime,
					int timeLock, int timeTestNext, int testCount,
					int difficulty, int searchSign, int diffTime,
					int searchTime, int fmChangeTime, int game, int gameTime) {

			this.wordId = wordId;
			this.spelling = spell;
			this.syllables = phonetic;
			this.seniorSenses = senses_maskSSR.replace("#n", "  ");
			this.schoolSenses = senses_maskSCH;
			this.phoneticPrimary = phoneticPrimary;
			this.phoneticSecondary = phoneticSecondary;

			this.lemmaType = lemmaType;
			this.levelMin = levelMin;
			this.affContent = affContent;
			this.audioUs = audioUs;
			this.audioUk = audioUk;
			this.studyTime = timeSet;
			this.familiarity = fmDegree;
			this.voiceDegree = voiceDegree;
			this.lastReviewTime = lastReviewTime;
			this.senseDegree = senseDegree;
			this.lastTestTime = lastTestTime;
			this.forgetTime = forgetTime;
			this.nextTestTime = timeTestNext;
			this.testCount = testCount;

			this.lockTime = timeLock;

			this.searchSign = searchSign;
			this.difficulty = difficulty;
			this.diffTime = diffTime;
			this.searchTime = searchTime;
			this.fmChangeTime = fmChangeTime;

			this.game = game;
			this.gameTime = gameTime;
		}

		public Word(int wordId, String spell, String phonetic,
					String senses_maskSSR, String senses_maskSCH,
					String phoneticPrimary, String phoneticSecondary,
					int lemmaType, int levelMin, String affContent, int audioUs,
					int audioUk) {
			this.wordId = wordId;
			this.spelling = spell;
			this.syllables = phonetic;
			this.seniorSenses = senses_maskSSR.replace("#n", "  ");
			this.schoolSenses = senses_maskSCH;
			this.phoneticPrimary = phoneticPrimary;
			this.phoneticSecondary = phoneticSecondary;

			this.lemmaType = lemmaType;
			this.levelMin = levelMin;
			this.affContent = affContent;
			this.audioUs = audioUs;
			this.audioUk = audioUk;
		}

		public long getFmChangeTime() {
			return this.fmChangeTime;
		}

		public int getSenseDegree() {
			return this.senseDegree;
		}

		public void setSenseDegree(int senseDegree) {
			this.senseDegree = senseDegree;
		}

		public int getWordId() {
			return wordId;
		}

		public void setWordId(int wordId) {
			this.wordId = wordId;
		}

		public int getListIndex() {
			return listIndex;
		}

		public void setListIndex(int listIndex) {
			this.listIndex = listIndex;
		}

		public String getSpelling() {
			return spelling;
		}

		public void setSpelling(String spelling) {
			this.spelling = spelling;
		}

		/**
		 * Returns phoneticPrimary when the US-pronunciation preference is on, otherwise
		 * phoneticSecondary; the cursor constructors fill these from the phonetic and phonetic_uk
		 * columns.
		 */
		public String getPhonetic(Context context) {
			return AppPreferences.isUsPronounce(context) ? phoneticPrimary : phoneticSecondary;
		}

		public void setPhoneticPrimary(String phoneticPrimary) {
			this.phoneticPrimary = phoneticPrimary;
		}

		public String getSenses() {
				return seniorSenses;
		}

		public int getLemmaType() {
			return lemmaType;
		}

		public void setSenses(String senses) {
			this.seniorSenses = senses;
		}

		public String getAffContent() {
			return affContent;
		}

		public void setSyllables(String phonetic) {
			this.syllables = phonetic;
		}

		public int getSyllableCount() {
			// syllables must be non-null. String.split drops trailing empty pieces, so ex/am/ple
			// gives 3, and a string with no slash, or an empty one, gives 1.
			return syllables.split("/").length;
		}

		/**
		 * With one piece or fewer, the whole spelling is the only syllable; otherwise the slash
		 * pieces are returned, so ex/am/ple yields ex, am, ple.
		 */
		public String[] getSyllables() {
			String[] temp;
			if (getSyllableCount() <= 1) {
				temp = new String[1];
				temp[0] = getSpelling();
			} else {
				temp = syllables.split("/");
			}
			return temp;

		}

		public Spanned getSyllableHtml(Context context) {
			int i;
			String[] str = getSyllables();
			// A leading slash, as in /abc, leaves an empty first piece, which is replaced by the
			// full spelling.
			if (str[0].length() == 0) {
				str[0] = getSpelling();
			}

			String output = "";
			// Even indexes get the green colour resource and odd ones the red, so neighbouring
			// syllables alternate.
			for (i = 0; i < str.length; i++) {
				output += "<font color='"
						+ (i % 2 == 0 ? context.getResources().getColor(R.color.text_color_for_syllable_green)
						: context.getResources()
						.getColor(R.color.text_color_for_syllable_red))
						+ "'>" + str[i] + "</font>";
			}
			return Html.fromHtml(output);
		}

		// 生成拼写干扰项：前两个音节替换元音，长单词再替换末尾音节的辅音
		public List<String> getVowelVariants() {
			String temp;
			int errors = 2;
			int lateErrors = 0;
			List<String> result = new ArrayList<String>();
			// Arrays.asList gives a fixed-size list that still allows the in-place sort below. The
			// sort is stable, so equal-length syllables keep their original order.
			List<String> syllables = Arrays.asList(this.getSyllables());
			Collections.sort(syllables, new SyllableComparator(this));

			// Extra consonant changes: none below 4 syllables, one for 4 or 5, two for 6 or more.
			if (syllables.size() >= 4 && syllables.size() <= 5) {
				lateErrors = 1;
			} else if (syllables.size() >= 6) {
				lateErrors = 2;
			}

			// Takes vowel changes from the front of the sorted list, skipping syllables without a
			// vowel, until two are made or the list ends. For in/for/ma/tion, the sort gives in,
			// ma, for, tion and this loop yields en and me. With 4 syllables the next loop then
			// turns tion into dion, giving [en, me, dion].
			for (int i = 0; errors > 0 && i < syllables.size(); i++) {
				temp = this.swapFirstVowel(syllables.get(i));
				if (temp == null) {
					continue;
				}
				result.add(temp);
				errors--;
			}

			// Walks back from the end but never below index 2 and skips single-letter syllables,
			// so consonant changes land on the longest multi-letter syllables.
			for (int i = syllables.size() - 1; lateErrors > 0 && i >= 2; i--) {
				if (syllables.get(i).length() == 1) {
					continue;
				}
				result.add(this.swapFirstConsonant(syllables.get(i)));
				lateErrors--;
			}
			return result;
		}

		/**
		 * Finds the first a, e, i, o or u ignoring case, swaps it through vowelMap and keeps its
		 * case, so Ex becomes Ix; only that one character changes. Returns null when the syllable
		 * has no such vowel.
		 */
		String swapFirstVowel(String orgstr) {
			int i = 0;
			char key = 0;
			for (i = 0; i < orgstr.length(); i++) {
				key = Character.toLowerCase(orgstr.charAt(i));

				if (key == 'a' || key == 'e' || key == 'i' || key == 'o'
						|| key == 'u'
						)
					break;
			}
			if (i >= orgstr.length())
				return null;

			char val = vowelMap.get(key);
			if (Character.isUpperCase(orgstr.charAt(i))) {
				val = Character.toUpperCase(val);
			}
			return (i > 0 ? orgstr.substring(0, i) : "") + val
					+ ((i + 1 < orgstr.length()) ? orgstr.substring(i + 1) : "");
		}

		/**
		 * Swaps the first character that is not a, e, i, o or u through vowelMap and keeps its
		 * case, so tion becomes dion.
		 */
		String swapFirstConsonant(String orgstr) {
			int i = 0;
			char key = 0;
			for (i = 0; i < orgstr.length(); i++) {
				key = Character.toLowerCase(orgstr.charAt(i));
				if (key != 'a'
						&& key != 'e'
						&& key != 'i'
						&& key != 'o'
						&& key != 'u'
						)
					break;
			}

			char val = vowelMap.get(key);
			if (Character.isUpperCase(orgstr.charAt(i))) {
				val = Character.toUpperCase(val);
			}
			return (i > 0 ? orgstr.substring(0, i) : "") + val
					+ ((i + 1 < orgstr.length()) ? orgstr.substring(i + 1) : "");
		}

		/**
		 * Built per instance from VowelMap's full letter table; both swap methods lower-case the
		 * character before looking it up here.
		 */
		Map<Character, Character> vowelMap = new VowelMap(this);

		public int getLevelMin() {
			return this.levelMin;
		}

		public int getStudyTime() {
			return studyTime;
		}

		public int getFamiliarity() {
			return familiarity;
		}

		public void setFamiliarity(int familiarity) {
			this.familiarity = familiarity;
		}

		/**
		 * Picks audioUs or audioUk by the same preference as getPhonetic; the values come from the
		 * haveaudio_us and haveaudio_uk columns.
		 */
		public int getAudioFlag(Context context) {
			return AppPreferences.isUsPronounce(context) ? audioUs : audioUk;
		}

		@Override
		public String toString() {
			return spelling + "\n音标 " + phoneticPrimary + "\n释义 " + seniorSenses
					+ "\n学习时间 " + studyTime + "\n熟悉度 " + familiarity + "\nbook_id "
					+ bookId;
		}

		public int compareSortKey(Word word) {
			return sortKey - word.sortKey;
		}

		/**
		 * Only familiarity of exactly 10 or 20 gives a nonzero bucket; 15 or 30, for example, both
		 * give 0.
		 */
		public int getDegreeBucket() {
			int bucket = 0;
			switch (getFamiliarity()) {
				case 10:
					bucket = 10;
					break;
				case 20:
					bucket = 20;
					break;
				default:
					break;
			}
			return bucket;
		}

		public void setSortPosition(int i) {
			this.sortPosition = i;
		}

		public int getSortPosition() {
			return sortPosition;
		}

		public void setUnitIndex(int index) {
			this.unitIndex = index;
		}

		public int getUnitIndex() {
			return unitIndex;
		}

		public int getTestTimes() {
			return testTimes;
		}

		public void setTestTimes(int testTimes) {
			this.testTimes = testTimes;
		}

		public void setVoiceDegree(int i) {
			this.voiceDegree = i;
		}

		public int getVoiceDegree() {
			return this.voiceDegree;
		}

		public void setLastReviewTime(int lastReviewTime) {
			this.lastReviewTime = lastReviewTime;
		}

		public int getLastReviewTime() {
			return lastReviewTime;
		}

		public int getLastTestTime() {
			return lastTestTime;
		}

		/**
		 * Stays 0 unless set by the book-aware constructor or setBookId, and 0 makes
		 * getLevelDescription return the low-frequency label.
		 */
		private int bookId;
		private int listIndex;
		private String spelling;
		private String phoneticPrimary;
		private String phoneticSecondary;
		private int lemmaType;
		private int levelMin;
		private String seniorSenses;
		private String schoolSenses;
		private String syllables;
		private String affContent;
		private int audioUs;
		private int audioUk;
		private int wordId;
		private int studyTime;
		private int voiceDegree;
		private int familiarity;
		private int senseDegree;
		private int lastReviewTime;
		private int lastTestTime;
		private int forgetTime;
		private int nextTestTime;
		private int testCount;
		private int lockTime;
		private int searchSign;
		private int difficulty;
		private int diffTime;
		private int searchTime;
		private long fmChangeTime;
		private int game;
		private int gameTime;

		public void setBookId(int bookId) {
			this.bookId = bookId;
		}

		/**
		 * Reads the difficulty flag from WordDatabase by word id rather than from the cached
		 * difficulty field.
		 */
		public boolean isCollected(Context context) {
			return WordDatabase.getInstance(context).isDifficult(wordId);
		}

		/**
		 * Sets the cached difficulty field to 1 or 0, then persists the same value.
		 */
		public void setDifficult(boolean d, Context context) {
			this.difficulty = d ? 1 : 0;
			WordDatabase.getInstance(context).setDifficulty(difficulty, wordId);
		}

		public boolean isMemorized(Context context) {
			return WordDatabase.getInstance(context).isSearchSign(wordId);
		}

		/**
		 * Writes the search sign in the database only; the cached searchSign field keeps its old
		 * value until updateFromCursor runs.
		 */
		public void setCollected(boolean i, Context context) {
			WordDatabase.getInstance(context).setSearchSign(wordId, i);
		}

		/**
		 * Writes the game sign in the database only; the cached game field is not changed.
		 */
		public void setMemorized(boolean memorized, Context context) {
			WordDatabase.getInstance(context).setGameSign(wordId, memorized);
		}

		/**
		 * Checks run in order and the first match wins. Single books 6, 0, 1 and 2 from
		 * WordDatabase.getBookId come first, then sums of ids 0, 1 and 2, which mark a word shared
		 * by several lists. A value matching none of them yields the empty string.
		 */
		public String getLevelDescription(Context context) {
			String description = "";
			WordDatabase db = WordDatabase.getInstance(context);
			if (bookId == 0) {
				return "低频单词";
			}
			if (bookId == db.getBookId(6)) {
				return "高中单词";
			}
			if (bookId == db.getBookId(0)) {
				return "四级单词";
			}
			if (bookId == db.getBookId(1)) {
				return "六级单词";
			}
			if (bookId ==  db.getBookId(2)) {
				return "考研单词";
			}
			if (bookId == db.getBookId(0) + db.getBookId(1)) {
				return "四级,六级单词";
			}
			if (bookId == db.getBookId(0) + db.getBookId(2)) {
				return "四级,考研单词";
			}
			if (bookId == db.getBookId(1) + db.getBookId(2)) {
				return "六级,考研单词";
			}
			if (bookId == db.getBookId(0) + db.getBookId(1) + db.getBookId(2)) {
				return "四级,六级,考研单词";
			}
			return description;
		}

		/**
		 * Because of short-circuit evaluation, the database lookup runs only when affContent is
		 * null or empty.
		 */
		public boolean hasDetail(Context context) {
			return hasAffContent()
					|| (WordDatabase.getInstance(context)
							.getAffixByWordId(getWordId()) != null);
		}

		public boolean hasAffContent() {
			return (getAffContent() != null) && (getAffContent().length() > 0);
		}

		/**
		 * True when WordDatabase finds at least one same-shape word for this id and lemma type;
		 * accurate is passed through unchanged.
		 */
		public boolean hasBookWords(final Context context, boolean accurate) {
			return WordDatabase.getInstance(context).getSameShapeWords(context,
					wordId, lemmaType, accurate).size() > 0;
		}

		public int getNextTestTime() {
			return nextTestTime;
		}

		public void setNextTestTime(int nextTestTime) {
			this.nextTestTime = nextTestTime;
		}

		public int getTestCount() {
			return testCount;
		}

		public void setTestCount(int testCount) {
			this.testCount = testCount;
		}

		/**
		 * Refreshes the fifteen progress fields from the current row and leaves spelling, senses,
		 * phonetics, game and gameTime as they were; fm_change_time is read as an int and widened
		 * to long.
		 */
		public void updateFromCursor(Cursor cursor) {
			this.studyTime = cursor.getInt(cursor.getColumnIndex("time_set"));
			this.familiarity = cursor.getInt(cursor.getColumnIndex("degree_fm"));
			this.voiceDegree = cursor.getInt(cursor.getColumnIndex("voice_degree_fm"));
			this.lastReviewTime = cursor.getInt(cursor.getColumnIndex("last_huanbo_time"));
			this.senseDegree = cursor.getInt(cursor.getColumnIndex("sense_degree_fm"));
			this.lastTestTime = cursor.getInt(cursor.getColumnIndex("last_test_time"));
			this.forgetTime = cursor.getInt(cursor.getColumnIndex("time_forget"));
			this.nextTestTime = cursor.getInt(cursor.getColumnIndex("next_test_time"));
			this.testCount = cursor.getInt(cursor.getColumnIndex("test_count"));
			this.lockTime = cursor.getInt(cursor.getColumnIndex("time_lock"));
			this.searchSign = cursor.getInt(cursor.getColumnIndex("search_sign"));
			this.difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
			this.diffTime = cursor.getInt(cursor.getColumnIndex("diff_time"));
			this.searchTime = cursor.getInt(cursor.getColumnIndex("search_time"));
			this.fmChangeTime = cursor.getInt(cursor.getColumnIndex("fm_change_time"));
		}
	}
