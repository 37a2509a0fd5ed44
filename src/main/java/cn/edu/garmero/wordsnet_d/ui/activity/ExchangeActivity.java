/*
 * Exchange-code page: a list whose header holds the code input and the submit button. onCreate
 * finds the views, attaches the header, adapter, click listener and text watcher, then loads
 * records on a background thread through ExchangeRecordsLoader. Submitting starts another thread
 * with ExchangeCodeSubmitter. Both helpers, ExchangeHandler and the adapter are constructed with
 * this activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ExchangeRecord;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.RecordResult;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 兑换码页面
 */
public class ExchangeActivity extends TitleBarActivity implements View.OnClickListener {
	private ListView listView;
	private View headerView;
	EditText inputCodeEdit;
	Button submitButton;
	ExchangeRecordAdapter adapter;
	ProgressDialog progressDialog;
	JSONObject jsonResponse;
	String inputCode;
	RecordResult recordResult;
	Gson gson;
	List<ExchangeRecord> records = new ArrayList<>();
	Handler handler = new ExchangeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		setTitle2("兑换码");
		gson = new Gson();


		onClick2();
		onRefresh();
		saveLastPage();
	}

	private void onClick2() {
		listView = (ListView) findViewById(R.id.invite_list);
		// Inflated with a null parent because it is added to the list as a header, not to the
		// layout.
		headerView = LayoutInflater.from(this).inflate(R.layout.view_exchange_header, null);
		inputCodeEdit = (EditText) headerView.findViewById(R.id.exchange_input_code_et);
		submitButton = (Button) headerView.findViewById(R.id.submit_exchange_code_bt);
	}
	
	private void onRefresh() {
		// The header is added before setAdapter, which older Android versions require.
		listView.addHeaderView(headerView);
		adapter = new ExchangeRecordAdapter(this);
		listView.setAdapter(adapter);
		submitButton.setOnClickListener(this);
		// The button starts hidden, and nothing else in this class makes it visible again.
		submitButton.setVisibility(View.GONE);
		inputCodeEdit.addTextChangedListener(new CodeTextWatcher(this));
	}

	/**
	 * 开启后台线程加载数据
	 */
	private void saveLastPage() {
		new Thread(new ExchangeRecordsLoader(this)).start();
	}


	/**
	 * 提交兑换码
	 */
	private void submitCode() {
		// The input and button are disabled before the thread starts, so no second submission can
		// begin from this page while one is running.
		inputCodeEdit.setEnabled(false);
		submitButton.setEnabled(false);
		progressDialog = ProgressDialog.show(this, null, "提交中...");
		new Thread(new ExchangeCodeSubmitter(this)).start();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener.
		switch (v.getId()) {
			case R.id.submit_exchange_code_bt:
				submitCode();
				break;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
