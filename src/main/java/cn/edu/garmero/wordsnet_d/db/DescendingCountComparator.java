package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.review.Word;

import java.util.Comparator;

/**
 * 降序比较器
 */
class DescendingCountComparator implements Comparator {

	/**
	 * Orders Word objects by getLevelMin, highest first; owner is kept but not used in the
	 * comparison.
	 */
	final WordDatabase owner;

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDescending((Word) lhs, (Word) rhs);
	}

	DescendingCountComparator(WordDatabase owner) {
		this.owner = owner;
	}
	

	public int compareDescending(Word a, Word b) {
		// For a level of 3 and b level of 5 the result is 2, so b sorts before a.
		return b.getLevelMin() - a.getLevelMin(); // Descending order
	}

}
