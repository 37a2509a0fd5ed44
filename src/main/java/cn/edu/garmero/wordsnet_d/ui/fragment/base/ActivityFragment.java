package cn.edu.garmero.wordsnet_d.ui.fragment.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 重写onAttach方法在fragment加载到activity时，将此activity实例变量赋值，赋值之后即使getActivity()为null也不影响继续执行
 */
public class ActivityFragment extends Fragment {
	public Activity activity;
	/**
	 * The same host, for subclasses whose own field named activity hides the one above.
	 */
	public Activity hostActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so code can still reach the host after getActivity() returns null, as the class
		// comment says.
		this.activity = activity;
		this.hostActivity = activity;
	}
}
