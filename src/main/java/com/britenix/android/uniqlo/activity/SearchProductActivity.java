/*
 * Runs a search page that switches between product and store search, each with a hot list and a
 * history list. process picks the mode from the "searchType" extra and then starts four things:
 * the product hot-word request, a load of store history from StoreSearchDB, a location fix, and a
 * location listener. When that fix arrives, the page requests the nearby hot stores. Replies come
 * back through hot, searchSuccess, onStoreHotWordsGotten and onStoreSearchResponse, which fill the
 * shared lists and open the result pages. searchTypeTag (0 product, 1 store) and modeFlag (0 hot,
 * 1 history) together decide which list and adapter are shown.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.SrearchPrdAdapter;
import com.britenix.android.uniqlo.adapter.StoreSearchListAdapter;
import com.britenix.android.uniqlo.bean.ContentPrd;
import com.britenix.android.uniqlo.bean.HotSearchBean;
import com.britenix.android.uniqlo.bean.Keywords;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.bean.Product;
import com.britenix.android.uniqlo.bean.SearchPrd;
import com.britenix.android.uniqlo.bean.SearchResultBean;
import com.britenix.android.uniqlo.bean.StoreKeyWords;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.db.PrdResolver;
import com.britenix.android.uniqlo.db.StoreSearchDB;
import com.britenix.android.uniqlo.nethelper.HotSearchNet;
import com.britenix.android.uniqlo.nethelper.HotSearchNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.SearchProductHelper;
import com.britenix.android.uniqlo.nethelper.StoreSearchNetHelper;
import com.britenix.android.uniqlo.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two int flags drive every branch: searchTypeTag chooses product or store data, and modeFlag
 * chooses the hot or history tab. A click or reply must check both before it touches a list view.
 */
public class SearchProductActivity extends UniqloBaseActivity implements
		OnClickListener {
	/**
	 * 搜索框左边按钮
	 */
	private TextView leftBtn;
	/**
	 * 右侧按钮，返回首页
	 */
	private TextView rightBtn;
	/**
	 * 标题
	 */
	private TextView title;
	/**
	 * 界面左按钮
	 */
	private RelativeLayout leftBack;
	/**
	 * 清空搜索历史
	 */
	private TextView clearBtn;
	/**
	 * 清空输入框
	 */
	private TextView closeBtn;
	/**
	 * 热门搜索按钮
	 */
	private TextView hot;
	/**
	 * 搜索历史按钮
	 */
	private TextView history;
	/**
	 * 搜索框输入框
	 */
	private EditText search_edit;

	/**
	 * 商品搜索列表适配器
	 */
	private SrearchPrdAdapter srearchPrdAdapter;
	/**
	 * 热门搜索列表
	 */
	private MyListView hotListView;
	/**
	 * 历史搜索列表
	 */
	private MyListView historyListView;

	/**
	 * 默认进入显示热门搜索
	 */
	private int modeFlag = 0;

	/**
	 * 当前显示的商品关键字列表
	 */
	private List<Keywords> list = new ArrayList<Keywords>();
	/**
	 * 热门搜索数据源
	 */
	private List<Keywords> hotArray = new ArrayList<Keywords>();
	/**
	 * 历史搜索数据源
	 */
	private List<Keywords> hisArray = new ArrayList<Keywords>();
	/**
	 * 商品datebase操作类
	 */
	private PrdResolver prdResolver;
	/**
	 * The keyword of the search now in progress. The reply handlers write it into product or store
	 * history only after the server returns results.
	 */
	private String nextId;
	private SearchProductHelper searchProductHelper;
	private ContentPrd contentPrd = new ContentPrd();
	/**
	 * 是否允许发起搜索请求
	 **/
	private boolean isRequest = true;
	/**
	 * 搜索入口的Type
	 **/
	private String searchType;
	/** 搜索的类型 : 0是商品，1是店铺 **/
	private int searchTypeTag = 0;
	/** 搜索类型名称 **/
	private TextView typeName;
	/**
	 * Created lazily by inintTopWindow on first use. Click, touch, back and pause handlers close
	 * it when it is open.
	 */
	private PopupWindow mPopupWindow;
	private LinearLayout typeChoose_ll;

	/**
	 * The last store hot-word reply. Hot-list clicks in store mode index its keyword array
	 * directly, and the handler reads its city name.
	 */
	private HotSearchBean hotSearchBean;
	private SearchResultBean searchResultBean;

	/**
	 * Both store adapters are built over the same storeListData list, so showing one list refills
	 * the data the other one also points at.
	 */
	private StoreSearchListAdapter hotStoreListAdapter;
	private StoreSearchListAdapter hisStoreListAdapter;

	/**
	 * Stay empty strings until the first location fix writes them.
	 */
	private String longitude = "";
	private String latitude = "";
	private LocationClient mLocationClient = null;

	/**
	 * storeListData is the list the store adapters display. storeHotArray and storeHisArray are
	 * the sources it is copied from.
	 */
	private ArrayList<StoreKeyWords> storeListData = new ArrayList<StoreKeyWords>();
	private ArrayList<StoreKeyWords> storeHotArray = new ArrayList<StoreKeyWords>();
	private ArrayList<StoreKeyWords> storeHisArray = new ArrayList<StoreKeyWords>();

	/** 本地存储历史DB **/
	private StoreSearchDB storeSearchDB;
	/**
	 * A single cursor field reused by both store-history queries. Each query closes it before the
	 * database is closed.
	 */
	private Cursor cursor;
	/**
	 * Runs on the thread that created the activity, so starting activities from here is always
	 * done on the UI thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 0 is sent after a store search returns stores. It needs searchResultBean; the
			// city name comes from hotSearchBean once the hot-store reply has arrived.
			if (msg.what == 0) {
				Intent intent = new Intent(SearchProductActivity.this,
						SearchResultActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("searchResultBean", searchResultBean);
				intent.putExtra("cityName", hotSearchBean != null ? hotSearchBean.getCityName() : null);
				startActivity(intent);
			} else if (msg.what == 100) {
				// Message 100 closes the loading dialog and stops location updates. It then
				// requests hot stores with whatever coordinates are held, which are empty strings
				// if no fix has come in yet.
				DialogTools.getInstance().dismissLoadingdialog();
				mLocationClient.stop();
				requestNetData(new HotSearchNetHelper(NetHeaderHelper
						.getInstance(), SearchProductActivity.this, longitude,
						latitude));
			}
		}

	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_searchprd;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Only the value "1" selects store search; null, empty or any other value falls back to
		// product search.
		searchType = getIntent().getStringExtra("searchType");
		if (searchType != null && !searchType.equals("")) {
			if (searchType.equals("1")) {
				searchTypeTag = 1;
			} else {
				searchTypeTag = 0;
			}
		} else {
			searchTypeTag = 0;
		}
		// The call order matters: getStoreSearchRecord creates storeSearchDB, which
		// insertStoreSearchWords and the clear button use. getMyLocation creates mLocationClient,
		// which initLocationListener dereferences, so swapping the last two calls would throw a
		// NullPointerException.
		postSearch();
		getStoreSearchRecord();
		getMyLocation();
		initLocationListener();
	}

	/**
	 * Sets the title and the type label from searchTypeTag. It runs on every resume and after each
	 * choice in the type popup.
	 */
	private void initTxt() {
		if (searchTypeTag == 1) {
			title.setText("搜索店铺");
			typeName.setText("店铺");
		} else {
			typeName.setText("商品");
			title.setText("搜索商品");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTxt();
	}

	@Override
	protected void initPageView() {

		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		// The product title set here is only a default; onResume calls initTxt, which replaces it
		// when store mode was chosen.
		title.setText("搜索商品");
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		clearBtn = (TextView) findViewById(R.id.clearBtn);
		search_edit = (EditText) findViewById(R.id.search_edit);
		closeBtn = (TextView) findViewById(R.id.closeBtn);
		hot = (TextView) findViewById(R.id.hot);
		history = (TextView) findViewById(R.id.history);
		hotListView = (MyListView) findViewById(R.id.listView);
		historyListView = (MyListView) findViewById(R.id.historyListView);
		typeChoose_ll = (LinearLayout) findViewById(R.id.typeChoose_ll);
		typeName = (TextView) findViewById(R.id.typeChoose);
		prdResolver = PrdResolver.getInstance(this);

	}

	@Override
	protected void initPageViewListener() {

		leftBack.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		hot.setOnClickListener(this);
		history.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		// Tapping the type selector toggles the popup: it opens the popup when closed and closes
		// it when open.
		typeChoose_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				chooseSearchType();
			}
		});
		hotListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// In product mode the row maps to the shared list and starts a product search. In
				// store mode the row indexes the hot-store reply array, records the store name in
				// history and opens the store detail page without any search.
				if (searchTypeTag == 0) {
					if (modeFlag == 0) {
					}
					nextId = list.get(position).getKeyword();
					searchProductHelper = new SearchProductHelper(
							NetHeaderHelper.getInstance(),
							SearchProductActivity.this);
					searchProductHelper.setName(nextId);
					requestNetData(searchProductHelper);
				} else {
					// 进入店铺详情
					nextId = hotSearchBean.getKeywords()[position]
							.getStoreName();
					try {
						if (nextId != null) {
							insertStoreSearchWords(nextId);
						}
					} catch (Exception e) {
						Log.e("hotListView2", nextId + "|" + position);
					}
					Intent intent = new Intent(SearchProductActivity.this,
							ShopDetailsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("shopName",
							hotSearchBean.getKeywords()[position]
									.getStoreName());
					intent.putExtra("storeId",
							hotSearchBean.getKeywords()[position].getStoreId());
					startActivity(intent);
				}
			}
		});
		historyListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				if (searchTypeTag == 0) {
					if (modeFlag == 0) {
					}
					nextId = list.get(position).getKeyword();
					try {
						Lotuseed.onEvent("10027", "商品搜索_" + nextId);
					} catch (Exception e) {
					}
					searchProductHelper = new SearchProductHelper(
							NetHeaderHelper.getInstance(),
							SearchProductActivity.this);
					searchProductHelper.setName(nextId);
					requestNetData(searchProductHelper);
				} else {
					// 根据关键字直接查询相关搜索结果
					nextId = storeHisArray.get(position).getStoreName();
					// For a store-history row, runs a keyword store search. Unlike the enter key
					// and search button paths, no loading dialog is shown first.
					searchStoreByKeyword(nextId);
					try {
						if (nextId != null) {
							Lotuseed.onEvent("10026", "店铺搜索_" + nextId);
						}
					} catch (Exception e) {
					}
				}
			}
		});

		// Shows the clear-input button only while the field holds at least one character.
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.closeBtn).setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The enter key triggers a search on ACTION_DOWN only. The up event of the same press is
		// ignored, so one press sends one request.
		findViewById(R.id.search_edit).setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// A search is sent only when the field is not empty and isRequest is true. The
					// reply handlers set isRequest back to true.
					if (!"".equals(search_edit.getText().toString())
							&& isRequest) {
						nextId = search_edit.getText().toString();
						if (searchTypeTag == 0) {
							try {
								if (nextId != null) {
									TCAgent.onEvent(
											SearchProductActivity.this,
											"10007", "商品搜索_" + nextId, null);
									Lotuseed.onEvent("10027",
											"商品搜索_" + nextId);
								}
							} catch (Exception e) {
							}
							searchProductHelper = new SearchProductHelper(
									NetHeaderHelper.getInstance(),
									SearchProductActivity.this);
							searchProductHelper.setName(nextId);
							DialogTools.getInstance().searchLoadingDialog(
									SearchProductActivity.this);
							requestNetData(searchProductHelper);
						} else {
							// This branch is reached only with a non-empty nextId, so in practice
							// the empty-content alert is never hit here.
							if ("".equals(nextId) || nextId == null) {
								DialogTools.getInstance()
										.showOneButtonAlertDialog(
												"搜索内容不能为空！",
												SearchProductActivity.this,
												false, false);
							} else {
								// 根据关键字直接查询相关搜索结果
								DialogTools.getInstance().searchLoadingDialog(
										SearchProductActivity.this);
								searchStoreByKeyword(nextId);
								Lotuseed.onEvent("10026", "店铺搜索_" + nextId);
							}
						}
					}
				}
				// Returning false does not consume the key, so the EditText still applies its own
				// handling of the event.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {

		// Any click on a registered view closes an open type popup first.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}

		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);

		switch (v.getId()) {
		case R.id.rightBtn:
			intentToHome();
			break;
		// Clearing empties the persisted history (product resolver or store database) and the
		// in-memory copy, then redraws. The redraw shows the empty prompt and hides the clear
		// button.
		case R.id.clearBtn:
			if (searchTypeTag == 0) {
				prdResolver.clearHistoryList();
				hisArray.clear();
				showListView(hisArray);
			} else {
				// 店铺搜索清空点击事件处理
				// 清空搜索历史
				storeSearchDB.clearHistoryList();
				storeHisArray.clear();
				showStoreHisList(storeHisArray);
			}
			break;
		case R.id.leftBack:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			finish();
			break;
		case R.id.closeBtn:
			search_edit.setText("");
			break;
		case R.id.history:
			// The modeFlag guard makes a second tap on the active tab do nothing. Store history is
			// re-read from the database only when the cached list is empty, while product history
			// is re-read on every switch.
			if (modeFlag != 1) {
				modeFlag = 1;
				history.setBackgroundResource(R.drawable.bar06_choose);
				history.setTextColor(0xff323232);

				hot.setBackgroundResource(R.drawable.bar07_choose);
				hot.setTextColor(0xffaaaaaa);
				if (searchTypeTag == 1) { // 店铺搜索
					if (storeHisArray == null || storeHisArray.size() == 0) {
						getStoreSearchRecord();
					}
					showStoreHisList(storeHisArray);
				} else {
					// 商品搜索
					hisArray.clear();
					hisArray.addAll(prdResolver.getHistoryList());

					showListView(hisArray);
				}
			}
			break;
		case R.id.hot:
			if (modeFlag != 0) {
				modeFlag = 0;

				hot.setBackgroundResource(R.drawable.bar06_choose_off);
				hot.setTextColor(0xff323232);

				history.setBackgroundResource(R.drawable.bar07_choose_off);
				history.setTextColor(0xffaaaaaa);
				findViewById(R.id.promptMsg).setVisibility(View.GONE);

				// If no hot stores have arrived yet in store mode, a new location fix is started
				// and the method returns. The list appears later, once onStoreHotWordsGotten runs
				// while store mode is still active.
				if (searchTypeTag == 1) { // 店铺搜索
					if (storeHotArray == null || storeHotArray.size() == 0) {
						getMyLocation();
						return;
					}
					showStoreHotList(storeHotArray);
				} else {
					// 商品搜索
					showList(hotArray);
				}
			}
			break;
		// Same search flow as the enter key, except isRequest is not checked here.
		case R.id.searchBtn:
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}

			if (!"".equals(search_edit.getText().toString())) {
				nextId = search_edit.getText().toString();
				if (searchTypeTag == 0) {
					try {
						if (nextId != null) {
							TCAgent.onEvent(SearchProductActivity.this,
									"10007", "商品搜索_" + nextId, null);
							Lotuseed.onEvent("10027", "商品搜索_" + nextId);
						}
					} catch (Exception e) {
					}
					searchProductHelper = new SearchProductHelper(
							NetHeaderHelper.getInstance(),
							SearchProductActivity.this);
					searchProductHelper.setName(nextId);
					DialogTools.getInstance().searchLoadingDialog(
							SearchProductActivity.this);
					requestNetData(searchProductHelper);
				} else {
					if ("".equals(nextId) || nextId == null) {
						DialogTools.getInstance().showOneButtonAlertDialog(
								"搜索内容不能为空！", SearchProductActivity.this,
								false, false);
					} else {
						// 根据关键字直接查询相关搜索结果
						DialogTools.getInstance().searchLoadingDialog(
								SearchProductActivity.this);
						searchStoreByKeyword(nextId);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Dismisses an open popup on a touch the activity receives; both paths then hand the event
		// to the superclass.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				return super.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The first back press closes an open popup; only a press with no popup showing leaves the
		// page.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		// Closes the popup before the page leaves the foreground, so it is not left showing over
		// another screen.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
		super.onPause();
	}

	/** 选择搜索类型 **/
	private void chooseSearchType() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				showTopWindow();
			}
		} else {
			showTopWindow();
		}
	}

	/**
	 * 显示popWindow
	 */
	public void showTopWindow() {
		if (mPopupWindow == null) {
			inintTopWindow();
		}
		// Places the popup under the type selector, shifted left 5dp and down 10dp. For example,
		// at density 2.0 the offsets are -10 and 20 pixels.
		mPopupWindow.showAsDropDown(typeChoose_ll, -(int) (5 * mDisplayMetrics.density), (int) (10 * mDisplayMetrics.density));
	}

	/**
	 * 初始化popWindow
	 */
	public void inintTopWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popwindow_choosetype, null);
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Touches outside the window are not sent to it. Dismissal relies on the activity's own
		// click, touch, back and pause handlers.
		mPopupWindow.setOutsideTouchable(false);

		view.findViewById(R.id.pop_product_ll).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mPopupWindow.dismiss();
						// Choosing product only acts when store mode was active. It reloads the
						// list for the current tab: hot words, or product history freshly read
						// from the resolver.
						if (searchTypeTag == 1) {
							searchTypeTag = 0;
							if (modeFlag == 0)
								showList(hotArray);
							else {
								hisArray.clear();
								hisArray.addAll(prdResolver.getHistoryList());
								showListView(hisArray);
							}
						}
						initTxt();
					}
				});
		view.findViewById(R.id.pop_store_ll).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mPopupWindow.dismiss();
						// Choosing store only acts when product mode was active. On the hot tab it
						// starts a location fix if no hot stores are cached; on the history tab it
						// reloads from the database if the cache is empty.
						if (searchTypeTag == 0) {
							searchTypeTag = 1;
							if (modeFlag == 0) {
								if (storeHotArray == null
										|| storeHotArray.size() == 0) {
									getMyLocation();
								} else {
									showStoreHotList(storeHotArray);
								}
							} else {
								if (storeHisArray == null
										|| storeHisArray.size() == 0) {
									getStoreSearchRecord();
								}
								showStoreHisList(storeHisArray);
							}
						}
						initTxt();
					}
				});

	}

	/**
	 * 热门搜索记录
	 */
	private void postSearch() {
		// Requests the product hot keywords. The reply arrives in hot(SearchPrd), which fills
		// hotArray.
		HotSearchNet hotSearchNet = new HotSearchNet(
				NetHeaderHelper.getInstance(), this);
		requestNetData(hotSearchNet);
	}

	/** 显示搜索列表(热门搜索) **/
	private void showList(List<Keywords> sList) {

		// Copies the source into the shared list, because srearchPrdAdapter was built over that
		// list. Re-attaching the adapter to hotListView lets one adapter serve both list views.
		list.clear();
		list.addAll(sList);
		clearBtn.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		if (list.size() < 1) {
			hotListView.setVisibility(View.GONE);
		} else {
			hotListView.setVisibility(View.VISIBLE);
		}
		if (srearchPrdAdapter == null) {
			srearchPrdAdapter = new SrearchPrdAdapter(this, list);
			hotListView.setAdapter(srearchPrdAdapter);
		} else {
			hotListView.setAdapter(srearchPrdAdapter);
			srearchPrdAdapter.notifyDataSetChanged();
		}
	}

	/** 显示搜索历史列表(倒序) **/
	private void showListView(List<Keywords> sList) {
		list.clear();
		hotListView.setVisibility(View.GONE);
		// Copies the history in reverse order, so the last stored entry shows first. For example,
		// stored [a, b, c] is shown as c, b, a.
		for (int i = sList.size() - 1; i >= 0; i--) {
			list.add(sList.get(i));
		}
		if (list.size() < 1) {
			findViewById(R.id.promptMsg).setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.promptMsg).setVisibility(View.GONE);
			clearBtn.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
		}
		if (srearchPrdAdapter == null) {
			srearchPrdAdapter = new SrearchPrdAdapter(this, list);
			historyListView.setAdapter(srearchPrdAdapter);
		} else {
			historyListView.setAdapter(srearchPrdAdapter);
			srearchPrdAdapter.notifyDataSetChanged();
		}

	}

	/***
	 * 获取服务器热门搜索
	 * 
	 * @param searchPrd
	 */
	public void hot(SearchPrd searchPrd) {
		// Replaces the cached hot keywords completely, but only draws them when product mode is
		// active. In store mode the cache waits until the user switches back.
		hotArray.clear();
		hotArray.addAll(Arrays.asList(searchPrd.getKeywords()));
		if (searchTypeTag == 0) {
			showList(hotArray);
		}
	}

	/**
	 * 插入热搜商品
	 */
	public void insertHotSearchProduct() {
		// Adds the current keyword to the product search history.
		prdResolver.insert(nextId);
	}

	/***
	 * 获取服务器商品搜索
	 * 
	 * @param prdList
	 */
	public void searchSuccess(PrdList prdList) {
		// Closes the loading dialog and allows new requests again, whatever the result.
		DialogTools.getInstance().dismissLoadingdialog();
		isRequest = true;
		// A total count that is null or "0" leads to the no-result alert. Otherwise the keyword is
		// saved to history before the product array is checked.
		if (prdList.getTotalCount() != null && !"0".equals(prdList.getTotalCount())) {
			prdResolver.insert(nextId);
			// A non-zero total with an empty product array saves the keyword but opens nothing.
			if (prdList != null && prdList.getProduct().length > 0) {
				List<Product> list = new ArrayList<Product>();
				for (int i = 0; i < prdList.getProduct().length; i++) {
					list.add(prdList.getProduct()[i]);
				}
				contentPrd.setList(list);
				Intent intent = new Intent(this, ProductListActivity.class);
				// Resets the shared classification selection to -1 before the product list page
				// opens.
				AppConstant.SELECTCLASSFYPOSITION = -1;
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("id", nextId);
				intent.putExtra("type", 1);
				intent.putExtra("isShowLeftMenu", false);
				intent.putExtra("list", contentPrd);
				intent.putExtra("productName", nextId);
				// The server page count is passed on, so the product list page can decide whether
				// to load more.
				intent.putExtra("pageCount", prdList.getPageCount());// 服务器分页数量
				startActivity(intent);
			}
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					"没有找到相关信息内容，建议查看热门搜索内容。", this, false, false);
		}
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * 根据关键字搜索店铺
	 * 
	 * @param seatchName
	 * 
	 */
	public void searchStoreByKeyword(String seatchName) {
		// Sends the keyword store search. The reply arrives in onStoreSearchResponse.
		requestNetData(new StoreSearchNetHelper(NetHeaderHelper.getInstance(),
				this, seatchName));
	}

	/**
	 * 获取当前定位
	 */
	private void getMyLocation() {
		// Reuses one LocationClient across calls, so repeated hot-tab or popup requests restart
		// the same client.
		if (mLocationClient == null)
			mLocationClient = new LocationClient(this); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setLocationMode(LocationMode.Hight_Accuracy); // 高精度模式
		option.setCoorType("bd09ll"); // 设置定位结果类型
		// Requests a fix every 1000 ms with address details. The listener stops the client after
		// the first non-null fix, so one start normally yields one hot-store request.
		option.setScanSpan(1000); // 定位间隔1秒
		option.setIsNeedAddress(true); // 需要获取详细地址
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 定位返回监听
	 */
	private void initLocationListener() {
		// Must run after getMyLocation has created mLocationClient. The listener saves the city
		// and coordinates both in fields and in AppConstant, then requests hot stores for that
		// position.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					AppConstant.CURRENTCITYNAME = location.getCity();
					longitude = location.getLongitude() + "";
					latitude = location.getLatitude() + "";
					AppConstant.LON = location.getLongitude();
					AppConstant.LAT = location.getLatitude();
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
					// The coordinates go out as strings built from the double values.
					requestNetData(new HotSearchNetHelper(NetHeaderHelper
							.getInstance(), SearchProductActivity.this,
							longitude, latitude));
				}
			}

		});
	}

	/**
	 * 模糊搜索返回数据
	 * 
	 * @param searchResultBean
	 */
	public void onStoreSearchResponse(SearchResultBean searchResultBean) {
		DialogTools.getInstance().dismissLoadingdialog();
		isRequest = true;
		// The reply is kept in a field because the handler reads it when it builds the result page
		// intent.
		this.searchResultBean = searchResultBean;
		// Success needs result "0" and at least one store. Anything else, including a null reply,
		// shows the no-result alert instead.
		if (searchResultBean != null && "0".equals(searchResultBean.getResult())) {
			if (searchResultBean.getStoreList() != null && searchResultBean.getStoreList().length > 0) {
				// 店铺搜索 ：10006
				TCAgent.onEvent(this, "10006", "店铺搜索_" + nextId, null);
				insertStoreSearchWords(nextId);
				// Hands off to the handler with message 0, which starts SearchResultActivity with
				// the stored reply.
				handler.sendEmptyMessage(0);
				return;
			}
		}
		// 如果没有数据或者收到错误信号提示
		DialogTools.getInstance().showOneButtonAlertDialog(
				getString(R.string.search_result), this, false, true);
	}

	/**
	 * 获取店铺热门搜索
	 * 
	 * @param hotSearchBean
	 */
	public void onStoreHotWordsGotten(HotSearchBean hotSearchBean) {
		// Stops location updates once hot stores come back, in case the listener did not.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
		// Stored even when null or unsuccessful, so later hot-list clicks in store mode index this
		// latest reply.
		this.hotSearchBean = hotSearchBean;
		if (hotSearchBean != null) {
			if ("0".equals(hotSearchBean.getResult())) {
				if (hotSearchBean.getKeywords().length > 0) {
					// Appends the reply's keywords to storeHotArray without clearing it first. The
					// list is drawn only while store mode is active.
					for (StoreKeyWords item : hotSearchBean.getKeywords()) {
						storeHotArray.add(item);
					}
					if (searchTypeTag == 1)
						showStoreHotList(storeHotArray);
					return;
				}
			}
		}
		// 热门搜索没有数据时不做叉号提示。

	}

	/**
	 * 插入搜索关键字数据
	 * 
	 * @param searchWords
	 */
	public void insertStoreSearchWords(String searchWords) {

		// Ignores null or empty words. The empty check uses "".equals, so it cannot throw on null.
		if (!(("").equals(searchWords)) && searchWords != null) {
			storeSearchDB.open();

			cursor = storeSearchDB.getAll();

			// When more than 20 rows exist, the row the cursor reports last is deleted before the
			// new word is added. For example, 21 rows become 20 and then 21 again, so the table
			// stays at or below 21 rows after each insert.
			if (cursor.getCount() > 20) {
				cursor.moveToLast();
				storeSearchDB.deleteRecord(cursor.getInt(0));
			}

			cursor.close();
			// Column 0 of each row is read as the record id to delete, and column 1 as the stored
			// word.
			storeSearchDB.addRecord(searchWords);

			// Rebuilds storeHisArray from the database, so the in-memory history matches what was
			// stored.
			cursor = storeSearchDB.getAll();
			storeHisArray.clear();
			while (cursor.moveToNext()) {
				StoreKeyWords item = new StoreKeyWords();
				item.setStoreName(cursor.getString(1).toString());
				storeHisArray.add(item);
			}
			cursor.close();
			storeSearchDB.close();
		}
	}

	/**
	 * 更新历史记录
	 */
	private void getStoreSearchRecord() {
		// Creates the StoreSearchDB instance that the clear and insert paths reuse. This must run
		// before either of them, otherwise storeSearchDB is null.
		storeSearchDB = new StoreSearchDB(this);
		storeSearchDB.open();
		cursor = storeSearchDB.getAll();
		storeHisArray.clear();
		while (cursor.moveToNext()) {
			StoreKeyWords item = new StoreKeyWords();
			item.setStoreName(cursor.getString(1).toString());
			storeHisArray.add(item);
		}
		cursor.close();
		storeSearchDB.close();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates when the page is no longer visible.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	/**
	 * 显示店铺热门搜索列表
	 * 
	 * @param sList
	 */
	private void showStoreHotList(ArrayList<StoreKeyWords> sList) {
		// Copies the hot stores into storeListData and shows only the hot list view. The adapter
		// is created with type 0 on first use, then re-attached and refreshed.
		storeListData.clear();
		storeListData.addAll(sList);
		clearBtn.setVisibility(View.GONE);
		historyListView.setVisibility(View.GONE);
		if (storeListData.size() < 1) {
			hotListView.setVisibility(View.GONE);
		} else {
			hotListView.setVisibility(View.VISIBLE);
		}
		if (hotStoreListAdapter == null) {
			hotStoreListAdapter = new StoreSearchListAdapter(storeListData, 0,
					this);
			hotListView.setAdapter(hotStoreListAdapter);
		} else {
			hotListView.setAdapter(hotStoreListAdapter);
			hotStoreListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示店铺搜索历史列表
	 * 
	 * @param sList
	 */
	private void showStoreHisList(ArrayList<StoreKeyWords> sList) {
		// Shows store history in stored order, unlike product history, which is reversed. An empty
		// list shows the prompt and hides the clear button. The adapter is created with type 1.
		storeListData.clear();
		hotListView.setVisibility(View.GONE);
		storeListData.addAll(sList);
		if (storeListData.size() < 1) {
			findViewById(R.id.promptMsg).setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.promptMsg).setVisibility(View.GONE);
			clearBtn.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
		}
		if (hisStoreListAdapter == null) {
			hisStoreListAdapter = new StoreSearchListAdapter(storeListData, 1,
					this);
			historyListView.setAdapter(hisStoreListAdapter);
		} else {
			historyListView.setAdapter(hisStoreListAdapter);
			hisStoreListAdapter.notifyDataSetChanged();
		}
	}
}
