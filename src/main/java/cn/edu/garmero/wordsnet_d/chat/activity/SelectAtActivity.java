/*
 * Lets the user pick a class member, everyone, or the students who have not clocked in, and
 * returns the pick as a "name" extra with RESULT_OK. start copies the chat's member map into the
 * intent. onCreate rebuilds a list from that map without the current user, and MemberAdapter and
 * the item click both index this same list. Every choice goes through select, which sets the
 * result and finishes; back finishes without a result.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择要@的小班成员，选中的昵称以"name"返回
 */
public class SelectAtActivity extends Activity implements View.OnClickListener {

    /**
     * Filled once in onCreate. ListView positions map straight onto it because no header views are
     * added.
     */
    private final List<MySmallClassInfo.ClassMember> members = new ArrayList<MySmallClassInfo.ClassMember>();

    static void start(ChatActivity activity, String groupId) {
        Intent intent = new Intent(activity, SelectAtActivity.class);
        intent.putExtra("groupId", groupId);
        // Without classMembers no extra is sent, and onCreate leaves the list empty, so only the
        // fixed choices show.
        if (activity.classMembers != null) {
            // Wrapped in a HashMap so the extra is a Serializable map; onCreate casts it back to
            // the same Map type.
            intent.putExtra("members", (Serializable) new HashMap<String, MySmallClassInfo.ClassMember>(activity.classMembers));
        }
        activity.startActivityForResult(intent, ChatActivity.REQUEST_CODE_SELECT_AT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_select_at);
        Map<String, MySmallClassInfo.ClassMember> memberMap =
                (Map<String, MySmallClassInfo.ClassMember>) getIntent().getSerializableExtra("members");
        if (memberMap != null) {
            // 自己不在可选之列
            String self = "11" + AppPreferences.getStudentId(this);
            // Order follows HashMap iteration, so the row order is unspecified.
            for (Map.Entry<String, MySmallClassInfo.ClassMember> entry : memberMap.entrySet()) {
                if (!entry.getKey().equals(self)) {
                    members.add(entry.getValue());
                }
            }
        }
        findViewById(R.id.at_all_layout).setOnClickListener(this);
        findViewById(R.id.at_unpunch_layout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.member_listview);
        listView.setAdapter(new MemberAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(members.get(position).nickName);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.at_all_layout) {
            // The fixed choices return a literal label as the name rather than a member nickname.
            select("全体同学");
        } else if (v.getId() == R.id.at_unpunch_layout) {
            select("未打卡同学");
        } else {
            // Only the back view reaches here. Finishing without setResult leaves the caller with
            // RESULT_CANCELED.
            finish();
        }
    }

    private void select(String name) {
        setResult(RESULT_OK, new Intent().putExtra("name", name));
        finish();
    }

    /**
     * Binds members to rows with the holder pattern: a new row inflates chat_row_select_at and
     * stores an AtListHolder in its tag, and a recycled row reuses that tag.
     */
    private class MemberAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AtListHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectAtActivity.this).inflate(R.layout.chat_row_select_at, parent, false);
                holder = new AtListHolder(SelectAtActivity.this);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                holder.titleView = (TextView) convertView.findViewById(R.id.nickname);
                convertView.setTag(holder);
            } else {
                holder = (AtListHolder) convertView.getTag();
            }
            MySmallClassInfo.ClassMember member = members.get(position);
            holder.titleView.setText(member.nickName);
            // Reset to the default first so a recycled row never keeps the previous member's
            // avatar; a null logo leaves the default.
            holder.avatar.setImageResource(R.drawable.chat_default_avatar);
            if (member.logo != null) {
                ImageLoader.getInstance().displayImage(member.logo, holder.avatar);
            }
            return convertView;
        }
    }
}
