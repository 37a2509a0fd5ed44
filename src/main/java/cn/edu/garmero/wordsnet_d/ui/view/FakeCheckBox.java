/*
 * Image view used as a check box: setChecked stores the flag and swaps between a checked and an
 * unchecked drawable.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;

public class FakeCheckBox extends ImageView{

	/**
	 * Starts false, but no drawable is chosen until setChecked first runs.
	 */
	private boolean checked = false;
	
	public FakeCheckBox(Context context) {
		super(context);
	}

	public FakeCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FakeCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setChecked(boolean checked){
		this.checked = checked;
		if(checked)
			setImageResource(R.drawable.showhint_check_white);
		else
			setImageResource(R.drawable.note_checkbox_uncheck);
	}
	
	public boolean isChecked(){
		return this.checked;
	}
	
}
