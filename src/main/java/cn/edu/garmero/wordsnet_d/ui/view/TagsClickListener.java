/*
 * Forwards a click on any view to the chooser's getTags().
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.view.View;

/** Description : 点击后获取标签 */
class TagsClickListener implements View.OnClickListener {
    
    final TagChooserView chooser;

	TagsClickListener(TagChooserView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
	    chooser. getTags();
	}

}
