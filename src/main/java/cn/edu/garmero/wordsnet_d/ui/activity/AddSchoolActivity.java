/*
 * Keeps the steps in a back stack. onClick2 pushes the step being left, builds a fresh fragment
 * for the current step and flips to that step's page. goBack pops a step and flips to it without
 * rebuilding, so the earlier list stays as it was. The first call from onCreate pushes nothing,
 * which leaves the stack empty while the first step is shown.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.AddSchoolFragment;

import cn.edu.garmero.wordsnet_d.R;

import java.util.LinkedList;

/**
 * 选择学校：逐步选学历、省份、城市、区，最后选学校。每一步是一个 AddSchoolFragment，放在 ViewFlipper
 * 中该步的容器里；返回时退回上一步，第一步时关闭。
 * 默认把选中的学校设置到服务器（"isTOSetSchoolID"为false时只把学校返回给调用者）。
 */
public class AddSchoolActivity extends TitleBarActivity {

	/** 当前步骤，由 AddSchoolFragment 在选中一项后设为下一步 */
	public SelectionStep step = SelectionStep.EDU;
	/** 上一步选中的地区（省、市或区）的id，是下一步列表的上级 */
	public int levelIndex;
	/** 选中的学历，从1开始：1大学及以上，2高中，3中专技校，4初中 */
	public int areaIndex;

	private boolean directSet;
	private ViewFlipper flipper;
	private TextView selectHint;
	/** 已经走过的步骤，返回时依次退回 */
	private final LinkedList<SelectionStep> history = new LinkedList<SelectionStep>();
	private SelectionStep shownStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_school);
		setTitle2("选择学校");
		directSet = getIntent().getBooleanExtra("isTOSetSchoolID", true);
		flipper = (ViewFlipper) findViewById(R.id.add_school_flipper);
		selectHint = (TextView) findViewById(R.id.select_hint);
		setBackClickListener(new AddSchoolClickListener(this));
		onClick2();
	}

	/**
	 * 显示当前步骤：该步的列表以上一步的选择为上级，重新建立
	 */
	public void onClick2() {
		if (shownStep != null) {
			history.push(shownStep);
			// Forward steps slide in from the right; goBack sets the opposite animations.
			flipper.setInAnimation(this, R.anim.slide_right_in);
			flipper.setOutAnimation(this, R.anim.slide_left_out);
		}
		AddSchoolFragment fragment = new AddSchoolFragment(this, step, levelIndex, areaIndex, directSet);
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, though that change is lost on restore.
		getSupportFragmentManager().beginTransaction().replace(step.layoutId, fragment).commitAllowingStateLoss();
		showStep(step);
	}

	/**
	 * 退回上一步；已在第一步时关闭
	 */
	public void goBack() {
		if (history.isEmpty()) {
			finish();
			return;
		}
		step = history.pop();
		flipper.setInAnimation(this, R.anim.slide_left_in);
		flipper.setOutAnimation(this, R.anim.slide_right_out);
		showStep(step);
	}

	private void showStep(SelectionStep step) {
		shownStep = step;
		flipper.setDisplayedChild(step.order);
		selectHint.setText(step.label);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed here. For example, from the province step it returns to the
			// education step, and a second press with an empty stack finishes the activity.
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
