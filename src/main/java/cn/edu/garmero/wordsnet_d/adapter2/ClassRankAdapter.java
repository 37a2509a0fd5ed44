/*
 * Binds class members to ranking rows showing rank, nickname, punch count, punch rate, a role
 * marker and an avatar fetched through Universal Image Loader. getView first stores the member
 * being bound in currentMember, and loadAvatar reads that field, so the assignment must come
 * before the avatar request. Row colors follow a fixed priority: the signed-in user's row, found
 * by comparing the member token with the stored token, gets a highlight color; otherwise night
 * mode colors apply; otherwise day mode applies, where members who have not punched get a grey
 * nickname. Recycled rows keep their child views in a ClassRankHolder stored as the row tag.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClassRankAdapter extends BaseAdapter{

	private Context context;
	private List<ClassMember> members;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int whiteColor = Color.parseColor("#ffffff");
	private int darkBackgroundColor = Color.parseColor("#2f3138");
	private int darkTextColor = Color.parseColor("#333333");
	private int lightTextColor = Color.parseColor("#a6afbc");
	/**
	 * Member of the row most recently bound by getView. It is package-visible so
	 * AvatarLoadingListener can read it for logging.
	 */
	ClassMember currentMember;

	public ClassRankAdapter(Context context, List<ClassMember> members){
		this.context = context;
		this.members = members;
		// Empty URIs and failed loads fall back to the default avatar. Images are cached both in
		// memory and on disk, so rebinding a scrolled row does not refetch it.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must be set before loadAvatar runs, because loadAvatar builds the avatar URL from this
		// field.
		currentMember = members.get(position);
		ClassRankHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_class_inner_rank_item, null);
			holder = new ClassRankHolder(this);
			holder.rankText = (TextView) convertView.findViewById(R.id.class_inner_rank_item_rank_tv);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.class_inner_rank_item_avatar);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.class_inner_rank_item_nickname);
			holder.punchCountText = (TextView) convertView.findViewById(R.id.class_inner_rank_item_punch_tv);
			holder.punchRateText = (TextView) convertView.findViewById(R.id.class_inner_rank_item_punch_rate_tv);;
			holder.roleMarker = (ImageView) convertView.findViewById(R.id.class_inner_rank_item_marker);
			convertView.setTag(holder);
		} else {
			holder = (ClassRankHolder) convertView.getTag();
		}
		// Rank comes only from list order, so position 0 shows "1".
		holder.rankText.setText(position + 1 + "");
		holder.nicknameText.setText(currentMember.nickName+ "");
		holder.punchCountText.setText(currentMember.inClassPunchCount + "");
		if (currentMember.punchRate != null){
			// The rate arrives as a numeric string and the int cast truncates it, so "87.6" shows
			// as "87%". A non-numeric string throws NumberFormatException.
			double punchRate = Double.valueOf(currentMember.punchRate);
			holder.punchRateText.setText(((int) punchRate) +  "%");
		}
		// The avatar view carries its member so loadAvatar can read it back and hand it to the
		// listener.
		holder.avatar.setTag(currentMember);
		loadAvatar(position, holder.avatar);

		// Only role 1 shows the marker. Every other value hides it, which also clears a marker
		// left on a recycled row.
		if (currentMember.role == 1){
			holder.roleMarker.setVisibility(View.VISIBLE);
		} else {
			holder.roleMarker.setVisibility(View.GONE);
		}

		/*设置颜色*/
		//高亮自己(放在前面,因为优先级最高)
		if (StringUtils.equals(currentMember.t, AppPreferences.getToken(context))){
			convertView.setBackgroundColor(Color.parseColor("#f89f63"));
			holder.rankText.setTextColor(whiteColor);
			holder.nicknameText.setTextColor(whiteColor);
			holder.punchRateText.setTextColor(whiteColor);
			holder.punchCountText.setTextColor(whiteColor);
		} 
		//夜间模式
		else if(DisplayModeHolder.isNightMode()){
			convertView.setBackgroundColor(darkBackgroundColor);
			holder.rankText.setTextColor(lightTextColor);
			holder.punchRateText.setTextColor(lightTextColor);
			holder.punchCountText.setTextColor(lightTextColor);
			holder.nicknameText.setTextColor(lightTextColor);
		} 
		//日间模式 未打卡昵称灰色
		else {
			convertView.setBackgroundColor(whiteColor);
			holder.rankText.setTextColor(darkTextColor);
			holder.punchRateText.setTextColor(darkTextColor);
			holder.punchCountText.setTextColor(darkTextColor);
			// Only day mode dims members who have not punched. In the highlight and night branches
			// the nickname color ignores punch state.
			if (!currentMember.isPunch){
				holder.nicknameText.setTextColor(Color.parseColor("#999999"));
			} else {
				holder.nicknameText.setTextColor(Color.parseColor("#333333"));
			}
		}

		return convertView;
	}

	/**
	 * Reads the member back from the view tag set in getView and starts an asynchronous load. The
	 * listener receives this view and member so that the result, or the fallback, is colored by
	 * that member's punch state.
	 */
	private void loadAvatar(int position, CircleImageView view){
		final ClassMember member = (ClassMember) view.getTag();
		Logger.info(position + "," + currentMember.t);
		//头像地址为成员token加"_h"
		imageLoader.displayImage(BaseApi.fileHost("http://avatars.example/") + currentMember.t + "_h", view, displayOptions, new AvatarLoadingListener(this, view, member, position));
	}

	@SuppressWarnings("deprecation")
	void setAvatarBitmap(CircleImageView view, boolean isPunch){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
		if(isPunch) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageBitmap(BitmapUtils2.toGrayscale(bitmap));
		}
	}

}
