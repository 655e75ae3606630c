/*
 * Shows the coupon screen in two stages: an agreement page until the user accepts it, then the
 * list of coupons the server returns. Acceptance is stored as "isguide" in the "coupon_explain"
 * preferences, and onStart checks it on every start. Once it is accepted, the list is loaded
 * straight away if a city name is cached, or only after location() gets a fix and posts REQUEST to
 * the handler. The loaded result reaches getData and then onResponse, which keeps it in bean and
 * builds the adapter. Row buttons carry their list position as a tag, so onClick and share index
 * into bean's coupon array.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.CouponListAdapter;
import com.britenix.android.uniqlo.bean.CouponListBean;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.AsyncImageLoader;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.CouponlistNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;
import com.britenix.android.uniqlo.view.CustomDialog;

import java.util.Timer;

/**
 * 功能描述：显示服务器返回的礼券信息
 */
@SuppressLint("HandlerLeak")
public class CouponListActivity extends UniqloBaseActivity implements View.OnClickListener {
	
	private RelativeLayout explain1,leftBack,couponTopLayout;
	
	private TextView agreeBtn, disagreeBtn;
	
	private EditText editText;

	private ListView listView1;
	
	private CouponListAdapter couponAdapter;
	
	private CouponListBean bean;
	
	/**
	 * Replaced in process by the intent's "content" extra, which can be null. Sent with every list
	 * request and used as the share productId.
	 */
	private String couponId = "";
	
	Timer timer;
	
	SharedPreferences preferences;
	
	/**
	 * Maps each coupon ID to true once its detail page has been opened. onClick writes it and the
	 * adapter is given the same preferences.
	 */
	SharedPreferences couponState_sp;
	
	private LinearLayout couponExplain,couponListLayout;
	
	/**
	 * Same value as the handler's refresh code, msg.what 0.
	 */
	final int  PROGRESS = 0;
	
	/**
	 * HTML markup, with font and BR tags, rendered through Html.fromHtml into text2 while the
	 * agreement page is showing.
	 */
	String treatyContent = "<font color=#000000>用户使用协议</font><BR>"
			+ "示例品牌应用提供示例品牌的店铺查询，本周推荐查看，浏览示例品牌相关新闻，查询并通过应用直接购买商品等功能。"
			+ "<BR><BR>"
			+ "<font color=#000000>有关礼券</font><BR>"
			+ "示例品牌在本应用中提供的礼券分为以下2类"
			+ "<BR>"
			+ "1.针对单品的优惠券"
			+ "<BR>"
			+ "2.针对整笔订单的抵扣券"
			+ "<BR>"
			+ "使用时，请在收银时展示优惠券并点击“使用”按钮启动二维码扫描器扫描收银台前的二维码。若手机无相机设备或无法扫描，输入收银台前的数字编码即可。礼券无法兑换为现金或进行转让。敬请谅解。"
			+ "<BR>"
			+ "<font color=#000000>有关本周推荐</font><BR>"
			+ "本应用内提供实体门店的本周推荐。本周推荐中的部分单品，因卖场面积等问题部分店铺将可能没有售卖。详情可通过各门店电话咨询，敬请谅解。"
			+ "<BR>"
			+ "<font color=#000000>用户使用协议的变更</font><BR>"
			+ "使用协议的内容可能会发生调整，每次调整时将公布并需用户再次确认。敬请留意。"
			+ "<BR>"
			+ "<font color=#000000>顾客咨询</font><BR>"
			+ "若有任何疑问，请通过以下方式与我们取得联系：通过本应用内“更多”当中的“联系我们/意见反馈”提交；或请通过邮箱："
			+ "service@shop.example 联系我们。"
			+ "<BR>"
			+ "<font color=#000000>隐私条款</font><BR>"
	 		+ "为维护您在互联网上的安全，示例公司(以下称 \"本公司\")致力遵守保护个人资料的相关法律及本隐私权保护政策，保障用户的隐私权。"
	 		+ "<BR>"
	 		+ "<font color=#000000>1．个人资料的定义</font><BR>"
	 		+ "有关用户个人的资料(以下称\"个人资料\")，是指包括用户的姓名、邮箱地址、性别、年龄等在内的能识别用户身份的资料。通过与其他资料对照后能识别用户身份的资料，也包括在内。"
	 		+ "<BR>"
	 		+ "<font color=#000000>2．个人资料的收集</font><BR>"
	 		+ "本公司需要用户提供个人资料时，将事先告知用户有关个人资料的使用目的，以及将资料提供给第三方的范围。在得到用户许可后，才可开始对用户的个人资料进行收集和使用。"
	 		+ "<BR>"
	 		+ "<font color=#000000>3．个人资料的使用</font><BR>"
	 		+ "本公司对于收集得来的用户个人资料，将用于以下目的"
	 		+ "<BR>"
	 		+ "1.为用户提供本公司旗下品牌的商品和服务"
	 		+ "<BR>"
	 		+ "2.为用户提供本公司的咨询信息"
	 		+ "<BR>"
	 		+ "3.为提升本公司的商品开发及服务质量"
	 		+ "<BR>"
	 		+ "4.为其他相关法律许可的正当目的"
	 		+ "<BR>"
	 		+ "此外，在使用个人资料时有必要超出以上既定的使用目的范围的，本公司将另行取得用户的同意。"
	 		+ "<BR>"
	 		+ "<font color=#000000>4．个人资料的管理</font><BR>"
	 		+ "本公司承诺，将尽最大努力妥善管理收集而来的用户个人资料，以防出现个人资料外泻、遗失或内容错误等情况的发生。此外，本公司将设立专人管理个人资料，除致力维护、改善相关的管理模式、组织架构外，也将制订保护个人资料的相关对策，以确保个人资料的安全，防止个人资料遭到非法读取、外泄、遗失和篡改等。"
	 		+ "<BR>"
	 		+ "<font color=#000000>5．向第三方提供</font><BR>"
	 		+ "在一定情况下，本公司会将用户的个人资料提供与本公司所属集团的其他公司及特许经营店、百货公司等作为上述\"3.个人资料的使用\"。另外，在必要情况下，本公司将会委托第三方代理有关处理个人资料的全部或部分业务。如将个人资料提供给第三方或将相关业务委托给第三方的时候，本公司将经过严格筛选，以防止个人资料的外泄、遗失和篡改，并会向接受资料一方机构进行监督、指导等。若有必要向未经用户同意的第三方提供个人资料的，本公司将事先另行取得用户同意。"
	 		+ "<BR>"
	 		+ "<font color=#000000>6．隐私权保护政策的修订</font><BR>"
	 		+ "本公司将不时修订本隐私权保护政策。建议用户在浏览本公司网站时定期查阅本隐私权保护政策。"
	 		+ "<BR>"
	 		+ "<font color=#000000>7．用户查询</font><BR>"
	 		+ "用户如向本公司提出查阅、更正或停止使用个人资料等要求时，本公司将迅速跟进。为杜绝仿冒者利用和查阅而造成个人资料的外泄，本公司将用适当方法确认用户身份。"
	 		+ "<BR>"
	 		+ "<font color=#000000>8．公司内部的相关教育培训及管理架构</font><BR>"
	 		+ "本公司已制订并落实有关个人资料的处理规则，并持续对员工进行相关的教育培训。"
	 		+ "<BR>"
	 		+ "<font color=#000000>9．成立专职部门处理有关个人资料的查询</font><BR>"
	 		+ "本公司已成立专职部门处理有关个人资料的查询，以便及早跟进用户的相关要求。查询方法通过本应用内“更多”当中的“联系我们/意见反馈”提交；或请通过邮箱："
	 		+ "service@shop.example 联系我们。";
	
	/**
	 * Message code that starts a data load. onStart sends it when a city is already cached, and
	 * the location callback sends it after a fix.
	 */
	public final int REQUEST = 10000;
	
	/**
	 * Title bar height in pixels. With scaledDensity 2.0 it is 46 * 2.0 = 92.
	 */
	int titleHeight = 0;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only refreshes once onResponse has built an adapter. Before that the message is
			// dropped.
			if(msg.what == 0) {
				if(couponAdapter != null) {
					couponAdapter.notifyDataSetChanged();
				}
			} else if(msg.what == REQUEST) {
				// Without network access, returnData gets the local path "uniqlo/couponlist.json"
				// and a new empty CouponListBean in place of the server request.
				if (isAccessNetwork(CouponListActivity.this)) {
					requestNetData(new CouponlistNetHelper(NetHeaderHelper.getInstance(), CouponListActivity.this, couponId));
				}else{
					returnData("uniqlo/couponlist.json", new CouponListBean());
				}
			}
		}
	};
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard opened for editText. This relies on initPageView having already
		// assigned editText.
		InputMethodManager imm = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Read on every start, so the agreement page appears again until agreeBtn saves the flag.
		SharedPreferences preferences = getSharedPreferences("coupon_explain", MODE_APPEND);
		boolean isguide = preferences.getBoolean("isguide", false);
		if(!isguide) {
			findViewById(R.id.couponExplain).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.text2)).setText(Html
					.fromHtml(treatyContent));
		} else {
			findViewById(R.id.couponlistLayout).setVisibility(View.VISIBLE);
			// The city name is cached in AppConstant across screens. If it is empty, the load
			// waits for the location callback instead of starting here.
			if (AppConstant.CURRENTCITYNAME==null || "".equals(AppConstant.CURRENTCITYNAME)) {
				location();
			} else {
				handler.sendEmptyMessage(REQUEST);
			}
		}
		
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			couponId = getIntent().getStringExtra("content");
		}
		// Converts the 46-unit title height with scaledDensity rather than density, so the user's
		// font scale affects it.
		titleHeight = (int) (46 * mDisplayMetrics.scaledDensity);
		couponState_sp = getSharedPreferences("coupon_state", MODE_APPEND);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, the same as leftBack.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 初始化界面 
	 */
	@Override
	protected void initPageView() {
		editText = (EditText) findViewById(R.id.editText);
		((TextView)findViewById(R.id.title)).setText("礼券");
		listView1 = (ListView)findViewById(R.id.couponlist);
		couponTopLayout = (RelativeLayout)findViewById(R.id.couponTopLayout);
		explain1 = (RelativeLayout) findViewById(R.id.explain1);
		disagreeBtn = (TextView) findViewById(R.id.disagreeBtn);
		agreeBtn = (TextView) findViewById(R.id.agreeBtn);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		couponExplain = (LinearLayout) findViewById(R.id.couponExplain);
		couponListLayout = (LinearLayout) findViewById(R.id.couponlistLayout);
		
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	}
	
	
	@Override
	protected void initPageViewListener() {
		disagreeBtn.setOnClickListener(this);
		agreeBtn.setOnClickListener(this);		
		leftBack.setOnClickListener(this);
	}

	@Override
	public void getData(Object obj) {
		CouponListBean couponListBean = ((CouponListBean)obj);
		onResponse(couponListBean,"");
	}
	
	public void onResponse(final CouponListBean bean,String timeStamp) {
		this.bean = bean;
		// Closes the loading dialog that location() opened. It is called whether or not the result
		// is usable.
		DialogTools.getInstance().dismissLoadingdialog();
		if(this.bean != null) {
			// Result "0" means success and "1" means a server message to show. Any other result,
			// or a null list, leaves the screen unchanged.
			if("0".equals(bean.getResult())) {
				if(bean.getCouponList() != null) {
					if(bean.getCouponList().length > 0){
						// A new adapter is built for each non-empty response. It gets
						// couponState_sp so rows can tell which coupons were already opened.
						couponAdapter = new CouponListAdapter(CouponListActivity.this);
						couponAdapter.setCouponList(bean.getCouponList());
						couponAdapter.setTimeStamp(timeStamp);
						couponAdapter.setPref(couponState_sp);
						listView1.setAdapter(couponAdapter);
						listView1.setVisibility(View.VISIBLE);
						findViewById(R.id.promptMsg).setVisibility(View.GONE);
						couponTopLayout.setVisibility(View.VISIBLE);
					} else {
						listView1.setVisibility(View.GONE);
						findViewById(R.id.promptMsg).setVisibility(View.VISIBLE);
					}
					if(bean.getCouponList().length <= 0){
						couponTopLayout.setVisibility(View.GONE);
					}
					// An empty list resets "count3" and "couponMsg" in the inherited sp
					// preferences.
					if(bean.getCouponList().length <= 0) {
						sp.edit().putInt("count3", 0).commit();
						sp.edit().putBoolean("couponMsg", false).commit();
					}
				}
			} else if ("1".equals(bean.getResult())) {
				// The dialog's left button only closes it. Nothing is reloaded.
				final CustomDialog msimpleDialog = new CustomDialog(CouponListActivity.this,R.layout.layout_confirm_dialog,R.style.dialog,true);
				 msimpleDialog.setMessage(bean.getMessage());
				 msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
					 
					 @Override
					 public void onClick(View v) {
						 msimpleDialog.dismiss();
					 }
				 });
				 msimpleDialog.show();
			}
		}	
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();  
		switch (v.getId()) {
		case R.id.disagreeBtn:			
			// Only hides explain1. The flag stays false, so the agreement page returns on the next
			// onStart.
			explain1.setVisibility(View.GONE);
			break;
		case R.id.agreeBtn:
			// Saves acceptance, swaps the agreement page for the list, and requests data directly
			// without the city check that onStart makes.
			SharedPreferences preferences = getSharedPreferences("coupon_explain", MODE_APPEND);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isguide", true);
            editor.commit();
            couponExplain.setVisibility(View.GONE);
            couponListLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.couponExplain).setVisibility(View.GONE);
            findViewById(R.id.couponlistLayout).setVisibility(View.VISIBLE);
            requestNetData(new CouponlistNetHelper(NetHeaderHelper.getInstance(), this, couponId));
        	break;
		case R.id.couponTopLayout:
			// Opens the web page only when the response included a non-empty top URL.
			if(bean.getCouponTopUrl() != null && !"".equals(bean.getCouponTopUrl())){
				Intent intent3 = new Intent(CouponListActivity.this,WebViewActivity.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent3.putExtra("url",bean.getCouponTopUrl());
				startActivity(intent3);
			}
			break;
		case R.id.leftBack:
        	finish();
        	break;
		case R.id.shareBtn:
        	// The tag holds the row position as text. For example, tag "2" shares bean's third
        	// coupon.
        	int pos = Integer.parseInt(v.getTag().toString());
        	share(pos);
        	break;
		case R.id.couponDetBtn:
			int pos1 = Integer.parseInt(v.getTag().toString());
			// Marks the coupon as viewed before the detail screen opens, so the adapter can show
			// it as read when the list is redrawn.
			SharedPreferences.Editor editor1 = couponState_sp.edit();
			editor1.putBoolean(bean.getCouponList()[pos1].getCouponId(), true);
			editor1.commit();
			Intent intent1 = new Intent(this,CouponDetailsActivity.class);
			intent1.putExtra("couponTitle", bean.getCouponList()[pos1].getCouponTitle());
			intent1.putExtra("couponImage", bean.getCouponList()[pos1].getCouponDetailImage());
			intent1.putExtra("couponAmount", bean.getCouponList()[pos1].getCouponAmount());
			intent1.putExtra("shareContent", bean.getCouponList()[pos1].getCouponShareContent());
			intent1.putExtra("shareImage", bean.getCouponList()[pos1].getCouponShareImage());
			intent1.putExtra("couponId", bean.getCouponList()[pos1].getCouponId());
			intent1.putExtra("couponName", bean.getCouponList()[pos1].getCouponTitle());
			intent1.putExtra("state", bean.getCouponList()[pos1].getCouponState());
			intent1.putExtra("shareUrl", bean.getCouponList()[pos1].getCouponShareUrl());
			startActivity(intent1);
			break;
		case R.id.useCouponBtn:
			int pos2 = Integer.parseInt(v.getTag().toString());
			Intent intent2 = new Intent(CouponListActivity.this,CaptureActivityPortrait.class);
			intent2.putExtra("couponId", bean.getCouponList()[pos2].getCouponId());
			intent2.putExtra("couponAmount", bean.getCouponList()[pos2].getCouponAmount());
			intent2.putExtra("couponName", bean.getCouponList()[pos2].getCouponTitle());
			// Coupon ID, amount, title and detail image go to the scanner along with this type.
			intent2.putExtra("type", 1);// type=1为礼券
			intent2.putExtra("couponImg", bean.getCouponList()[pos2].getCouponDetailImage());
			// The scanner intent is handed to the one-button dialog rather than started here.
			DialogTools.getInstance().showOneButtonAlertDialog("请扫描收银台的二维码进行使用。",
					CouponListActivity.this, false, intent2, null);
			break;
		default:
			break;
		}
	}
	
	public void itemOnclick(int position) {
	}
	
	
	//分享
		public void share(int position) {
			// Coupon content and image come from the chosen row. The share URL is fixed, and
			// productId is the screen-level couponId rather than that coupon's own ID.
			Intent intent = new Intent(CouponListActivity.this, ShareActivity.class);
			intent.putExtra("shareContent", bean.getCouponList()[position].getCouponShareContent());
			intent.putExtra("shareImage", bean.getCouponList()[position].getCouponShareImage());
			intent.putExtra("shareUrl", "http://m.shop.example/");
			intent.putExtra("comefrom", 1);
			intent.putExtra("goodName", "优惠券分享-"+bean.getCouponList()[position].getCouponTitle());
			intent.putExtra("productId", couponId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			DialogTools.getInstance().showShareDialog(CouponListActivity.this, intent);
		}
		
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_couponlist;
	}
	
	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	boolean isScroll = false;
	
	/**
	 * 百度定位
	 */
	private LocationClient mLocationClient = null;
	/**
	 * Stops any earlier client first, so a repeated onStart does not leave two clients running. It
	 * then starts a high-accuracy client with GPS and addresses that reports every 1000 ms.
	 */
	public void location() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(this);// 创建LocationClient
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Closed again by onResponse after the request that the location callback triggers.
		DialogTools.getInstance().showLoadingDialog(this);
		// The listener is registered after start(). Fixes keep arriving every second until a
		// non-null one is received.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is ignored and the client keeps scanning. The first non-null fix
				// stores its city, starts the load, then stops the client.
				if (location != null) {
					AppConstant.CURRENTCITYNAME = location.getCity();
					handler.sendEmptyMessage(REQUEST);
					if(mLocationClient.isStarted()){
						mLocationClient.stop();
					}
				}
			}
		});
	}
	
	boolean isExit = false;
	@Override
	protected void onDestroy() {
		isExit = true;
		// Stops the client so that no location callback sends REQUEST after the screen is gone.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
}
