/*
 * Shows the stores that stock one chosen product variant and lets the user open a store's details,
 * call it or return to the product page. The product's details arrive as Intent extras in
 * process(), which first writes them into views found by initPageView(). A history record for the
 * product is then stored. Next it decides how to get a location: ask the user, start a location
 * fix, or reuse the cached values in AppConstant. Each route ends in getStock(), whose reply
 * reaches onResponse() to fill the store list. The list's item clicks index into stockShopBeans,
 * the array that onResponse() fills.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.ShopStockAdapter;
import com.britenix.android.uniqlo.bean.GetStockDataBean;
import com.britenix.android.uniqlo.bean.StockShopBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.db.StockHistoryRecordDB;
import com.britenix.android.uniqlo.nethelper.GetStockNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.view.MyListView;

/**
 * Desc: 门店库存查询结果<br>
 */
public class StockResultActivity extends UniqloBaseActivity implements OnClickListener {

	/******* 控件 ***********/

	private TextView rightBtn; // 右侧按钮
	/**
	 * Shown only when more than three stores come back; tapping it expands the adapter to the full
	 * list and hides itself.
	 */
	private TextView moreDataHintTxt/* 更多数据点击加载更多 */; // 获取数据不全时提示
	MyListView shopListView; // 门店列表
	RelativeLayout productDetailIntentRL; // 产品详情
	private ShopStockAdapter adapter; // 门店库存适配器

	private RelativeLayout leftBack; // 左边的返回键

	ImageView productImg; // 产品图片
	TextView productNameTxt; // 产品名称
	TextView priceTxt; // 价格
	TextView property1Txt; // 属性1
	TextView property2Txt; // 属性2
	/**
	 * Holds whichever dialog is currently open, the location prompt or a store's dialog, so
	 * onPause() can dismiss it.
	 */
	Dialog alertDialog; // 提示dialog

	private StockHistoryRecordDB dbHelper;// 门店商品历史记录

	/******** 数据 ***********/
	String productId, productName, property1, property2, price, sku, imageUrl; // productId:productid，sku：显示数据
	/**
	 * Nothing shown here ever sets this to false, so the location decision in process() is gated
	 * by isOneStart alone.
	 */
	boolean isFirsrRequestRight = true; // 是否询问定位
	/**
	 * Cleared on the first pass through process() so the location decision runs once per instance.
	 */
	private boolean isOneStart = true;
	/**
	 * Set when the user leaves for the city list or the system settings; onResume() then starts a
	 * new location fix.
	 */
	boolean isIntentGPS = false; // 是否进入gps设置
	private boolean isRecord = false; // 是否保存门店记录 true：保存 false：不保存
	/**
	 * Filled by onResponse() and indexed by list position in the item click handler, so list rows
	 * must line up one to one with this array.
	 */
	StockShopBean[] stockShopBeans; // 所有门店

	@Override
	protected void process(Bundle savedInstanceState) {
		/************* 获得数据 ************/
		if (getIntent() != null) {
			// Read from the extras, then overwritten below before it is tested.
			isRecord = getIntent().getBooleanExtra("isRecord", false);
			productName = getIntent().getStringExtra("productName");
			property1 = getIntent().getStringExtra("property1");
			property2 = getIntent().getStringExtra("property2");
			// An empty or missing attribute leaves its TextView at whatever the layout shows.
			if (property1 != null && !property1.equals("")) {
				property1Txt.setText(property1);
			}

			if (property2 != null && !property2.equals("")) {
				property2Txt.setText(property2);
			}

			price = getIntent().getStringExtra("price");
			// 用户所有选择属性全部选择完毕return的sku
			sku = getIntent().getStringExtra("sku");
			imageUrl = getIntent().getStringExtra("imageUrl");
			productId = getIntent().getStringExtra("content");
			// The product-detail row is shown only when a product id was passed.
			if (productId != null && !productId.equals("")) {
				productDetailIntentRL.setVisibility(RelativeLayout.VISIBLE);
			} else {
				productDetailIntentRL.setVisibility(RelativeLayout.GONE);
			}
			productNameTxt.setText(productName);
			// Shows the list price from the extras; onResponse() later replaces it with the
			// server's price and price state.
			priceTxt.setText(price + "元"); // 这里是原价
			// 数据库历史记录存储
			isRecord = true;
			if (isRecord) {
				dbHelper = new StockHistoryRecordDB(this);
				dbHelper.open();
				// The history row is keyed on productId and sku, so each variant viewed is
				// recorded with its display attributes.
				dbHelper.addRecord(productId, productName, imageUrl, property2,
						property1, sku, price);
				dbHelper.close();
			}
		}
		if (isFirsrRequestRight && isOneStart) {
			isOneStart = false;
			// Three outcomes: if openGPSSettings() returns false and no city or latitude is
			// cached, ask the user what to do; if a city or latitude is missing, start a location
			// fix; otherwise query stock with the cached location.
			if (!UniqloTools.openGPSSettings(StockResultActivity.this)
					&& (AppConstant.CURRENTCITYNAME == null
							|| AppConstant.CURRENTCITYNAME.equals("") || AppConstant.LAT == 0)) {
				alertDialog = new Dialog(this, R.style.dialog);
				View dialogView = getLayoutInflater().inflate(
						R.layout.item_download, null);
				alertDialog.setContentView(dialogView);
				Button cancelBtn = (Button) dialogView
						.findViewById(R.id.cancelBtn);
				Button confirmBtn = (Button) dialogView
						.findViewById(R.id.confirmBtn);
				cancelBtn.setText("选择城市");
				confirmBtn.setText("开启定位");
				TextView title = (TextView) dialogView.findViewById(R.id.title);
				title.setText("本页面提供优衣库的门店信息，您尚未开启定位, 无法获取附近门店。请进入设置－位置服务－GPS，或者选择一个城市来查看门店列表。");
				cancelBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						Intent intent = new Intent(StockResultActivity.this,
								CityListActivity.class);
						// Extra type 1 is passed to the city list; isIntentGPS below makes
						// onResume() run location() when this activity returns.
						intent.putExtra("type", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						StockResultActivity.this.startActivity(intent);
						isIntentGPS = true;
					}
				});
				confirmBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						Intent mIntent = new Intent(
								Settings.ACTION_SETTINGS);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						StockResultActivity.this.startActivity(mIntent);
						isIntentGPS = true;
					}
				});
				// Attributes are applied once before show() and again after it with full-screen
				// size and centre gravity; the second write takes effect on the window the dialog
				// has created.
				final android.view.WindowManager.LayoutParams lp = alertDialog
						.getWindow().getAttributes();
				alertDialog.getWindow().setAttributes(lp);
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.setCancelable(true);
				alertDialog.show();
				final WindowManager windowManager = this.getWindowManager();
				final Display display = windowManager.getDefaultDisplay();
				lp.width = display.getWidth();
				lp.height = display.getHeight();
				lp.gravity = Gravity.CENTER;
				alertDialog.getWindow().setAttributes(lp);
			} else if (AppConstant.CURRENTCITYNAME == null || AppConstant.CURRENTCITYNAME.equals("") || AppConstant.LAT == 0) {
				this.location();
			}else {
				this.getStock();
			}
		}

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_stock_result;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	protected void initPageView() {
		productImg = (ImageView) this.findViewById(R.id.productImg);
		productNameTxt = (TextView) this.findViewById(R.id.productNameTxt);
		priceTxt = (TextView) this.findViewById(R.id.priceTxt);
		property1Txt = (TextView) this.findViewById(R.id.property1Txt);
		property2Txt = (TextView) this.findViewById(R.id.property2Txt);
		shopListView = (MyListView) findViewById(R.id.shopListView);

		productDetailIntentRL = (RelativeLayout) findViewById(R.id.productDetailIntent_rl);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("门店库存");

		// 图片
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.anim.ico_close_topbar_selector);
		rightBtn.setVisibility(TextView.VISIBLE);

		// 当数据加载后显示点击加载更多
		moreDataHintTxt = (TextView) findViewById(R.id.moreDataHintTxt);
		leftBack = (RelativeLayout) this.findViewById(R.id.leftBack);
	}

	@Override
	protected void initPageViewListener() {
		rightBtn.setOnClickListener(this);
		leftBack.setOnClickListener(this);
		/* 更多数据点击加载更多 */
		moreDataHintTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					if (adapter.isShowMore()) {
						adapter.setShowMore(false);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setShowMore(true);
						adapter.notifyDataSetChanged();
						moreDataHintTxt.setVisibility(TextView.GONE);
					}
				}
			}
		});
		/* 商品详情页面跳转 */
		productDetailIntentRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("content", productId);
				intent.setClass(StockResultActivity.this,
						PrdDetailActivity.class);
				StockResultActivity.this.startActivity(intent);
				finish();
			}
		});

		shopListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position,
					long id) {
				// Type "0" marks an online store, which goes to the product page; any other type
				// opens a dialog for a physical store.
				if ("0".equals(stockShopBeans[position].type)) { // 网店
					Intent intent = new Intent();
					intent.putExtra("content", productId);
					intent.setClass(StockResultActivity.this,
							PrdDetailActivity.class);
					StockResultActivity.this.startActivity(intent);
					finish();
				} else {
					// 弹框显示商铺信息和拨打商铺电话
					alertDialog = new Dialog(StockResultActivity.this,
							R.style.dialog);
					View dialogView = getLayoutInflater().inflate(
							R.layout.item_download, null);
					alertDialog.setContentView(dialogView);
					Button cancelBtn = (Button) dialogView
							.findViewById(R.id.cancelBtn);
					Button confirmBtn = (Button) dialogView
							.findViewById(R.id.confirmBtn);
					cancelBtn.setText("查看店铺信息");
					confirmBtn.setText("拨打店铺电话");
					TextView title = (TextView) dialogView
							.findViewById(R.id.title);
					title.setGravity(Gravity.CENTER);
					// The store name is drawn in black above a reminder to phone the store and
					// confirm stock before going.
					title.setText(Html
							.fromHtml("<font size=16 color='000000'>"
									+ stockShopBeans[position].shopName
									+ "</font><br/><br/>建议在前往店铺前拨打电话确认该商品库存。"));
					cancelBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(StockResultActivity.this,
									ShopDetailsActivity.class);
							intent.putExtra("shopName",
									stockShopBeans[position].shopName);
							intent.putExtra("storeId", stockShopBeans[position].shopId);
							StockResultActivity.this.startActivity(intent);

						}
					});
					confirmBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Uses ACTION_CALL, which dials at once rather than opening the
							// dialer, so it needs the call-phone permission.
							Intent phoneIntent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + stockShopBeans[position].telphone));
							// 启动
							StockResultActivity.this.startActivity(phoneIntent);
						}
					});
					final android.view.WindowManager.LayoutParams lp = alertDialog
							.getWindow().getAttributes();
					alertDialog.getWindow().setAttributes(lp);
					alertDialog.setCanceledOnTouchOutside(true);
					alertDialog.setCancelable(true);
					alertDialog.show();
					final WindowManager windowManager = StockResultActivity.this
							.getWindowManager();
					final Display display = windowManager.getDefaultDisplay();
					lp.width = display.getWidth();
					lp.height = display.getHeight();
					lp.gravity = Gravity.CENTER;
					alertDialog.getWindow().setAttributes(lp);
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightBtn:
			// The close button at the top right goes home instead of simply finishing.
			this.intentToHome();
			break;
		case R.id.leftBack:
			finish();
			break;
		}
	}

	@Override
	public void intentToHome() {
		Intent intent = new Intent();
		intent.setClass(this,HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// BROUGHT_TO_FRONT reuses an existing home instance if there is one; this screen then
		// finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
		finish();
	}

	/**
	 * Stops any running client and builds a new one each call, requesting a high-accuracy fix with
	 * addresses, in bd09ll coordinates, every 1000 ms. The listener is registered after start();
	 * the first non-null result stops the client, so in practice one fix is used.
	 */
	public void location() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this); // locClient为客户端
		LocationClientOption locOption = new LocationClientOption();
		locOption.setOpenGps(true);
		locOption.setLocationMode(LocationMode.Hight_Accuracy); // 设置高精度
		locOption.setCoorType("bd09ll");// 设置坐标类型
		locOption.setScanSpan(1000 * 1);// 设置1秒发一个请求
		locOption.setIsNeedAddress(true);
		mLocationClient.setLocOption(locOption);
		mLocationClient.start();
		bdLocationListener = new myBDLocationListener();
		mLocationClient.registerLocationListener(bdLocationListener); // 注册监听函数
	}

	/******* 百度地图 ***********/
	class myBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stores city and coordinates in the shared AppConstant fields, which later calls of
			// process() test to skip locating. It queries stock before stopping the client.
			if (location != null) {
				AppConstant.CURRENTCITYNAME = location.getCity();
				AppConstant.LAT = location.getLatitude();
				AppConstant.LON = location.getLongitude();
				StockResultActivity.this.getStock();
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
			}
		}

		/**
		 * No action is taken for point-of-interest results.
		 */
		public void onReceivePoi(BDLocation location) {
		}

	}

	LocationClient mLocationClient;
	myBDLocationListener bdLocationListener;

	/***********************************************/
	/**
	 * 获取初视化门店库存
	 */
	public void getStock() {

		// The loading dialog stays up until onResponse() or onPause() dismisses it.
		DialogTools.getInstance().showLoadingDialog(this);
		GetStockNetHelper netHelper = new GetStockNetHelper(
				NetHeaderHelper.getInstance(), this);
		// The stock query is keyed on both the product id and the sku of the fully chosen variant.
		netHelper.productId = productId;// productId:productid，sku：显示数据
		netHelper.sku = sku;// 用户所有选择属性全部选择完毕return的sku
		this.requestNetData(netHelper);

	}

	/**
	 * Handles the stock result: the loading dialog is always dismissed, but a null result or an
	 * empty store list leaves the screen unchanged.
	 */
	public void onResponse(GetStockDataBean getStockDataBean) {
		DialogTools.getInstance().dismissLoadingdialog();
		if (getStockDataBean != null && getStockDataBean.getShopList() != null
				&& getStockDataBean.getShopList().length > 0) {
			stockShopBeans = getStockDataBean.getShopList();
			adapter = new ShopStockAdapter(StockResultActivity.this,
					getStockDataBean.getShopList());
			shopListView.setAdapter(adapter);
			// Example: 5 stores start collapsed with the hint visible; 3 stores show fully with no
			// hint.
			if (getStockDataBean.getShopList().length > 3) { // 大于3行显示加载更多数据
				adapter.setShowMore(false);
				moreDataHintTxt.setVisibility(TextView.VISIBLE);
			} else {
				adapter.setShowMore(true);
				moreDataHintTxt.setVisibility(TextView.GONE);
			}
			// 显示库存价格以及价格背后情况
			if (getStockDataBean.getPriceState() != null
					&& !"".equals(getStockDataBean.getPriceState())) {
				// A non-empty price state is added after the price in red, for example
				// "99元(state)"; otherwise only the price is shown.
				priceTxt.setText(Html.fromHtml(getStockDataBean.getPrice()
						+ "元" + "(<font color='red'>"
						+ getStockDataBean.getPriceState() + "</font>)"));
			} else {
				priceTxt.setText(getStockDataBean.getPrice() + "元");
			}
		}
	}

	/**
	 * Runs on every return to the screen, so the image is reloaded each time. Locating is repeated
	 * only after a visit to settings or the city list.
	 */
	protected void onResume() {
		super.onResume();
		if (isIntentGPS) {
			this.location();
		}
		if (imageUrl != null && !imageUrl.equals("")) {
			fb.display(productImg, imageUrl);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Dialogs are closed when leaving so none stays attached to a paused activity.
		DialogTools.getInstance().dismissLoadingdialog();
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	};

	@Override
	protected void onDestroy() {
		// Stops location updates so the listener does not call getStock() after the activity is
		// destroyed.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

}
