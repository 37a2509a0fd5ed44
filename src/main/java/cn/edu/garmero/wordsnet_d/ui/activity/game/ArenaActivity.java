/*
 * Shows the player's arena profile and item inventory, lets them buy items, and starts a match
 * that hands off to LinkGameActivity. Most of the shared state lives in static fields of
 * LinkGameActivity. onResume first draws whatever profile is already cached there, then, if logged
 * in, refreshes the profile and the item list from the server; those replies overwrite the statics
 * and redraw the screen. Starting a match stores the rival and the pve flag in the same statics,
 * clears the set of used word positions and launches the game. Every reply is parsed as a JSON
 * object whose boolean "success" picks the path, and all requests share one error listener.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.game.ArenaUserProfiles;
import cn.edu.garmero.wordsnet_d.bean.game.InventoryItemBean;
import cn.edu.garmero.wordsnet_d.bean.game.RivalBean;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.game.LinkGameActivity;
import cn.edu.garmero.wordsnet_d.inventory.InventoryAdapter;
import cn.edu.garmero.wordsnet_d.inventory.InventoryItemClickCallback;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;

import cn.edu.garmero.wordsnet_d.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 单词竞技场：显示自己的段位、星数、积分、血量和攻击力，道具（可购买），开始匹配后进入对战（LinkGameActivity）。
 * 对战结束时由 ArenaResultListener 更新段位和星数，回到本页时重新显示并从服务器刷新。
 */
public class ArenaActivity extends TitleBarActivity implements View.OnClickListener, InventoryItemClickCallback {

	/**
	 * 本场对战已出过的单词在词库中的位置（WordDatabase 抽词时跳过），对战结束时清空
	 */
	public static final Set<String> pendingDigits = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Stores the number as its decimal string, so 42 becomes "42". Because the backing set is a
	 * HashSet, adding the same position twice keeps only one entry. The synchronizedSet wrapper
	 * lets single add and clear calls come from any thread.
	 */
	public static void appendDigit(int digit) {
		pendingDigits.add("" + digit);
	}

	/**
	 * Called by startMatch just before the game launches, so each new match begins with no
	 * positions excluded.
	 */
	public static void clearDigits() {
		pendingDigits.clear();
	}

	/**
	 * One Gson instance, reused by every response parser below.
	 */
	private final Gson gson = new Gson();

	private TextView levelText;
	private LinearLayout starLayout;
	private TextView scoreText;
	private TextView hpAtkText;
	private Button startButton;

	/** 道具列表，id 901~905 */
	private List<InventoryItemBean> weapons = new ArrayList<InventoryItemBean>();
	/**
	 * Built once in onCreate over the initial empty list. showWeapons later swaps its items
	 * instead of creating a new adapter, so the dialog opened by showInventory always shows the
	 * latest list.
	 */
	private InventoryAdapter inventoryAdapter;
	/**
	 * Non-null only while a match request is in flight; dismissProgress resets it to null.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arena);
		setTitle2("单词竞技场");
		levelText = (TextView) findViewById(R.id.arena_level_name);
		starLayout = (LinearLayout) findViewById(R.id.arena_star_layout);
		scoreText = (TextView) findViewById(R.id.arena_score);
		hpAtkText = (TextView) findViewById(R.id.arena_hp_atk_tv);
		startButton = (Button) findViewById(R.id.arena_start_normal);
		findViewById(R.id.arena_package).setOnClickListener(this);
		startButton.setOnClickListener(this);
		// The activity is both the context and the callback for the buy buttons, which arrive in
		// onItemClick2.
		inventoryAdapter = new InventoryAdapter(this, weapons, this);

		// 竞技场的数据都在账号上，未登录时先登录
		if (!LoginManager.getInstance(this).isLoggedIn()) {
			// Back and outside touches cannot dismiss this dialog, so the user must pick a button,
			// and both buttons finish this activity. onResume still runs meanwhile, but it skips
			// the network loads while logged out.
			new AlertDialog.Builder(this)
					.setMessage("登录后才能进入竞技场")
					.setCancelable(false)
					.setPositiveButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginActivity.start(ArenaActivity.this);
							finish();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 对战结果已在本地更新过段位和星数，先显示，再从服务器取最新的资料和道具
		showProfile();
		if (LoginManager.getInstance(this).isLoggedIn()) {
			loadProfile();
			loadWeapons();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arena_package:
			showInventory();
			break;
		case R.id.arena_start_normal:
			startMatch();
			break;
		default:
			break;
		}
	}

	private void showProfile() {
		ArenaUserProfiles profile = LinkGameActivity.arenaUserProfiles;
		// A null profile means no data yet, so matching stays disabled until loadProfile succeeds.
		startButton.setEnabled(profile != null);
		if (profile == null) {
			return;
		}
		levelText.setText("等级 " + profile.getLevel());
		// 每个段位最多3颗星
		starLayout.removeAllViews();
		// Example: getStar() of 2 gives ★★☆. Values of 3 or more show three filled stars, and 0 or
		// less show none.
		for (int i = 0; i < 3; i++) {
			TextView star = new TextView(this);
			star.setText(i < profile.getStar() ? "★" : "☆");
			starLayout.addView(star);
		}
		scoreText.setText("积分 " + profile.getScore());
		hpAtkText.setText("血量 " + profile.getHpReal() + "  攻击 " + profile.getAtkReal());
	}

	/**
	 * 取自己的竞技场资料：{"success":true,"profile":{...}}
	 */
	private void loadProfile() {
		// A reply with success false, or one that fails to parse, is only logged; the cached
		// profile and the screen stay as they were.
		new VolleyRequestBuilder()
				.setUrl(BaseApi.userProfileUrl)
				.addParam("t", AppPreferences.getToken(this))
				.setListener(new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.info(response);
						try {
							JSONObject json = new JSONObject(response);
							if (json.getBoolean("success")) {
								// The parsed profile is stored as a static on LinkGameActivity, so
								// the game screen reads this same object.
								LinkGameActivity.arenaUserProfiles = gson.fromJson(
										json.getJSONObject("profile").toString(), ArenaUserProfiles.class);
								showProfile();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setErrorListener(new NetworkErrorListener())
				.send(this);
	}

	/**
	 * 取自己的道具：{"success":true,"weapons":[...]}。对战中的道具数量和价格从 LinkGameActivity 读取
	 */
	private void loadWeapons() {
		// Called from onResume and again after every successful purchase, so the counts and prices
		// shown here and copied for battle follow the server.
		new VolleyRequestBuilder()
				.setUrl(BaseApi.userWeaponsUrl)
				.addParam("t", AppPreferences.getToken(this))
				.setListener(new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.info(response);
						try {
							JSONObject json = new JSONObject(response);
							if (json.getBoolean("success")) {
								List<InventoryItemBean> items = gson.fromJson(json.getJSONArray("weapons").toString(),
										new TypeToken<List<InventoryItemBean>>() {
										}.getType());
								showWeapons(items);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setErrorListener(new NetworkErrorListener())
				.send(this);
	}

	private void showWeapons(List<InventoryItemBean> items) {
		// weapons is replaced, not refilled, so onItemClick2 resolves positions against the same
		// list the adapter now shows.
		weapons = items;
		inventoryAdapter.setItems(weapons);
		for (InventoryItemBean item : weapons) {
			// 道具id 901~905 对应下标 0~4
			int index = (int) item.getId() - 901;
			if (index >= 0 && index < LinkGameActivity.tools.length) {
				LinkGameActivity.tools[index] = item.getAmount();
				LinkGameActivity.toolsPrice[index] = item.getPrice();
			}
		}
	}

	private void showInventory() {
		// A new ListView is made each time, but the adapter is shared, so reopening the dialog
		// shows the current items.
		ListView listView = new ListView(this);
		listView.setAdapter(inventoryAdapter);
		new AlertDialog.Builder(this)
				.setTitle("我的道具")
				.setView(listView)
				.setNegativeButton("关闭", null)
				.show();
	}

	/**
	 * 道具后面的购买按钮：确认后买一个
	 */
	@Override
	public void onItemClick2(View view, int position) {
		// position comes from the adapter, which holds the same list as weapons, so the index
		// matches the tapped row.
		final InventoryItemBean item = weapons.get(position);
		new AlertDialog.Builder(this)
				.setMessage("花费" + item.getPrice() + "豆购买一个" + item.getTitle() + "？")
				.setPositiveButton("购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// item is captured as final, so the purchase uses the item named in the
						// prompt even if weapons is replaced before the user confirms.
						buyWeapon(item);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 购买道具：{"success":true}
	 */
	private void buyWeapon(InventoryItemBean item) {
		// Always buys exactly one unit. On success the whole list is reloaded from the server
		// rather than the count being adjusted locally.
		new VolleyRequestBuilder()
				.setUrl(BaseApi.buyWeaponsUrl)
				.addParam("t", AppPreferences.getToken(this))
				.addParam("id", item.getId() + "")
				.addParam("amount", "1")
				.setListener(new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.info(response);
						try {
							JSONObject json = new JSONObject(response);
							if (json.getBoolean("success")) {
								ToastUtils.showToast(ArenaActivity.this, "购买成功");
								loadWeapons();
							} else {
								ToastUtils.showToast(ArenaActivity.this, "购买失败，请确认豆是否足够");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setErrorListener(new NetworkErrorListener())
				.send(this);
	}

	/**
	 * 匹配对手：{"success":true,"pve":0或1,"rival":{...}}。pve为1时与电脑对战，rival是电脑的血量、攻击等
	 */
	private void startMatch() {
		// Both the response listener and NetworkErrorListener dismiss this dialog, so it closes
		// whichever way the request ends.
		progressDialog = ProgressDialog.show(this, null, "正在匹配对手...");
		new VolleyRequestBuilder()
				.setUrl(BaseApi.startMatchUrl)
				.addParam("t", AppPreferences.getToken(this))
				.setListener(new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissProgress();
						Logger.info(response);
						try {
							JSONObject json = new JSONObject(response);
							// A failed match shows a toast and does not open the game.
							if (!json.getBoolean("success")) {
								ToastUtils.showToast(ArenaActivity.this, "匹配失败，请稍后再试");
								return;
							}
							// 对战中对手的血量、攻击（电脑对战时也是）都从 rivalBean 读取
							LinkGameActivity.rivalBean = gson.fromJson(json.getJSONObject("rival").toString(), RivalBean.class);
							LinkGameActivity.PEV = json.getInt("pve");
							clearDigits();
							LinkGameActivity.startActivity(ArenaActivity.this);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setErrorListener(new NetworkErrorListener())
				.send(this);
	}

	private void dismissProgress() {
		// The isShowing check skips a dialog that is already closed, and the null reset makes
		// later calls do nothing. This matters because the shared error listener calls this method
		// for requests that never showed a dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Used by all four requests here: it logs the error, closes the match dialog if there is one,
	 * and shows a network failure toast.
	 */
	private class NetworkErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			error.printStackTrace();
			dismissProgress();
			ToastUtils.showToast(ArenaActivity.this, "网络连接失败，请稍后再试");
		}
	}
}
