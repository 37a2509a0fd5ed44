/*
 * Shows the class members ranked by their check-in count within this class. start copies the
 * members into an ArrayList that travels as an intent extra; onCreate reads it back, sorts it in
 * descending order and hands it to ClassRankAdapter. A hint view above the list expands with a
 * height animation on the first visit only, which is recorded in AppPreferences, and collapses
 * when tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter2.ClassRankAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 班内排名：按在本班的打卡数排序；排名说明只在第一次进入时展开
 */
public class ClassInnerRankActivity extends TitleBarActivity implements View.OnClickListener {

    TextView hintView;
    private ListView rankListView;
    private ArrayList<ClassMember> members;

    /**
     * Copies the members into an ArrayList so they can go into the intent as a Serializable extra,
     * whatever List type the caller holds. A null list becomes an empty one, so onCreate always
     * finds the extra.
     */
    public static void start(MySmallClassActivity activity, List<ClassMember> members) {
        Intent intent = new Intent(activity, ClassInnerRankActivity.class);
        ArrayList<ClassMember> list = new ArrayList<ClassMember>();
        if (members != null) {
            list.addAll(members);
        }
        intent.putExtra("members", list);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("班内排名");
        setContentView(R.layout.activity_class_inner_rank);
        hintView = (TextView) findViewById(R.id.class_inner_rank_hint);
        rankListView = (ListView) findViewById(R.id.class_inner_rank_lv);

        // Falls back to an empty list if the extra is missing, so the sort and the adapter never
        // see null.
        members = (ArrayList<ClassMember>) getIntent().getSerializableExtra("members");
        if (members == null) {
            members = new ArrayList<ClassMember>();
        }
        // 按本班打卡数从高到低，ClassRankAdapter 以位置作为名次
        Collections.sort(members, new Comparator<ClassMember>() {
            @Override
            public int compare(ClassMember a, ClassMember b) {
                // Returns -1 when a has more check-ins than b, which gives descending order.
                // Collections.sort is stable, so members with equal counts keep the order they
                // arrived in. Example: counts 5, 9, 5 sort to 9, 5, 5, and the two 5s keep their
                // original order.
                return b.inClassPunchCount < a.inClassPunchCount ? -1 : (a.inClassPunchCount == b.inClassPunchCount ? 0 : 1);
            }
        });
        rankListView.setAdapter(new ClassRankAdapter(this, members));

        hintView.setOnClickListener(this);
        if (AppPreferences.isClassInnerRankHasShowHint(this)) {
            hintView.setVisibility(View.GONE);
        } else {
            // The flag is saved before the animation runs, so leaving the page mid-animation still
            // counts as having shown the hint.
            AppPreferences.setClassInnerRankHasShowHint(this, true);
            // post defers the call until after layout, when getHeight returns the measured height
            // instead of 0.
            hintView.post(new Runnable() {
                @Override
                public void run() {
                    animateHint(0, hintView.getHeight());
                }
            });
        }
    }

    @Override
    protected String getPageKey() {
        return "班内排名";
    }

    /**
     * 点击说明后收起
     */
    @Override
    public void onClick(View v) {
        if (v == hintView) {
            // Animates from the current height down to 0; the hint does not expand again on this
            // page.
            animateHint(hintView.getHeight(), 0);
        }
    }

    private void animateHint(int from, int to) {
        ViewGroup.LayoutParams params = hintView.getLayoutParams();
        // ofInt produces int values from from to to over 300 ms, and each value goes to the
        // listener together with the hint's layout params.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ClassInnerRankHeightAnimatorListener(this, params));
        animator.start();
    }
}
