/*
 * Splits the screen into a title container and a content container. onCreate inflates
 * layout_base_normal into the base layout through BaseActivity. The overridden setContentView
 * variants then add subclass content to the content container, and setTitleView adds views to the
 * title container.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import cn.edu.garmero.wordsnet_d.R;

public abstract class TitleContentActivity extends BaseActivity {

	private FrameLayout titleContainer;
	protected FrameLayout contentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_base_normal);
		initContainers();
	}

	private void initContainers() {
		titleContainer = (FrameLayout) findViewById(R.id.base_title_container);
		contentContainer = (FrameLayout) findViewById(R.id.base_content_container);
	}

	@Override
	public void setContentView(View view) {
		// A null view bypasses the content container and goes to FragmentActivity's
		// setContentView(View).
		if (view != null) {
			contentContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			super.setContentView(view);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void hideTitle() {
		titleContainer.setVisibility(View.GONE);
	}

	public void showTitle() {
		titleContainer.setVisibility(View.VISIBLE);
	}

	public void setTitleView(View view) {
		// Each call adds another child without removing earlier ones.
		if (view != null) {
			titleContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	public void setTitleLayout(int layoutResID) {
		setTitleView(getLayoutInflater().inflate(layoutResID, null));
	}
}
