/*
 * Caches the six child views of one ranking row so ClassRankAdapter can rebind a recycled row
 * without looking them up again.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

class ClassRankHolder {

	final ClassRankAdapter owner;

	ClassRankHolder(ClassRankAdapter adapter){
		owner = adapter;
	}
	
	TextView rankText;
	CircleImageView avatar;
	TextView nicknameText;
	TextView punchCountText;
	TextView punchRateText;
	ImageView roleMarker;
	
	
}
