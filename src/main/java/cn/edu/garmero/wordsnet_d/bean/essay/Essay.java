/*
 * Models one reading article, loaded from a database row or built field by field, and derives its
 * small and large picture URLs from the article id and BaseApi's base URL. Clicks are counted in
 * memory and written through EssayDao in the same call. Essays sort newest first by updateTime
 * with id as tiebreaker, and two essays are equal when their ids match.
 */
package cn.edu.garmero.wordsnet_d.bean.essay;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.EssayDao;

public class Essay implements Comparable {
	int type = 0;
	
	int id;
	int wordCount;
	int clickCount;
	int classId;
	int updateTime;
	String title;
	String source;
	String smallImgUrl;
	String bigImgUrl;
	//文章阅读状态
	//0 未读取
	//1 正在读取
	//2 已读取
	int readState;
	
	/**
	 * Leaves both picture URLs null until the no-argument URL setters are called.
	 */
	public Essay() {
		
	}
	
	/**
	 * Reads the id, title, source, word_count, click_count, class_id and update_time columns, so
	 * the cursor must already sit on a row.
	 */
	public Essay(Cursor cur) {
		this(cur.getInt(cur.getColumnIndex("id")), cur.getString(cur.getColumnIndex("title")), cur.getString(cur.getColumnIndex("source")), 
				cur.getInt(cur.getColumnIndex("word_count")), cur.getInt(cur.getColumnIndex("click_count")), cur.getInt(cur.getColumnIndex("class_id")), cur.getInt(cur.getColumnIndex("update_time")));
	}
	
	public Essay(int id, String title, String source, int wordCount, int clickCount, int classId, int updateTime) {
		this.id = id;
		this.wordCount = wordCount;
		this.clickCount = clickCount;
		this.classId = classId;
		this.updateTime = updateTime;
		this.title = title;
		this.source = source;
		// Must run after id is assigned because both URLs embed it: with id 42 the small URL ends
		// in 42-small-pic.jpg.
		setSmallImgUrl();
		setBigImgUrl();
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	/**
	 * Does not rebuild the picture URLs; call the no-argument URL setters afterwards if they
	 * should follow the new id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public int getWordCount() {
		return wordCount;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}
	
	/**
	 * Changes both the in-memory count and the stored row, keyed by the current id.
	 */
	public void addClickCount() {
		this.clickCount++;
		EssayDao.getInstance().incrementClickCount(id);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
	public int getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public void setSmallImgUrl() {
		this.smallImgUrl = BaseApi.getReadPicBaseUrl()+id+"-small-pic.jpg";
	}
	
	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}
	
	public String getBigImgUrl() {
		return bigImgUrl;
	}
	
	public void setBigImgUrl() {
		this.bigImgUrl = BaseApi.getReadPicBaseUrl()+id+"-big-pic.jpg";
	}
	
	@Override
	public int compareTo(Object another) {
		int result;
		Essay anotherEssay = (Essay)another;
		if(anotherEssay.getUpdateTime() > this.updateTime) {
			result = 1;
		}
		else if(this.updateTime == anotherEssay.getUpdateTime()) {
			result = 0;
		}
		else {
			result = -1;
		}
		if(result == 0) {
			if(anotherEssay.getId() > this.id) {
				result = 1;
			}
			else if(this.id == anotherEssay.getId()) {
				result = 0;
			}
			else {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;
		if(this == obj) {
			result = true;
		}
		else if(obj != null && obj instanceof Essay) {
			Essay anotherEssay = (Essay)obj;
			result = (this.id == anotherEssay.getId());
		}
		else {
			result = false;
		}
		return result;
	}

	@Override
	public String toString() {
		return "[id=" + id + ",title=" + title + ",wordCount=" + wordCount + ",clickCount=" + clickCount + ",classId=" + classId
				+",updateTime=" + updateTime+",smallPic="+smallImgUrl+",bigPic="+bigImgUrl+"]";
	}

	public enum ReadStateEnum {
		UNREAD(0),//未读取
		READING(1),//正在读取
		HASREAD(2);//已读取
		
		public int state;
		
		private ReadStateEnum(int state) {
			this.state = state;
		}
	}
}
