/*
 * Orders WordItems by String.compareTo on their text, which is UTF-16 code order. The constructor
 * keeps nothing from its fragment argument.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import java.util.Comparator;

class WordItemComparator implements  Comparator {
		public WordItemComparator(ExamDyModeFiveFragment eapc){
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareItems((WordItem) o1,(WordItem)o2);
		}
		public int compareItems(WordItem w1,
				WordItem w2) {
			return w1.getText().compareTo(w2.getText());
		}
	
}
