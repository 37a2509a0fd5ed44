/*
 * Shows one leaderboard chosen by rankType: 0 for check-in days, 1 for experience, anything else
 * for schools. The first onRefresh requests the board, and processBoardData or processSchoolData
 * turns the reply into allItems, splitting it into a podium header and a window in visibleItems.
 * Paging copies further slices into visibleItems, records each slice in pageItems and requests
 * their avatars in one call. The listener classes then post 0 or 1 to handler and share state
 * through the package-private fields.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.BoardAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.NicksBean;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksData;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RanksSchoolData;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.RanksActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnLoadMoreListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.OnRefreshListener;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.RankListHeader;
import cn.edu.garmero.wordsnet_d.ui.view.XListView.RankXListView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RanksFragment extends ActivityFragment implements OnLoadMoreListener,OnRefreshListener {
	LinearLayout typeLayout;
	RankXListView rankListView;
	BoardAdapter rankAdapter;

	RanksData boardData;
	/**
	 * Every id/avatar response overwrites this before it is read, so it only reflects the most
	 * recent reply.
	 */
	RanksData idAvatarData;
	RanksSchoolData schoolRanks;
	
	/**
	 * Holds the whole board in display order; indexes 0 to 2 go to the podium header and never to
	 * visibleItems.
	 */
	List<BoardItem> allItems = new ArrayList<>();

	/**
	 * Built with the creating thread's looper; message 0 ends a refresh, and message 1 ends a
	 * load-more.
	 */
	Handler handler = new RanksHandler(this);
	
	Gson gson;
	
	private LinearLayout headerView;
	private TextView headerTypeText, typeText;
    LinearLayout refreshLayout;
	
    /*
     * 分页加载时在 allItems 中的基准位置
     */
    int listOffset;
    /*
     * 该标签记录自己所在的位置
     */
    private int selfIndex;
    
    /**
     * These are the adapter's rows; for the personal boards the list begins at allItems[listOffset
     * - 3], and the paging methods grow it at either end.
     */
    List<BoardItem> visibleItems = new ArrayList<>();
    
    /**
     * Holds only the batch added last, so the next requestPageAvatars asks for just these names
     * and applyAvatars fills just these items.
     */
    private List<BoardItem> pageItems = new ArrayList<>();
    
	/**
	 * 首次刷新时直接请求排行榜数据
	 */
	public boolean initialLoad;
	
	int rankType;
    
    public RanksFragment(int rankType) {
		// The type goes in the arguments, which the system also hands back to a page it rebuilds
		// after a restart through the no-argument constructor; onCreateView reads it.
		Bundle args = new Bundle();
		args.putInt("rankType", rankType);
		setArguments(args);
	}

	public RanksFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rankType = getArguments().getInt("rankType");
		View view = inflater.inflate(R.layout.fragment_ranks, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setupViews();
	}


	//FOR:初始化各个视图(元素)
	private void initViews() {

		rankListView = (RankXListView) getView().findViewById(R.id.rank_listview);
		typeText = (TextView) getView().findViewById(R.id.type_tv);
		typeLayout = (LinearLayout) getView().findViewById(R.id.type_layout);
		headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_ranks_type_tv, null);
		headerTypeText = (TextView) headerView.findViewById(R.id.type_tv);
		refreshLayout = (LinearLayout) getView().findViewById(R.id.refresh_layout);
	
	}


	//将FOR 来的 各个元素 set 出来。
	private void setupViews() {

		gson = new Gson();
		// Makes the first onRefresh fetch the board rather than start ReloadRunnable.
		initialLoad = true;
		rankListView.setHeaderView(new RankListHeader(activity), activity);
		rankAdapter = new BoardAdapter(activity, rankType);
		rankListView.setAdapter(rankAdapter);

		if (rankType == 0) {
			typeText.setText("打卡天数");
			headerTypeText.setText("打卡天数");
			rankListView.addHeaderView(headerView, null, false);
		} else if (rankType == 1) {
			typeText.setText("经验值");
			headerTypeText.setText("经验值");
			rankListView.addHeaderView(headerView, null, false);
		} else {
			typeText.setText("人数");
			headerTypeText.setText("人数");
			rankListView.addHeaderView(headerView, null, false);
		}

		rankListView.setHeadViewBGC(rankType);
		rankListView.setOnScrollListener(new RanksScrollListener(this));	
		rankListView.setPullRefreshEnable(this);
		rankListView.setPullLoadEnable(this);
		// Only the check-in board starts loading here; the others load when refresh() is called.
		if (rankType == 0)
			rankListView.startRefresh();
		if (rankType < 2)
			rankListView.setOnItemClickListener(new RanksItemClickListener(this));

		refreshLayout.setOnClickListener(new LoadMoreClickListener(this));
	
    }

	public void refresh(){
		rankListView.startRefresh();
	}
	
	
	/**
	 * 前一页
	 */
	final void loadPreviousPage() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// At listOffset 6, visibleItems already starts at index 3, right after the podium, so
		// there is nothing earlier to add.
		if (listOffset <= 6) {
			activity.runOnUiThread(new NoMoreInfoRunnable(this));
			return;
		}
		/*
		 * 把allItems列表前面的item插入到visibleItems中去
		 */
		pageItems.clear();
		// Walks back from the index just before the first visible row, taking at most ten items
		// and never going below 3; inserting each at position 0 keeps ascending order. Example:
		// listOffset 20 prepends indexes 7 to 16.
		for (int i = listOffset-4; i >= 3 && i >= listOffset - 13; --i) {
			visibleItems.add(0, allItems.get(i));
			pageItems.add(allItems.get(i));
		}
		// Keeps visibleItems[0] at allItems[listOffset - 3]: 20 becomes 10 (first index 7), and 12
		// becomes 6 (first index 3).
		listOffset = listOffset > 16 ? (listOffset - 10) : 6;
		// Direction 0 comes back as message 0, which stops the pull-down refresh.
		requestPageAvatars(0);
	}

	/**
	 * 后一页
	 */
	final void loadNextPage() {
		try {
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		 * 把allItems列表后面的item插入到visibleItems中去
		 */
		int topIndex = listOffset + visibleItems.size();
		pageItems.clear();
		// topIndex - 3 is the index after the last visible row. Example: listOffset 6 with 10 rows
		// gives topIndex 16, so indexes 13 to 22 are appended, capped at allItems.size().
		for (int i = topIndex-3; i < topIndex + 7 && i < allItems.size(); ++i) {
			visibleItems.add(allItems.get(i));
			pageItems.add(allItems.get(i));
		}
		requestPageAvatars(1);
	}


	/**
	 * 上拉加载时调用，在线程中加载
	 */
	@Override
	public void onLoadMore() {
		new Thread(new RefreshRunnable(this)).start();
	}

	/**
	 * 下拉刷新时调用，首次直接请求排行榜数据，之后在线程中加载
	 */
	@Override
	public void onRefresh() {
		refreshLayout.setVisibility(View.GONE);
		if (initialLoad) {
			requestBoard();
			initialLoad = false;
		} else {
			new Thread(new ReloadRunnable(this)).start();
		}
	}


	//FOR:发送请求
	private void requestBoard() {
		Map<String, String> params = new HashMap<>();
		params.put("t", AppPreferences.getToken(activity));
		params.put("withAllPic", "false");

		String url = rankType == 0 ? BaseApi.punchinBoardBySchoolUrl : rankType== 1 ? BaseApi.expBoardBySchoolUrl : BaseApi.schoolBoardUrl;
		// onStop cancels requests tagged "getBoard"; avatar requests use "getIdAndAvatar" and are
		// not cancelled there.
		RequestManager.getInstance(activity).newRequestWithTag(url, new RanksResponseListener(this),
				new RanksErrorListener(this), params, "getBoard");
	}
	
	
	//请求单个条目的 id 与头像
	private void requestAvatar(BoardItem item, int position) {
		Map<String, String> params = new HashMap<>();
		NicksBean nicks = new NicksBean();
		nicks.nicknames = new ArrayList<>();
		nicks.nicknames.add(item.getElement());
		params.put("nicks", gson.toJson(nicks));
		
		Logger.info(params.toString());
		
		RequestManager.getInstance(activity).newRequestWithTag(BaseApi.userIdAndPicsUrl, new BoardAvatarResponseListener(this, item, position), 
				new AvatarErrorListener(this), params, "getIdAndAvatar");
		
	}

	
	final void requestPageAvatars(int direction) {
		Map<String, String> params = new HashMap<>();
		NicksBean nicks = new NicksBean();
		nicks.nicknames = new ArrayList<>();
		for (int i = 0; i < pageItems.size(); ++i)
			nicks.nicknames.add(pageItems.get(i).getElement());
		// Uses the same NicksBean form with every name in pageItems, so one request covers a whole
		// batch of up to ten.
		params.put("nicks", gson.toJson(nicks));
		
		Logger.info(params.toString());
		
		RequestManager.getInstance(activity).newRequestWithTag(BaseApi.userIdAndPicsUrl, new BoardResponseListener(this, direction), 
				new BoardErrorListener(this, direction), params, "getIdAndAvatar");	
	}


	final void applyAvatars() {
		for (int i = 0; i < pageItems.size(); ++i) {
			BoardItem cur = pageItems.get(i);
			// A name missing from idMap makes parseInt throw; BoardResponseListener catches that,
			// so the adapter update below is skipped.
			cur.setId(Integer.parseInt(idAvatarData.idMap.get(cur.getElement())));
			cur.setAvatar(idAvatarData.picMap.get(cur.getElement()));
		}
		// Hands over visibleItems, not pageItems, so the adapter gets the whole window including
		// the new batch.
		rankAdapter.setItems(visibleItems);
		rankAdapter.notifyDataSetChanged();
	}

	
	/**
	 * 把获取到的 "未经处理的" 排行榜清单转换为should-be-on-screen-items(visibleItems)
	 */
	final void processBoardData() {

		allItems.clear();	
		for (String boardItem : boardData.board) {
			// Splits at the last colon so a name that contains ':' stays whole: "a:b:7" gives name
			// "a:b" and score 7.
			int pos = boardItem.lastIndexOf(':');
			String name = boardItem.substring(0, pos);
			int score = Integer.parseInt(boardItem.substring(pos + 1));
			BoardItem item = new BoardItem(name, score);
			item.setSelf(false);
			allItems.add(item);
		}
		
		Collections.sort(allItems);
		selfIndex = -1;
		for (int i = 0; i < allItems.size(); ++i) {
			allItems.get(i).setRank(i + 1);
			// Every entry matching the stored nickname is flagged, and selfIndex ends at the last
			// match.
			if (allItems.get(i).getElement().equals(AppPreferences.getNickName(activity))) {
				allItems.get(i).setSelf(true);
				selfIndex = i;
			}
		}	

		((RanksActivity)activity).tabEnabled[rankType] = true;
		((RanksActivity)activity).tabCounts[rankType] = selfIndex + 1;

		// tabCounts holds the user's one-based rank, or 0 when the user is not on the board.
		if (selfIndex == -1){
			//未上榜
			((RanksActivity)activity).tabCounts[rankType] = 0;
			ToastUtils.showToast(activity, "七天未打卡，你的排行被吃掉了！");
		}

		
		// listOffset is at least 6, so the window never reaches podium indexes 0 to 2. Example:
		// selfIndex 25 shows indexes 22 to 31 with the user fourth; selfIndex -1 shows 3 to 12.
		if (selfIndex < 6) { 
			//排名靠前或未上榜
			listOffset = 6;
		} else {
			listOffset = selfIndex;
		}
		visibleItems.clear();
		pageItems.clear();
		for (int i = listOffset-3; i < listOffset + 7 && i < allItems.size(); ++i) {
			visibleItems.add(allItems.get(i));	
			pageItems.add(allItems.get(i));
		}
		
		if (allItems.size() > 0)
			requestAvatar(allItems.get(0), 0);
		if (allItems.size() > 1)
			requestAvatar(allItems.get(1), 1);
		if (allItems.size() > 2)
			requestAvatar(allItems.get(2), 2);
		
	}

	
	/**
	 * 把获取到的 "未经处理的" 学校排行榜 转换为 allItems 
	 */
	final void processSchoolData() {

		allItems.clear();
		// A null near10 leads to the branch that reports the school as not on the board.
		if (schoolRanks.near10 != null) {

			allItems.addAll(schoolRanks.near10);
            // myschoolrank decides how many top10 entries go in front of near10: three when above
            // 7, two at 7, one at 6, otherwise none.
            if(schoolRanks.myschoolrank > 7){
                allItems.addAll(0, schoolRanks.top10.subList(0, 3));
            }
            else if(schoolRanks.myschoolrank > 6){
            	allItems.addAll(0, schoolRanks.top10.subList(0, 2));
			}
			else if (schoolRanks.myschoolrank > 5) {
				allItems.addAll(0, schoolRanks.top10.subList(0, 1));
			}
			if (allItems.size() > 0)
				rankListView.setFirstItem(allItems.get(0), rankType);
			if (allItems.size() > 1)
				rankListView.setSecondItem(allItems.get(1), rankType);
			if (allItems.size() > 2)
				rankListView.setThirdItem(allItems.get(2), rankType);
            // Finds the user's school by name; break keeps the first match, and -1 stays if
            // nothing matches.
            int self = -1;
            for(int i=0;i<allItems.size();++i){
            	if(allItems.get(i).getElement().equals(schoolRanks.myschool)){
                    allItems.get(i).setSelf(true);
                    self = i;
            		break;
				}
            }
			((RanksActivity)activity).tabEnabled[rankType] = true;
			((RanksActivity)activity).tabCounts[rankType] = schoolRanks.myschoolrank + 1;

			for (int i = 0; i < allItems.size(); ++i) {
				// Ranks count outward from the user's school, whose entry gets myschoolrank + 1.
				// Example: myschoolrank 4 with self 4 gives each item rank i + 1.
				allItems.get(i).setRank(schoolRanks.myschoolrank - self + i + 1);
			}
			// visibleItems is replaced by a new list here rather than cleared, so the adapter sees
			// it only after setItems is called again.
			if (allItems.size() > 3)
				visibleItems = new ArrayList<>(allItems.subList(3, allItems.size()));
			else
				visibleItems.clear();
			return;
		}
		((RanksActivity)activity).tabEnabled[rankType] = true;
		((RanksActivity)activity).tabCounts[rankType] = 0;
		visibleItems.clear();
		if (schoolRanks.top10.size() > 0)
			rankListView.setFirstItem(schoolRanks.top10.get(0), rankType);
		if (schoolRanks.top10.size() > 1)
			rankListView.setSecondItem(schoolRanks.top10.get(1), rankType);
		if (schoolRanks.top10.size() > 2){
			rankListView.setThirdItem(schoolRanks.top10.get(2), rankType);
			for (int i = 3; i < schoolRanks.top10.size(); ++i){
				schoolRanks.top10.get(i).setRank(i+1);
				visibleItems.add(schoolRanks.top10.get(i));
			}
		}
		ToastUtils.showToast(activity, "你的学校暂时还没有上榜，继续加油哦！");
	}


	//FOR:当运行时停止时
	@Override
	public void onStop() {
		super.onStop();
		RequestManager.getInstance(activity).cancelRequests("getBoard");
	}
}
