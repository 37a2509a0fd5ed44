/*
 * List adapter that renders either a small class's members or its join applicants from one row
 * layout, chosen by the mode given at construction. Each row is inflated once and reused through a
 * MemberViewHolder kept in the view tag. Each row's buttons get listeners bound to that row's
 * member, and these call back into the owning ClassMemberPagerAdapter to remove, accept or refuse.
 * Swipe state and the manage flag are read from the ManageMembersActivity that the owner's context
 * must be.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.ManageMembersActivity;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.ui.view.swipe.SwipeDirection;
import cn.edu.garmero.wordsnet_d.ui.view.swipe.SwipeLayout;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

class MemberAdapter extends BaseAdapter {
    /**
     * The adapter's own list; setMembers copies into it, so the caller's list is not held.
     */
    private List<MySmallClassInfo.ClassMember> members;
    // 0 lists class members, anything else lists join applicants
    private int mode;
    final ClassMemberPagerAdapter owner;

    public void setMembers(List<MySmallClassInfo.ClassMember> arraylist) {
        // Clearing first replaces the rows, since callers pass the whole list each time. The
        // argument must not be this same list, because clearing would empty it before the copy.
        members.clear();
        members.addAll(arraylist);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow a member across setMembers calls.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        MySmallClassInfo.ClassMember classmember;
        MemberViewHolder memberviewholder;
        classmember = members.get(i);
        // A recycled view already carries its holder in its tag, so the findViewById lookups
        // happen only on first inflation.
        if (view == null) {
            memberviewholder = new MemberViewHolder(owner);
            view = LayoutInflater.from(owner.context).inflate(R.layout.view_manage_menbers_item, null);
            memberviewholder.avatar = (CircleImageView) view.findViewById(R.id.menber_avatar);
            memberviewholder.memberName = (TextView) view.findViewById(R.id.menber_name);
            memberviewholder.punchDays = (TextView) view.findViewById(R.id.punch_days);
            memberviewholder.punchRate = (TextView) view.findViewById(R.id.punch_rate);
            memberviewholder.lastPunchDate = (TextView) view.findViewById(R.id.last_punch_date);
            memberviewholder.swipeLayout = (SwipeLayout) view.findViewById(R.id.member_item_swip);
            memberviewholder.removeButton = (Button) view.findViewById(R.id.remove_user_btn);
            memberviewholder.acceptButton = (Button) view.findViewById(R.id.accept_join_btn);
            memberviewholder.refuseButton = (Button) view.findViewById(R.id.refuse_join_btn);
            view.setTag(memberviewholder);
        } else {
            memberviewholder = (MemberViewHolder) view.getTag();
        }
        // Once members are loaded, each row whose role is not 1 is opened to the right, and role 1
        // rows are closed. Before loading, every row is closed. The explicit close matters because
        // a recycled view otherwise keeps its previous row's state.
        if (((ManageMembersActivity) owner.context).membersLoaded) {
            if (classmember.role != 1) {
                memberviewholder.swipeLayout.open(SwipeDirection.Right);
            } else {
                memberviewholder.swipeLayout.close();
            }
        }
        else {
            memberviewholder.swipeLayout.close();
        }

        memberviewholder.swipeLayout.setFlag(((ManageMembersActivity) owner.context).manageEnabled);
        // User swiping is off, so a row opens only through the code above.
        memberviewholder.swipeLayout.setSwipeEnabled(false);
        owner.imageLoader.displayImage(classmember.logo, memberviewholder.avatar, owner.displayOptions);
        // Shows the first five characters of the last punch date, or a placeholder when there is
        // none. A non-empty date must be at least five characters long for substring.
        if (classmember.lastPunchDate != null && classmember.lastPunchDate.length() != 0) {
            memberviewholder.lastPunchDate.setText(classmember.lastPunchDate.substring(0, 5));
        } else {
            memberviewholder.lastPunchDate.setText("暂无");
        }
        // A zero in-class punch count overrides either text with a dash.
        if (classmember.inClassPunchCount == 0)
        {
            memberviewholder.lastPunchDate.setText("-");
        }
        if (mode == 0) {
            memberviewholder.memberName.setText(classmember.nickName);
            memberviewholder.removeButton.setVisibility(View.VISIBLE);
            memberviewholder.punchDays.setText((new StringBuilder()).append("").append(classmember.inClassPunchCount).toString());
            // The rate is shown as a percentage, so 85.50 becomes 85.50%, and exactly "0.00" is
            // shortened to 0%. punchRate must be non-null here.
            if (classmember.punchRate.equals("0.00")) {
                memberviewholder.punchRate.setText("0%");
            } else {
                memberviewholder.punchRate.setText((new StringBuilder()).append(classmember.punchRate).append("%").toString());
            }

            // Role 1 members cannot be removed, so their button is disabled.
            if (classmember.role == 1) {
                memberviewholder.removeButton.setEnabled(false);
            } else {
                memberviewholder.removeButton.setEnabled(true);
            }
            memberviewholder.removeButton.setOnClickListener(new RemoveMemberClickListener(this, classmember));
        } else {
            // Applicant rows use name and the overall punchCount instead of nickName and
            // inClassPunchCount.
            memberviewholder.memberName.setText(classmember.name);
            memberviewholder.punchDays.setText((new StringBuilder()).append("").append(classmember.punchCount).toString());
            // Applicant rows hide the rate and show accept and refuse buttons.
            memberviewholder.punchRate.setVisibility(View.GONE);
            memberviewholder.acceptButton.setVisibility(View.VISIBLE);
            memberviewholder.refuseButton.setVisibility(View.VISIBLE);
            memberviewholder.acceptButton.setOnClickListener(new AcceptJoinClickListener(this, classmember));
            memberviewholder.refuseButton.setOnClickListener(new RefuseJoinClickListener(this, classmember));
        }
        return view;
    }

    /**
     * The given list is copied into a fresh ArrayList through setMembers, so later changes to it
     * need another setMembers call.
     */
    public MemberAdapter(ClassMemberPagerAdapter pagerAdapter, int i, List list) {
        owner = pagerAdapter;
        members = new ArrayList();
        mode = i;
        setMembers(list);
    }
}
