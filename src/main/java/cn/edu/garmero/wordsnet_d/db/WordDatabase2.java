/*
 * Singleton around one static SQLCipher handle that prepares the word database file, opens it, and
 * runs the counting, scheduling and word-adding SQL behind study plans. copyDB2 may first move an
 * earlier wordsrec.s3db aside to old.s3db through renameOldDB, then copies a bundled raw resource
 * into that path. openDB2 must succeed before any query, since every query uses the static db.
 * reload caches per-band counts into indexed preference slots, and resetDailyPlanIfChanged rolls
 * them over when the stored study date is not today. New words enter words_log by copying ids out
 * of words_levels in ind order.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;
import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.review.BookInfo;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.words.WordsDbHelper;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;

public class WordDatabase2 {
	/**
	 * Shared through a static field and null until openDB2 succeeds; getDatabase returns it as is,
	 * so a call made before opening gets null.
	 */
	private static SQLiteDatabase db;

	private static WordDatabase2 instance;

	/**
	 * Creates the single instance on first call; this does not open the database.
	 */
	public static WordDatabase2 getInstance() {
		if (instance == null) {
			instance = new WordDatabase2();
		}
		return instance;
	}
	
	private WordDatabase2(){
	}

	protected void openDB2(Context context){
		// Returns early when a handle is already open, so repeated calls keep the same handle.
		if(db!=null&&db.isOpen()) return;
		try{
			// The SQLCipher native libraries have to be loaded before the helper can open the
			// file.
			SQLiteDatabase.loadLibs(context);
			WordsDbHelper wordsDbHelper = new WordsDbHelper(context);
			db =  (SQLiteDatabase) DatabaseKey.getReadableDatabase(wordsDbHelper);
			
			Logger.error("dbversion:"+db.getVersion());
		}
		catch(Throwable e){
			e.printStackTrace();
			Logger.logUpgrade("e:"+e.toString());
			UmengEventReporter.reportError(context,"in WordFactory openDB(): openDB fail,"+e.toString());
			System.exit(0);
		}
	}
	
	public SQLiteDatabase getDatabase() {
		return db;
	}
	
	protected static void copyDB2(Context context,boolean needUpdateDB2){
		// This must run before the copy, because the copy writes to the same wordsrec.s3db path
		// that renameOldDB may move to old.s3db.
		renameOldDB(context,needUpdateDB2);
		File outFile = context.getDatabasePath("wordsrec.s3db");   
        try {   
            // FileOutputStream truncates an existing file at this path, so when the rename was
            // skipped the previous database here is overwritten.
            FileOutputStream out = new FileOutputStream(outFile); 

            InputStream in = context.getResources().openRawResource(R.raw.db_20160528_has_key);   
            // Copies in 4 KB chunks and writes only when read returns a positive length.
            byte[] buffer = new byte[1024*4];   
            while (in.available() > 0) {   
            	int len =in.read(buffer);
                if(len>0)
                	out.write(buffer, 0, len);   
                out.flush();
            }   
            in.close();   
            out.close();  
            Logger.logUpgrade("复制新数据库完成");
        } catch (FileNotFoundException e) {   
            Logger.logUpgrade("e:"+e.toString());
            UmengEventReporter.reportError(context,"in WordFactory copyDB(): copyDB fail,FileNotFoundException:"+e.toString());
            e.printStackTrace();
        } catch (IOException e) {   
            Logger.logUpgrade("e:"+e.toString());
            UmengEventReporter.reportError(context,"in WordFactory copyDB(): copyDB fail,IOException:"+e.toString());
            e.printStackTrace();
        }
        catch(Exception e){
        	Logger.logUpgrade("e:"+e.toString());
            UmengEventReporter.reportError(context,"in WordFactory copyDB(): copyDB fail,Exception:"+e.toString());
            e.printStackTrace();
        }   
	}
	
	
	protected static void renameOldDB(Context context,boolean needUpdateDB2){
		logLoginStatus(context);		
		try{  
			File oldFile = context.getDatabasePath("wordsrec.s3db");//旧版1数据库
			// With needUpdateDB2 true, this returns at once and the existing file is left for
			// copyDB2 to overwrite.
			if(!oldFile.exists() || needUpdateDB2 ){
				Logger.debug("wordsrec.s3db"+"不存在,新用户");
				Logger.logUpgrade("wordsrec.s3db"+"不存在,新用户");
				return ;
			}
			File old_db = context.getDatabasePath("old.s3db");
			// Renames only when no old.s3db exists, so an earlier kept copy is never replaced.
			if(old_db.exists()){
				Logger.debug("old.s3db存在,不重命名");
				Logger.logUpgrade("old.s3db存在,不重命名");
			}else{
				oldFile.renameTo(old_db);
				Logger.debug("重命名旧数据库完成");
				Logger.logUpgrade("old.s3db"+"不存在,重命名完成");
			}
      
		}catch(Exception e){  
		  e.printStackTrace();
		  Logger.logUpgrade("e:"+e.toString());
		}
	}
	
	private static void logLoginStatus(Context context){
		if(LoginManager.getInstance(context).isLoggedIn() ){
			Logger.logUpgrade("已登录,学号:"+AppPreferences.getStudentId(context));
		}else{
			Logger.logUpgrade("未登录");
		}
	}
	
	
	
	/**
	 * 删除旧版1数据库
	 */
	protected static void  deleteOldDB(){
		try{  
			// Uses the application-wide context rather than a parameter; a failure here is caught
			// and logged below.
			File oldFile = ZMApplication.appContext.getDatabasePath("old.s3db");//旧版1数据库
			if(oldFile.exists()){
				oldFile.delete();
				Logger.logUpgrade("deleteOldDB完成");
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.logUpgrade("e:"+e.toString());
		}
	}
	
	/**
	 * Builds a Word from each row of the raw query and returns an empty list when nothing matches.
	 */
	protected ArrayList<Word> queryWords(String sql){
		ArrayList<Word> retList= new ArrayList<Word>();
		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Word word = new Word(cursor);
			retList.add(word);
		}
		cursor.close();
		return retList;
	}
	
	/**
	 * Same as queryWords, but passes isquerysentencemean to the Word constructor.
	 */
	protected List<Word> queryWordList(String sql,boolean isquerysentencemean){
		List<Word> tempWordList= new ArrayList<Word>();
		Cursor cursor = getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Word word = new Word(cursor, isquerysentencemean);
			tempWordList.add(word);
		}
		cursor.close();
		return tempWordList;
	}
	
	protected ArrayList<Word> queryWordsInBooks(String sql,String sortFlag) {
		// The sql argument is an id query. joinWordIds runs it first and inlines the ids into the
		// IN clause, and sortFlag is appended verbatim as a trailing clause. For example, ids 3
		// and 8 give in (3,8).
		sql = "select * from (words_log inner join words using (index_word_id)) left join word_sign using(index_word_id) where words_log.index_word_id in ("+joinWordIds(sql)+") "+ sortFlag;
		return queryWords(sql);
	}
	
	protected String joinWordIds(String sql) {
		List<Integer> wordIds = DbQueryUtils.queryIntList(getDatabase(), sql);
		// Joins the ints from DbQueryUtils.queryIntList with commas, so [3, 8, 15] becomes 3,8,15.
		String wordIdsText = StringUtils.join(wordIds, ",");
		return wordIdsText;
	}
	
	/*************************表操作相关**************************/
	/**
	 * 检查表是否存在
	 * @param table 表名
	 * @return  true 存在
	 * 				false 不存在
	 */
	protected boolean tableExists(String table){
		boolean result =false;
		// A null name counts as absent; otherwise the trimmed name is matched against
		// sqlite_master entries of type table.
		if(null==table) return false;
		String tableExistSql = "select count(1) as c from Sqlite_master where type ='table' and name ='"+table.trim()+"' ";
		int exists = DbQueryUtils.queryInt(getDatabase(), tableExistSql);
		if(exists>0){
			result = true;
		}
		return result;
	}
	
	/*****************************计划相关*********************/	
	protected void resetDailyPlanIfChanged(Context context) {
		int saveDate = AppPreferences.getStudyDate(context);
		int currentDate = DateUtil.todayInt();
		// Skips when no date is stored (-1) or the stored date is today. Otherwise it recounts
		// into the B slots and copies them into the A slots.
		if(saveDate==-1||currentDate==saveDate)
			;
		else {
			Logger.debug("生词熟悉度1:"+countWordsBySense(1));
			// reload must come first, so the A slots receive freshly counted values.
			reload(context);
			
			// Copies all seven slots, 0 to 6, that reload writes.
			for(int i=0;i<7;i++){
				int val = AppPreferences.getIndexedValueB(context, i);
				AppPreferences.setIndexedValueA(context, val, i);
			}
		}
	}
	
	
	/**
	 * Slot 0 takes countUnlearnedWords, slots 1 to 4 take countWordsBySense bands 1 to 4, slot 5
	 * takes countMasteredWords and slot 6 takes countFamiliarWords.
	 */
	public void reload(Context context){
		AppPreferences.setIndexedValueB(context,countUnlearnedWords(context),0);
		AppPreferences.setIndexedValueB(context,countWordsBySense(1),1);
		AppPreferences.setIndexedValueB(context,countWordsBySense(2),2);
		AppPreferences.setIndexedValueB(context,countWordsBySense(3),3);
		AppPreferences.setIndexedValueB(context,countWordsBySense(4),4);
		AppPreferences.setIndexedValueB(context,countMasteredWords(),5);
		AppPreferences.setIndexedValueB(context,countFamiliarWords(),6);	
	}

	protected int countUnlearnedWords(Context context) {
		int learnedCount = 0;
		
		// Each book adds its count only when the study plan reports it as being learned, so the
		// result is 0 when neither book is.
		if(StudyPlan.isLearningWordBook(context)){
			learnedCount += countUnlearnedInBook(AppPreferences.getWordBookIndex(context));
			Logger.info("单词未学总数:"+learnedCount);
		}
		if(StudyPlan.isLearningPhraseBook(context)){
			learnedCount += countUnlearnedInBook(AppPreferences.getPhraseBookIndex(context));
			Logger.info("词组未学总数:"+learnedCount);
		}
		return learnedCount;
	}
	
    /**
    * 读取本地数据库中指书本单词（或词组）在本地log中未学习单词的数量
    */
	protected int countUnlearnedInBook(int bookIndex){
		// Book indexes are resolved to book ids first, because counts are keyed by
		// word_book.book_id.
		int bookId = getBookId(bookIndex);
		return computeUnlearnedInBook(bookId);
	}
	
	private int computeUnlearnedInBook(int bookId){
		String sql = "select count(1) from words_log,words_levels where words_log.index_word_id=words_levels.index_word_id and words_levels.book_id="+bookId+" and words_log.sense_degree_fm>0";
		int wordCountInBook = getBookWordCount(bookId);
		int learnCount = DbQueryUtils.queryInt(getDatabase(), sql);
		// Subtracts the book's words with a words_log row where sense_degree_fm > 0 from the
		// stored word_count. For example, word_count 500 with 120 such rows gives 380.
		int unlearnCount = wordCountInBook - learnCount;
		Logger.info("取未学单词数:"+sql+",wordCountInBook="+wordCountInBook+",learnCount="+learnCount+",unlearnCount="+unlearnCount);
		return unlearnCount;
	}
	
	/**
	 * 取某书总单词数目
	 */
	protected int getBookWordCount(int bookId){
		// Reads the stored word_count column rather than counting words_levels rows, unlike
		// countWordsInBook.
		String sql = "select word_count from word_book where book_id="+bookId;
		int wordCount = DbQueryUtils.queryInt(getDatabase(), sql);
		Logger.info("取单词总数:"+sql+",结果:"+wordCount);
		return wordCount;
	}

		
	/**
	 * 取生词数目
	 * @param level 熟悉度级别，取值1~4
	 */
	protected int countWordsBySense(int level){
		// Every band requires degree_fm=10. With integer values, sense_degree_fm/10 truncates, so
		// band 1 covers 10–29, band 2 covers 30–39, band 3 covers 40–49 and band 4 covers 50–59;
		// for example, 25/10=2 falls in band 1.
		String sql ="select count(1) from words inner join words_log using (index_word_id) where degree_fm=10 and ";
		if(level==1)
			sql +="(sense_degree_fm/10=1 or sense_degree_fm/10=2)";
		else if(level ==2)
			sql += "(sense_degree_fm/10=3)";
		else if(level ==3)
			sql += "(sense_degree_fm/10=4)";
		else if(level ==4)
			sql += "(sense_degree_fm/10=5)";
		
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	/**
	 * 取已掌握的单词数目
	 */
	protected int countMasteredWords() {
		// Together with countFamiliarWords, this splits degree_fm=20 rows at sense_degree_fm 1000:
		// below 1000 here, 1000 and above there.
		String sql ="select count(1) from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm<1000";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	/**
	 * 取较熟悉的单词数目
	 */
	protected int countFamiliarWords() {
		String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm>=1000";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	/***************自由听力力共享适应相关************/
	/**
	 * 计算自由听力共享新单词(句子)数。
	 */
	protected int getEssayLimit(Context context){
		int mLearned = countDyWordsMastered();
		int kLearned = countDyLogEntries();
		// The ratio is the share of dyword_log rows with degree_fm>0 that are not counted at
		// degree_fm>=99, floored at 0.5. With 200 logged and 50 at 99 or more it is 0.75, and 20
		// per day then gives (int)(0.75*4.5*20)=67.
		double deltaRate =1.0 * (kLearned - mLearned) /kLearned;
		if(deltaRate<0.5) deltaRate = 0.5;
		int allocateRate  = (int) (deltaRate * 4.5 * AppPreferences.getDybookEveryDayNumber(context)); 
		return allocateRate;
	}
	
	private int countDyWordsMastered(){
		String sql = "select count(1) from dyword inner join dyword_log using(dyword_id) where degree_fm>=99";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	private int countDyLogEntries(){
		String sql = "select count(1) from dyword_log where degree_fm>0";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	protected int getReviewLimit(Context context){
		int mLearned = countFamiliarWords();
		int kLearned = countSensesLearned();
		// Same ratio as getEssayLimit, but over words_log rows with sense_degree_fm>0 minus
		// countFamiliarWords, scaled by 5 and the daily word plus phrase goal. For example, 400
		// and 100 give 0.75, and a goal of 30 gives (int)(0.75*5*30)=112.
		double deltaRate =1.0 * (kLearned - mLearned) /kLearned;
		if(deltaRate<0.5) deltaRate = 0.5;
		int planCount = DateUtil.dailyWordGoal(context, false)+DateUtil.dailyPhraseGoal(context, false);
		// When the goals computed with false add up to 0, the goals computed with true are used
		// instead.
		if(planCount==0){
			planCount = DateUtil.dailyWordGoal(context, true)+DateUtil.dailyPhraseGoal(context, true);
		}
		int allocateRate = (int) (deltaRate * 5.0 * planCount);
		return allocateRate;
	}
	
	private int countSensesLearned(){
		String sql = "select count(1) from words_log where sense_degree_fm>0";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	/*******************计划相关********************/
	
	/**
	 * 取所有单词数目，即words表中的记录数。
	 */
	protected int countAllWords() {
		String sql = "select count(1) from words";
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	/**
	 * 取某本书的单词数目
	 */
	protected int countWordsInBook(int bookIndex){
		int bookId = getBookId(bookIndex);
		// Counts words_levels rows that join to words, which can differ from word_book.word_count.
		String sql = "select count(1) from words inner join words_levels using(index_word_id) where book_id="+bookId;
		return DbQueryUtils.queryInt(getDatabase(), sql);
	}
	
	protected boolean isWordInPlan(Context context,int index_word_id){
		boolean res = false;
		StringBuilder bookWhere = new StringBuilder();		
		boolean isInWordBook = false;
		if(StudyPlan.isLearningWordBook(context)){
			isInWordBook = true;
			bookWhere.append("book_id=");
			bookWhere.append(getBookId(AppPreferences.getWordBookIndex(context)));
		}
		
		if(StudyPlan.isLearningPhraseBook(context)){
			// Joins the active books' filters with or, for example (book_id=5 or book_id=9).
			if(isInWordBook) bookWhere.append(" or ");
			bookWhere.append("book_id=");
			bookWhere.append(getBookId(AppPreferences.getPhraseBookIndex(context)));
		}
		// With neither book being learned, no query runs and the result stays false.
		if(StudyPlan.isLearningWordBook(context)||StudyPlan.isLearningPhraseBook(context)) {
			String sql = "select count(1) from words_levels where ("+bookWhere.toString()+") and index_word_id="+index_word_id;
			int exists = DbQueryUtils.queryInt(getDatabase(), sql);
			if(exists>0) res = true;
		}
		return res;
	}
	
	/**
	 * 按总数(count)向words_log加入新单词和词组。以原本应该推送的单词数和词组数（扣除log中未完成的数目）为权，计算两者各自新加的量，
	 * 再从对应书的words_levels中按顺序选出尚未在log中的词。
	 */
	protected void pushNewWords(Context context,int count){
		float original_wordCount = (float) DateUtil.dailyWordGoal(context,false);
		float original_phraseCount = (float) DateUtil.dailyPhraseGoal(context,false);
		int wordNotFinishCount =WordDatabase.getInstance(context).getUnfinishedWordCount(AppPreferences.getWordBookIndex(context));
		int phraseNotFinishCount = WordDatabase.getInstance(context).getUnfinishedWordCount(AppPreferences.getPhraseBookIndex(context));
		Logger.debug("原本应该推送单词："+original_wordCount+"个,wordlog表中未完成的单词数:"+wordNotFinishCount);
		Logger.debug("原本应该推送词组："+original_phraseCount+"个,wordlog表中未完成的词组数:"+phraseNotFinishCount);
		// Each goal is reduced by its unfinished count and clamped at 0, then count is split in
		// proportion. Goals 20 and 10 with 5 and 0 unfinished leave 15 and 10, so count 10 gives
		// wordCount round(6.0)=6.
		original_wordCount = original_wordCount-wordNotFinishCount > 0 ? original_wordCount-wordNotFinishCount : 0;
		original_phraseCount = original_phraseCount-phraseNotFinishCount > 0 ? original_phraseCount-phraseNotFinishCount : 0;
		int wordCount = Math.round(count * 1.0f * original_wordCount / (original_wordCount+original_phraseCount));
		// phraseCount takes the remainder, so the two shares add up to count.
		int phraseCount = count - wordCount;
		Logger.debug("加学新词,wordCount="+wordCount+",phraseCount="+phraseCount);
		
		if(StudyPlan.isLearningWordBook(context)){
			Logger.debug("添加单词");
			// Takes the next wordCount ids of the book in ind order that have no words_log row
			// yet, and writes them with degree_fm 10 and today's date as time_set. If the book is
			// not being learned, its share is not added.
			String append ="select index_word_id,10,"+DateUtil.todayInt()+" from "+"words_levels"+" where book_id="+getBookId(AppPreferences.getWordBookIndex(context))+" and index_word_id not in (select index_word_id from words_log)"+" order by ind asc limit "+wordCount;
			String realInsertWordSql ="replace into words_log (index_word_id,degree_fm,time_set) "+append;
			DbQueryUtils.executeSql(getDatabase(), realInsertWordSql);
		}
		
		if(StudyPlan.isLearningPhraseBook(context)){
			Logger.debug("添加词组");
			// Same selection for the phrase book, limited to phraseCount.
			String append ="select index_word_id,10,"+DateUtil.todayInt()+" from "+"words_levels"+" where book_id="+getBookId(AppPreferences.getPhraseBookIndex(context))+" and index_word_id not in (select index_word_id from words_log)"+" order by ind asc limit "+phraseCount;
			String realInsertWordSql ="replace into words_log (index_word_id,degree_fm,time_set) "+append;
			DbQueryUtils.executeSql(getDatabase(), realInsertWordSql);
		}
	}	
	
	/**
	 * 在某本书中新增单词，从本书的level表中取出count个不在log表中的单词，插入到log表中。
	 * @param count 新增数目
	 * @param bookIndex 书本序号
	 */
	protected void insertWordLogs(int count,int bookIndex){
		// Same selection as pushNewWords for a single book, but it also sets fm_change_time to
		// DateUtil.unixSeconds().
		String append ="select index_word_id,10,"+DateUtil.todayInt()+","+DateUtil.unixSeconds()+" from words_levels where book_id="+getBookId(bookIndex)+" and index_word_id not in (select index_word_id from words_log)"+" order by ind asc limit "+count;
		String realInsertWordSql ="replace into words_log (index_word_id,degree_fm,time_set,fm_change_time) "+append;
		DbQueryUtils.executeSql(getDatabase(), realInsertWordSql);
	}
	
	
	protected void ensureBookLevels(List<Integer> indexWordIds,int newBookId){
		String sql = "select count(1) from words_levels where book_id="+newBookId;
		int storedLevelCount = DbQueryUtils.queryInt(getDatabase(), sql);//实际书中单词数
		// Returns when the book already has any words_levels rows, so a second call with the same
		// id does nothing even if the list differs.
		if(storedLevelCount>0) return;
		DbQueryUtils.runInTransaction(getDatabase(), new InsertWordLevelsTask(this,indexWordIds,newBookId));
	}
	
	protected void saveWordBooks(List<BookInfo> wordBooks) {		
		DbQueryUtils.runInTransaction(getDatabase(), new SaveWordBooksTask(this,wordBooks));		
	}
	
	protected String escapeSql(String str){
    	// Doubles single quotes so the value fits inside '...' literals, and prefixes [, ], % and
    	// & with /. For example, Tom's [A] becomes Tom''s /[A/]. No replacement character is
    	// rewritten by a later pair.
    	String oldChar[] = {"'","[","]","%","&"};
    	String newChar[] = {"''","/[","/]","/%","/&"};
    	for(int i=0;i<oldChar.length;i++){
    		str = str.replace(oldChar[i], newChar[i]);
    	}
    	return str;
    }
	
	protected void updateTestSchedule() {
		// Rewrites next_test_time and test_count for every words_log row and clears time_forget
		// and time_lock.
		String sql = "select index_word_id,time_set,degree_fm,sense_degree_fm,last_test_time from words_log";
		Cursor cursor = getDatabase().rawQuery(sql, null);
		int testCount,fm;
		int newNextDate; 
		while (cursor.moveToNext()) {
			int index = cursor.getInt(cursor.getColumnIndex("index_word_id"));
			int last_forget_time = DateUtil.minutesToCompactDate(cursor.getInt(cursor.getColumnIndex("last_test_time")));
			int time_set = cursor.getInt(cursor.getColumnIndex("time_set"));
			fm = cursor.getInt(cursor.getColumnIndex("degree_fm"));
			int sense_degree_fm = cursor.getInt(cursor.getColumnIndex("sense_degree_fm"));//熟悉度

			// Only rows with degree_fm 20 and sense_degree_fm 60 get a computed date; all others
			// get 0 with test_count 0.
			if(fm==20&&sense_degree_fm==60){//下次复习间隔为7天乘以2的testCount次幂
				if(last_forget_time <time_set){
					// A last test date earlier than time_set schedules time_set + 10 with
					// test_count 0.
					newNextDate = time_set+10;
					testCount = 0;
				}
				else{
					// Here days is at least 1, and it rounds the gap up to whole weeks. A gap of
					// 20 gives 27/7=3, log2(3) truncates to 1, and the next date becomes last +
					// 7*2 = last + 14.
					int days = (last_forget_time-time_set+7)/7;
					testCount = logBase(days,2);
					newNextDate = (int) (last_forget_time + 7 * Math.pow(2, testCount));
				}
			}else{
				newNextDate = 0;
				testCount = 0;
			}				
			
			try{
				DateUtil.compactDateToMinutes(newNextDate);
			}catch(Exception e){
			}
			String upLog = "update words_log set next_test_time="+DateUtil.compactDateToMinutes(newNextDate)+" , test_count="+testCount+" , time_forget=0 , time_lock=0 where index_word_id="+index;
			DbQueryUtils.executeSql(getDatabase(), upLog);
		}
		cursor.close();
	}
	
	private int logBase(int value, int base) {
		// Truncates toward zero, so logBase(7,2) returns 2 rather than 2.8.
		return (int) (Math.log(value) / Math.log(base));
	}
	
	public int getBookId(int bookIndex){		
		// User-defined ids pass through unchanged as book ids. Any other index is clamped at 0 and
		// looked up as word_book.ind through the static db, so -3 reads ind 0.
		if(!ViewUtils.isUserDefinedId(bookIndex))
		{
			if(bookIndex<0) bookIndex = 0;
			String sql = "select book_id from word_book where ind=" + bookIndex;
			bookIndex = DbQueryUtils.queryInt(db, sql);
		}
        return bookIndex;
	}
}
