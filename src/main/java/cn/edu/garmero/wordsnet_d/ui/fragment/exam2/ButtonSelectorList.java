/*
 * A list that fills itself, in its instance initializer, with eight exam button selector drawable
 * ids in a fixed order. The mode-five fragment keeps one static instance of it and shuffles that
 * instance for each question.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;

final class ButtonSelectorList extends ArrayList<Integer> {
	{
		add(R.drawable.dy_exam_btn_selector1);
		add(R.drawable.dy_exam_btn_selector2);
		add(R.drawable.dy_exam_btn_selector3);
		add(R.drawable.dy_exam_btn_selector4);
		add(R.drawable.dy_exam_btn_selector5);
		add(R.drawable.dy_exam_btn_selector6);
		add(R.drawable.dy_exam_btn_selector7);
		add(R.drawable.dy_exam_btn_selector8);
	}
}
