/*
 * Runs the shop landing screen. On start it either finds the current city through the Baidu
 * location client or, if a city is already known, posts REQUEST to the handler. The handler then
 * loads index data from the network, or from the bundled uniqlo/index.json when offline. The
 * response reaches getData and then onResponse, which keep the bean, persist the first hot-state
 * entry, and fill the banner gallery and its dot indicator. It then shows an optional red-envelope
 * dialog, followed by showDialog. Banner taps and recommended messages each map a string type code
 * to a target activity, and isNewData stops later starts from loading again.
 */
package com.britenix.android.uniqlo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.ShopIndexAdapter;
import com.britenix.android.uniqlo.bean.HotStateBean;
import com.britenix.android.uniqlo.bean.ShopIndexBean;
import com.britenix.android.uniqlo.bean.TopicList;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.ShopIndexNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.britenix.android.uniqlo.view.CustomHomeGallery;

public class ShopIndexActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	/**
	 * Dot indicator under the gallery, replaced with a freshly drawn bitmap on every position
	 * change.
	 */
	private ImageView mPoints;
	/**
	 * Last non-null response, kept so banner clicks, promo extras and showDialog can read it; null
	 * until the first response arrives.
	 */
	private ShopIndexBean shopIndexBean;
	private CustomHomeGallery homeGallery;
	/**
	 * Red-envelope text from the "UniqloApp" preferences; when non-empty, onResponse shows it in a
	 * dialog and runs showDialog only after that dialog is confirmed.
	 */
	private String redpackage = "";
	SharedPreferences preferences;
	/**
	 * Stays true until onResponse handles a non-null bean; after that the handler ignores REQUEST,
	 * so coming back to this screen does not reload.
	 */
	private boolean isNewData = true;
	public final int REQUEST = 10000;
	/**
	 * Both onStart and the location callback start loading by posting REQUEST here, so the request
	 * runs on the looper this handler was created on.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == REQUEST && isNewData) {
				// 有网络时联网请求，否则读取本地数据
				if (isAccessNetwork(ShopIndexActivity.this))
					onNetRequest();
				else
					returnData("uniqlo/index.json", new ShopIndexBean());

			}
		};
	};
	private LocationClient mLocationClient = null;

	@Override
	protected void process(Bundle savedInstanceState) {
		SharedPreferences sharep=getSharedPreferences("UniqloApp", Context.MODE_PRIVATE);
		preferences = getSharedPreferences("hotState",
				Context.MODE_PRIVATE);
		redpackage = sharep.getString("redEnvelope", "");
		// The warning appears only while the activity is active; it cannot be cancelled with back,
		// and its button only dismisses it.
		if (AppConstant.isLowOs && mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage(
							AppConstant.LowOsMessage).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			mSimpleAlertDialog.show();
		}
	}

	@Override
	protected void initPageView() {
		// The same page-view event id is sent to both analytics SDKs.
		TCAgent.onEvent(this, "10001", "店铺_PV", null);
		Lotuseed.onEvent("10001","店铺_PV");
		mIsTop = true;
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_Img))
				.setBackgroundResource(R.drawable.uniqlo_logo);
		((TextView) findViewById(R.id.rightBtn)).setText("搜索店铺");
		((TextView) findViewById(R.id.title)).setText("店铺");
		mPoints = (ImageView) findViewById(R.id.imageView_ponits);// 圆点
		homeGallery = (CustomHomeGallery) findViewById(R.id.gallery);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
		// 专题跳转
		homeGallery.setOnItemClick(new CustomHomeGallery.OnItemClick() {

			@Override
			public void click(int position) {
				// Until data has loaded, taps are ignored.
				if (shopIndexBean != null
						&& shopIndexBean.getTopicList() != null) {
					// The gallery position is reduced modulo the topic count, so position 7 with 3
					// topics selects index 1, and that reduced index is what gets passed on.
					TopicList topicList = shopIndexBean.getTopicList()[position % shopIndexBean.getTopicList().length];
					onActivity(topicList.getType(), position % shopIndexBean.getTopicList().length, topicList.getItemContent(), topicList.getTitle());
				}
			}
		});
	}

	/**
	 * 选择要跳转的界面
	 * 
	 * @param type
	 *            专题类型
	 * @param position
	 *            用户所点对应的位置
	 * @param itemContent
	 *            跳转后所要加载的内容
	 * @param title
	 *            标题，传下一级界面
	 */
	public void onActivity(String type, int position, String itemContent,
			String title) {
		// Stays null for unrecognised types, which show an upgrade prompt instead of navigating.
		Intent intent = null;
		// Type "0" resets the global classify selection to -1 and opens the product list in mode 0
		// with the title under "productName".
		if ("0".equals(type)) {//品类
			AppConstant.SELECTCLASSFYPOSITION = -1;
			intent = new Intent(this, ProductListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("type", 0);
			intent.putExtra("content", itemContent);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("productName", title);
		// 商品(商品详情)
		} else if ("1".equals(type)) {
			intent = new Intent(this, PrdDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", itemContent);
		// 活动
		} else if ("2".equals(type)) {
			intent = new Intent(this, ActivityDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", itemContent);
		// 单品(推荐新闻)
		} else if ("3".equals(type)) {
			intent = new Intent(this, SomeNewsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", itemContent);
		} else if ("4".equals(type)) {
			// Type "4" opens the same list in mode 2 and passes the title under "title" instead of
			// "productName".
			intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("type", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("content", itemContent);
			intent.putExtra("isShowLeftMenu", false);
			intent.putExtra("title", title);
		// 资讯(网页) 
		} else if ("5".equals(type)) {
			intent = new Intent(this, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", itemContent);
		// 优惠券
		} else if ("6".equals(type)) {
			intent = new Intent(this, CouponListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 门店优惠
		} else if ("7".equals(type)) {
			// The promo message comes from the stored response and is attached only when present;
			// type "19" below does the same and adds flag 1.
			intent = new Intent(this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			if (shopIndexBean != null
					&& shopIndexBean.getPromoPageMessage() != null) {
				intent.putExtra("promoPageMessage",
						shopIndexBean.getPromoPageMessage());
			}
		// 城市门店列表
		} else if ("8".equals(type)) {
			// Types "8" and "10" share MoreShopActivity: mode 1 takes a city name and id, and mode
			// 2 takes a store id string.
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("cityName", title);
			intent.putExtra("cityId", itemContent);
			intent.putExtra("type", 1);
		// 店铺简介
		} else if ("9".equals(type)) {
			intent = new Intent(this, ShopDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeId", itemContent);
			intent.putExtra("shopName", title);
		// 指定门店列表
		} else if ("10".equals(type)) {
			intent = new Intent(this, MoreShopActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("storeIds", itemContent);
			intent.putExtra("type", 2);
		} else if ("11".equals(type)) {
			intent = new Intent(this, UserGuiderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 购买指南	
		} else if ("12".equals(type)) {
			intent = new Intent(this, ShoppingGuideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 关于优衣库
		} else if ("13".equals(type)) {
			intent = new Intent(this, AboutActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 关注优衣库
		} else if ("14".equals(type)) {
			intent = new Intent(this, AttentionUniqloActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 优衣库APP	
		} else if ("15".equals(type)) {
			intent = new Intent(this, ApplicationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 信息订阅	
		} else if ("16".equals(type)) {
			intent = new Intent(this, SubscriptionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 意见反馈
		} else if ("17".equals(type)) {
			intent = new Intent(this, FeedbackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		} else if ("18".equals(type)) {
			intent = new Intent(this, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// 门店活动
		} else if ("19".equals(type)) {
			intent = new Intent(this, PromoPageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			if (shopIndexBean != null
					&& shopIndexBean.getPromoPageMessage() != null) {
				intent.putExtra("promoPageMessage",
						shopIndexBean.getPromoPageMessage());
			}
			intent.putExtra("flag", 1);
		} else {
			DialogTools.getInstance()
					.showOneButtonAlertDialog("当前版本不兼容此专题类型，请升级到最新版本！",
							this, false, null);
		}
		//点击统计
		if (title != null) {
			try {
				TCAgent.onEvent(this, "10000", "店铺首页_banner点击_"
						+ title, null);
				Lotuseed.onEvent("10000", "店铺首页_banner点击_"
						+ title);
			} catch (Exception exception) {
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shopindex;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// Search opens with searchType "1" and brings an existing instance to the front rather
			// than stacking a new one.
			Intent intent = new Intent(this, SearchProductActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("searchType", "1");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void getData(Object obj) {
		// Any object that is not a ShopIndexBean throws ClassCastException here.
		ShopIndexBean shopIndexBean = (ShopIndexBean) obj;
		onResponse(shopIndexBean);
	}

	/**
	 * 请求后处理结果
	 * 
	 * @param shopIndexBean
	 */
	public void onResponse(final ShopIndexBean shopIndexBean) {
		if (shopIndexBean != null) {

			// The hot-state array needs at least four entries; only entry 0 is persisted, and only
			// when its update time differs from the stored one.
			if (shopIndexBean.getHotstate() != null
					&& shopIndexBean.getHotstate().length > 3) {
				HotStateBean[] bean = shopIndexBean.getHotstate();
				String updateTime1 = preferences.getString("updateTime1", "");
				if (bean[0] != null && !updateTime1.equals(bean[0].getUpdateTime())) {
					preferences.edit()
							.putString("updateTime1", bean[0].getUpdateTime())
							.commit();
					preferences.edit()
							.putString("hotState1", bean[0].getState())
							.commit();
				}
				HotStateBean bean1 = bean[1];
				HotStateBean bean2 = bean[2];
				HotStateBean bean3 = bean[3];
			}
			// Set even when the result code is not "0", so a failed result also stops later
			// reloads.
			isNewData = false;
			this.shopIndexBean = shopIndexBean;
			// Gallery, dots and dialogs are set up only for result "0".
			if ("0".equals(shopIndexBean.getResult())) {
				if (shopIndexBean.getTopicList() != null
						&& shopIndexBean.getTopicList().length > 0) {
					// The first indicator marks index 0; its size is 10dp converted to pixels, for
					// example 20 px at density 2.0.
					Bitmap bitmap = CustomHomeGallery.drawPoint(shopIndexBean
							.getTopicList().length, 0
							% shopIndexBean.getTopicList().length, this,
							R.drawable.dot_gray_02, R.drawable.dot_gray_01,
							(int) (10.0F * mDisplayMetrics.density));
					mPoints.setImageBitmap(bitmap);
					ShopIndexAdapter adapter = new ShopIndexAdapter(this,
							shopIndexBean.getTopicList());
					homeGallery.setAdapter(adapter);
				}

				// Registered even when the topic list is empty; it reads the captured parameter
				// rather than the field.
				homeGallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {

					@Override
					public void change(int position) {
						if (shopIndexBean.getTopicList() != null) {
							Bitmap bitmap = CustomHomeGallery.drawPoint(
									shopIndexBean.getTopicList().length,
									position
											% shopIndexBean.getTopicList().length,
									ShopIndexActivity.this,
									R.drawable.dot_gray_02,
									R.drawable.dot_gray_01,
									(int) (10.0F * mDisplayMetrics.density));
							mPoints.setImageBitmap(bitmap);
						}
					}
				});
				// The two dialogs are chained so the recommended message never appears on top of
				// the red-envelope dialog.
				if (!"".equals(redpackage)) {

					final CustomDialog msimpleDialog = new CustomDialog(this,
							R.layout.layout_confirm_dialog, R.style.dialog,
							false);
					msimpleDialog.setMessage(redpackage);
					msimpleDialog.setConfirmListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showDialog();
							msimpleDialog.dismiss();
						}
					});
					msimpleDialog.show();
				} else {
					showDialog();
				}
			}

		}
	}
	
	public void showDialog(){
		// Shown once for each distinct title and type pair stored in the "recommendMsg"
		// preferences; an empty title skips it entirely.
		if (shopIndexBean.getRecommendedMessage() != null
				&& !"".equals( shopIndexBean.getRecommendedMessage().getTitle())) {
			SharedPreferences shared = getSharedPreferences("recommendMsg", Context.MODE_APPEND);
			String itemId = shared.getString("msgTitle", "");
			String itemType = shared.getString("msgType", "");
			if (!itemId.equals(shopIndexBean.getRecommendedMessage().getTitle()) 
					|| !itemType.equals(shopIndexBean.getRecommendedMessage().getType())) {
				// The pair is saved before the dialog is shown, so the message will not reappear
				// on the next load even if the user ignores it.
				SharedPreferences.Editor editor = shared.edit();//获取编辑器
				editor.putString("msgTitle", shopIndexBean.getRecommendedMessage().getTitle());
				editor.putString("msgType", shopIndexBean.getRecommendedMessage().getType());
				editor.commit();//提交修改
				Intent intent = null;
				String type = shopIndexBean.getRecommendedMessage().getType();
				String itemContent = shopIndexBean.getRecommendedMessage().getItemId();
				//跳转页面
				// 优惠券
				if ("0".equals(type)) {
					intent = new Intent(this, CouponListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("content", itemContent);
					// 新闻
				} else if ("1".equals(type)) {
					intent = new Intent(this, NewsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("content", itemContent);
				} else if ("2".equals(type)) {
					intent = new Intent(this, ApplicationActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("content", itemContent);
				} else if ("3".equals(type)) {
					intent = new Intent(this, UserGuiderActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("content", itemContent);
					//门店优惠
				} else if ("4".equals(type)) {
					intent = new Intent(this, PromoPageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					if (shopIndexBean != null
							&& shopIndexBean.getPromoPageMessage() != null) {
						intent.putExtra("promoPageMessage",
								shopIndexBean.getPromoPageMessage());
					}
				}
				// The intent is null for unrecognised types and is passed to the dialog as it is.
				DialogTools
						.getInstance()
						.showOneButtonAlertDialog(
								shopIndexBean.getRecommendedMessage()
										.getTitle(), this, false, intent,null);
			}
		}
	}

	/**
	 * 联网加载数据
	 */
	public void onNetRequest() {
		requestNetData(new ShopIndexNetHelper(
				NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// With no known city, location runs first, and its callback posts REQUEST instead.
		if (AppConstant.CURRENTCITYNAME == null
				|| "".equals(AppConstant.CURRENTCITYNAME)) {
			location();
		} else {
			handler.sendEmptyMessage(REQUEST);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (homeGallery != null) {
			homeGallery.stopScrolling();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases the location client if the screen stops before a fix arrives.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	public void location() {
		// 定位
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption(); // 配置定位SDK参数
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		// A 1000 ms scan span makes the client report repeatedly until it is stopped.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option); // 设置定位参数
		mLocationClient.start();
		DialogTools.getInstance().showLoadingDialog(this);
		mLocationClient
				.registerLocationListener(new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation location) {
						// The first non-null fix stores the city globally, triggers loading and
						// stops the client; null fixes leave it running.
						if (location != null) {
							// 获取位置城市
							AppConstant.CURRENTCITYNAME = location.getCity();
							handler.sendEmptyMessage(REQUEST);
							if (mLocationClient.isStarted())// 如获取到位置信息停止定位
								mLocationClient.stop();
						}
					}
				});
	}
}
