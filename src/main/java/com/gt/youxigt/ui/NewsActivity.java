/*
 * Shows one news article. The id from the launching Intent triggers a detail request, and the JSON
 * reply is parsed by Gson into NewsBean and rendered into three TextViews and a WebView. The
 * WebView is configured once in initView, before any content arrives, and only the cancel button
 * is active.
 */
package com.gt.youxigt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gt.youxigt.R;
import com.gt.youxigt.bean.NewsBean;
import com.gt.youxigt.http.GameDataRequest;
import com.gt.youxigt.http.JsonHttpResponseHandlerInterface;
import com.gt.youxigt.http.JsonResult;
import com.gt.youxigt.http.gtJsonHttpResponseHandler;
import com.gt.youxigt.ui.base.BaseFragmentActivity;

public class NewsActivity extends BaseFragmentActivity implements
		View.OnClickListener, JsonHttpResponseHandlerInterface {

	private static final String TAG = "NewsActivity";

	private LayoutInflater mInflater;

	private NewsBean mNews;
	private TextView news_title;
	private TextView game_name;
	private TextView news_date;
	private WebView news_cont;
	private TextView tv_Title;

	private Button btn_Cancel, btn_Send;

	private String html;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		mInflater = getLayoutInflater();

		mNews = new NewsBean();
		// The extra must be a decimal string; Integer.parseInt throws NumberFormatException on
		// null or non-numeric text, and nothing here catches it.
		mNews.setNewsId(Integer.parseInt(getIntent().getStringExtra("News_ID")));
		Log.i(TAG, "攻略ID:" + mNews.getNewsId());
		initView();
		loadData();
	}

	private void loadData() {
		// An id of zero or below sends no request and leaves the views empty.
		if (mNews.getNewsId() > 0)
			GameDataRequest.getSingleton().getNewsDetailInfo(mNews.getNewsId(), new gtJsonHttpResponseHandler(this));
	}

	private void initView() {
		btn_Cancel = (Button) findViewById(R.id.btn_cancel);
		btn_Cancel.setOnClickListener(this);
		btn_Send = (Button) findViewById(R.id.btn_ok);
		// Hidden, so btn_cancel is the only button that reacts, through onClick.
		btn_Send.setVisibility(View.INVISIBLE);
		tv_Title = (TextView)findViewById(R.id.tv_title);
		tv_Title.setText(getString(R.string.News_Title));

		news_title = (TextView) findViewById(R.id.str_title);
		game_name = (TextView) findViewById(R.id.game_name);
		news_date = (TextView) findViewById(R.id.str_date);
		news_cont = (WebView) findViewById(R.id.str_context);
		setWebSettings(news_cont);
	}

	private void setWebSettings(WebView web) {
		WebSettings ws = web.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setPluginsEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);

		web.getSettings().setAppCacheEnabled(true);

		// Cached copies are used without checking the network whenever present; the app cache is
		// capped at 1024*1024*8 = 8,388,608 bytes.
		web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓存模式

		web.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

		web.setWebChromeClient(new WebChromeClient());
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
	}

	@Override
	public void onHttpResponseBack(JsonResult jsonResult) {
		if (jsonResult.success) {
			showView(jsonResult.getData().toString());
		} else {
			Toast.makeText(NewsActivity.this, "获取信息失败" + jsonResult.message,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showView(String data) {
		// An empty body returns early and leaves whatever is already shown in place.
		if (data == null || data.length() == 0)
			return;

		Log.i(TAG, data);
		Gson gson = new Gson();
		mNews = gson.fromJson(data, NewsBean.class);
		news_title.setText(mNews.getTitle());
		game_name.setText(mNews.getGameName());
		news_date.setText(mNews.getPubTime());

		// Each "<<" in the stored content is turned back into a double quote before the body is
		// wrapped in a paragraph and loaded as UTF-8 HTML.
		html = "<p>" + mNews.getCont().replaceAll("<<", "\"") + "</p>";
		news_cont.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
