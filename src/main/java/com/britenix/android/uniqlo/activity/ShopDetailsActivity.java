/*
 * Shows one store's details. It reads a store id and names from the launching intent, posts the id
 * on a background thread, and hands the raw response to a main-thread Handler, which parses it and
 * fills the text views, the tag icon and the map marker. The field result carries the response
 * from the worker thread to the handler. shopDetailsBean stays null until parsing succeeds, so the
 * share, call and map handlers check it first. A location client started in initMap records the
 * device position into myLatitude and myLongitude, and these are passed with the store coordinates
 * to MapGpsActivity.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.NearestStoreList;
import com.britenix.android.uniqlo.bean.ShopDetailsBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.parser.ShopDetailsParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 店铺详情
 * */
@SuppressLint("HandlerLeak")
public class ShopDetailsActivity extends Activity implements View.OnClickListener {
	private TextView leftBtn;            //左边按钮
	private TextView rightBtn;            //右边按钮
	private TextView title;            //顶部标题
	ScrollView scrollView;             //scrollView
	private RelativeLayout addressBtn; //店铺地址按钮
	private LinearLayout callBtn;      //打电话按钮
	RelativeLayout mapLayout;          //localMap的layout
	private TextView addressTitle;     //店铺名称
	private TextView address;          //店铺地址
	private TextView addressPhone;     //店铺电话
	private TextView time_value;       //营业时间显示
	private TextView scope;            //营业范围显示
	private ImageView storeTag;        //优衣库标签显示
	private LinearLayout linearLayout; //内容模块
	private ShopDetailsBean shopDetailsBean; //店铺详情数据
	/**
	 * Used by onResquest for both the connect and the socket timeout, in milliseconds: 30*1000
	 * gives 30 seconds.
	 */
	public static int REQUEST_TIMEOUT = 30*1000;
	/**
	 * Store coordinates parsed in inflateContentViews. They stay 0 when absent, and
	 * onReceiveLocation reads a latitude of 0 as details not yet loaded.
	 */
	public double latitude;//纬度
	public double longitude;//经度
	
	//baidu地图
	MapView mMapView;
	
	/**
	 * Taken from mMapView in initMap. Markers, the camera and the my-location layer all go through
	 * this object.
	 */
	BaiduMap mBaiduMap;
	// UI相关
	private InfoWindow mInfoWindow;
	
	/**
	 * Registered with mLocClient in initMap. Its callback writes myLatitude and myLongitude.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	/**
	 * Cleared on the first fix, so the location callback recenters the map on the store at most
	 * once.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Device position from the location callback. It stays 0.0 until a fix arrives and is sent to
	 * MapGpsActivity as a string, so "0.0" before a fix.
	 */
	public double myLongitude = 0.0;
	public double myLatitude = 0.0;
	String titleName = "";
	String storeId = "";
	protected DataRequestTask mRequestTask = null;
	private DefaultHttpClient mHttpClient = null;
	/**
	 * Written by the worker thread in requestNetData and read by the handler after message 0. An
	 * empty string means no usable response.
	 */
	private String result = "";
	public DisplayMetrics mDisplayMetrics = null;
	private String cityName ="";
	private View mPopView;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Marker icon that showMap places at the store position.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ico_local);
	private String tagStr = "";
	/**
	 * 消息来源类
	 * */
	Handler handler = new Handler(){
		// Message 1000 means the request failed or returned nothing. Message 0 means result holds
		// a body to parse. Only the 0 branch dismisses the loading dialog here.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1000){
				 DialogTools.getInstance().showOneButtonAlertDialog("网络异常，请检查网络。", ShopDetailsActivity.this, true, true);
			}else{
				if(msg.what == 0){
					DialogTools.getInstance().dismissLoadingdialog();
					shopDetailsBean = (ShopDetailsBean) new ShopDetailsParser().parse(result);
					if(shopDetailsBean != null){
						// A result code of "0" is the only one treated as success. Any other code
						// shows the same alert as a null parse.
						if("0".equals(shopDetailsBean.getResult())){
							inflateContentViews();
						}else{
							DialogTools.getInstance().showOneButtonAlertDialog("网络异常，请检查网络。", ShopDetailsActivity.this, true, true);
						}
					}else{
						DialogTools.getInstance().showOneButtonAlertDialog("网络异常，请检查网络。", ShopDetailsActivity.this, true, true);
					}
				}
			}
		}
	};
	boolean isOneStart = false;
	/**
	 * A single-slot array that inflateContentViews fills with the store name and coordinates as
	 * strings.
	 */
	NearestStoreList[] nearestStoreBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopdetails);
		mDisplayMetrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		addressBtn = (RelativeLayout) findViewById(R.id.addressBtn);
		storeTag = (ImageView) findViewById(R.id.storeTag); 
		// storeId must be set before process(), because requestNetData posts it. cityName is
		// forwarded to MapGpsActivity.
		storeId = getIntent().getStringExtra("storeId");
		cityName = getIntent().getStringExtra("cityName");
		// initPageView must run before process, because it finds the views that
		// inflateContentViews later fills. Through initMap it also starts location tracking.
		initPageView();
		process();
		// Shown after the request thread has been started. The success branch of the handler and
		// onPause dismiss it.
		DialogTools.getInstance().showLoadingDialog(this);
	}
	
	/**
	 * 点击事件监听类
	 * */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftBtn://左按钮
			finish();
			break;
		case R.id.rightBtn://页面右上角share按钮事件
			// Does nothing until the details and their store info have loaded.
			if(shopDetailsBean == null || shopDetailsBean.getStoreInfo() == null){
				break;
			}
			intent = new Intent(this, ShareActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// The share text is built from the store name, phone and address. The same text also
			// goes into the weixinContent extra.
			intent.putExtra("shareContent", "我发现优衣库“"+shopDetailsBean.getStoreInfo().getStoreName()+"“很棒,分享给你，店铺电话是"+shopDetailsBean.getStoreInfo().getTel()+"，店铺地址是"+shopDetailsBean.getStoreInfo().getAddress()+"。下载优衣库官方手机应用，了解更多详情：http://m.uniqlo.com/");//分享内容
			intent.putExtra("weixinContent", "我发现优衣库“"+shopDetailsBean.getStoreInfo().getStoreName()+"“很棒,分享给你，店铺电话是"+shopDetailsBean.getStoreInfo().getTel()+"，店铺地址是"+shopDetailsBean.getStoreInfo().getAddress()+"。下载优衣库官方手机应用，了解更多详情：http://m.uniqlo.com/");//分享内容(微信专用)
			intent.putExtra("comefrom", 4);//分享来源
			intent.putExtra("shareUrl", "http://m.uniqlo.com");//分享网址
			DialogTools.getInstance().showShareDialog(this,intent);//显示分享对话框
			break;
		case R.id.callBtn://打电话显示对话框
			// Also does nothing until the details have loaded. An empty phone number shows no dialog.
			if(shopDetailsBean == null || shopDetailsBean.getStoreInfo() == null){
				break;
			}
			final String tel = shopDetailsBean.getStoreInfo().getTel();
			if(!"".equals(tel)){
				// Asks for confirmation first. The positive button starts ACTION_CALL with a
				// "tel:" URI built from the number.
				AlertDialog alertDialog = new AlertDialog.Builder(
						this).setMessage("拨打"+tel).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
				                Intent phoneCallIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				                startActivity(phoneCallIntent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
							}
						}).show();
				
			}
			break;
		case R.id.mapLookBtn:
			// Store coordinates are added only when they are non-empty strings. The device
			// position is always sent, as "0.0" before any fix. Unlike the map-tap handler, this
			// one sets no mylongitude or mylatitude extras.
			if(shopDetailsBean != null){
				intent = new Intent(this, MapGpsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				if(shopDetailsBean.getStoreInfo() != null){
					intent.putExtra("titleName", shopDetailsBean.getStoreInfo().getStoreName());
					intent.putExtra("cityName", cityName);
					if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
						intent.putExtra("longitude", shopDetailsBean.getStoreInfo().getLongitude());
					}
					if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
						intent.putExtra("latitude", shopDetailsBean.getStoreInfo().getLatidute());
					}
				}
				intent.putExtra("mlongitude", myLongitude+"");
				intent.putExtra("mlatitude", myLatitude+"");
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化控件
	 * */
	@SuppressWarnings("deprecation")
	public void initPageView(){
		// Finds the header and detail views and wires the click listeners to onClick. It then
		// builds the map.
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		leftBtn = (TextView) findViewById(R.id.leftBtn);//左按钮
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (TextView) findViewById(R.id.rightBtn);//右按钮
		rightBtn.setBackgroundResource(R.drawable.navbtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		
		callBtn = (LinearLayout) findViewById(R.id.callBtn);//拨打电话按钮
		callBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		findViewById(R.id.mapLookBtn).setOnClickListener(this);//地图按钮
		addressBtn.setOnClickListener(this);
		
		mapLayout = (RelativeLayout) findViewById(R.id.mapLayout);
		addressTitle = (TextView) findViewById(R.id.addressTitle);//店铺名称
		address = (TextView) findViewById(R.id.address);//店铺地址显示
		addressPhone = (TextView) findViewById(R.id.addressPhone);//店铺电话显示
		time_value = (TextView) findViewById(R.id.time_value);//营业时间显示
		scope = (TextView) findViewById(R.id.scope);//营业范围显示
		
		mPopView = getLayoutInflater().inflate(R.layout.popview, null);
		initMap();
	}
	
	public void initMap(){
		// The map view is created in code and added to mapLayout, so mapLayout must already have
		// been looked up, which initPageView does just before.
		mMapView = new MapView(this);
		mapLayout.addView(mMapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mMapView.showZoomControls(false);
		
		// Zoom level 14 is set before any data arrives. showMap later moves only the center, so
		// this zoom is kept.
		MapStatusUpdate mapStatusUpdate =  MapStatusUpdateFactory.zoomTo(14);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll asks for latitude and longitude in the map's own coordinate system, which matches
		// the map that draws them. setScanSpan(1000) requests updates every 1000 ms.
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		// While a finger is down on the map, the surrounding ScrollView is told not to intercept
		// touches, so drags pan the map. ACTION_UP gives touches back to the scroll view.
		// Returning false lets the map still handle the event.
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
	        		scrollView.requestDisallowInterceptTouchEvent(false);
	        	}else{
	        		scrollView.requestDisallowInterceptTouchEvent(true);
	        	}
				return false;
			}
		});
		
		// Applies the same intercept toggle through the map's own touch callback.
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			
			@Override
			public void onTouch(MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
	        		scrollView.requestDisallowInterceptTouchEvent(false);
	        	}else{
	        		scrollView.requestDisallowInterceptTouchEvent(true);
	        	}
			}
		});
		

		// A tap anywhere on the map opens MapGpsActivity. Besides the store coordinates, it also
		// copies them into the mylongitude and mylatitude extras.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng arg0) {
				// Like the button handler, a map tap before the details load is ignored.
				if(shopDetailsBean == null){
					return;
				}
				Intent intent = new Intent(ShopDetailsActivity.this, MapGpsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				if(shopDetailsBean.getStoreInfo() != null){
					intent.putExtra("titleName", shopDetailsBean.getStoreInfo().getStoreName());
					intent.putExtra("cityName", cityName);
					if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
						intent.putExtra("longitude", shopDetailsBean.getStoreInfo().getLongitude());
					}
					if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
						intent.putExtra("latitude", shopDetailsBean.getStoreInfo().getLatidute());
					}
					if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
						intent.putExtra("mylongitude", shopDetailsBean.getStoreInfo().getLongitude());
					}
					if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
						intent.putExtra("mylatitude", shopDetailsBean.getStoreInfo().getLatidute());
					}
					intent.putExtra("mlongitude", myLongitude+"");
					intent.putExtra("mlatitude", myLatitude+"");
				}
				startActivity(intent);
			}
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				// Returning false leaves POI taps unhandled by this listener.
				return false;
			}
		});
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker1) {
				// marker is null until showMap runs, and showMap runs only after parsing, so a
				// match implies shopDetailsBean is set. Returning true consumes clicks on any
				// marker.
				if (marker1 == marker) {
					Intent intent = new Intent(ShopDetailsActivity.this, MapGpsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					if(shopDetailsBean.getStoreInfo() != null){
						intent.putExtra("titleName", shopDetailsBean.getStoreInfo().getStoreName());
						intent.putExtra("cityName", cityName);
						if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
							intent.putExtra("longitude", shopDetailsBean.getStoreInfo().getLongitude());
						}
						if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
							intent.putExtra("latitude", shopDetailsBean.getStoreInfo().getLatidute());
						}
						if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
							intent.putExtra("mylongitude", shopDetailsBean.getStoreInfo().getLongitude());
						}
						if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
							intent.putExtra("mylatitude", shopDetailsBean.getStoreInfo().getLatidute());
						}
						intent.putExtra("mlongitude", myLongitude+"");
						intent.putExtra("mlatitude", myLatitude+"");
					}
					startActivity(intent);
				}
				return true;
			}
		});
		
	}
	                                   
	/**
	 * Set by showMap and compared by identity in the marker click listener.
	 */
	Marker marker;
	/**
	 * Adds a marker at the latitude and longitude fields and pans the map there. It is called only
	 * from inflateContentViews, once the coordinates are parsed. Missing coordinates leave both at
	 * 0, which puts the marker at (0, 0).
	 */
	public void showMap(){
		LatLng point = new LatLng(latitude, longitude);
		OverlayOptions markerOption =new  MarkerOptions().position(point).icon(bdA);
		marker = (Marker) mBaiduMap.addOverlay(markerOption);
		
		//设置地图中心点
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
		
	}
	
	/**
	 * 处理数据
	 * */
	public void process(){
		// The single slot is filled later by inflateContentViews.
		nearestStoreBean =  new NearestStoreList[1];
		if(getIntent() != null){
			titleName = getIntent().getStringExtra("shopName");
			// Logs an analytics page view named with a fixed prefix plus the shop name from the
			// intent.
			Lotuseed.onPV(this, "店铺_" + titleName);
			title = (TextView) findViewById(R.id.title);//顶部标题
			title.setText(titleName);
			// Lets long store names wrap to two lines at 14sp instead of being cut to one.
			title.setMaxLines(2);
			title.setTextSize(14);
			title.setSingleLine(false);
		}
		requestNetData();
	}
	
	@Override
	protected void  onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 填充内容
	 * */
	public void inflateContentViews(){
		if(shopDetailsBean != null){
			if(shopDetailsBean.getStoreInfo() != null){
				addressTitle.setText(shopDetailsBean.getStoreInfo().getStoreName());
				address.setText(shopDetailsBean.getStoreInfo().getAddress());
				addressPhone.setText(shopDetailsBean.getStoreInfo().getTel());
				time_value.setText(shopDetailsBean.getStoreInfo().getWorkTime());
				
				scope.setText(shopDetailsBean.getStoreInfo().getSaleMessage());
				linearLayout.setVisibility(View.VISIBLE);
				// "hot", "new", "closed" and "opening soon" each pick an icon. A null tag or any
				// other value hides the tag view.
				tagStr = shopDetailsBean.getStoreInfo().getStoreTag();
				if(tagStr != null){
					storeTag.setVisibility(View.VISIBLE);
					if("hot".equals(tagStr)){
						storeTag.setBackgroundResource(R.drawable.ico_hot);
					}else if("new".equals(tagStr)){
						storeTag.setBackgroundResource(R.drawable.ico_new_find);
					}else if("closed".equals(tagStr)){
						storeTag.setBackgroundResource(R.drawable.ico_closed);
					}else if("opening soon".equals(tagStr)){
						storeTag.setBackgroundResource(R.drawable.ico_openning);
					}else{
						storeTag.setVisibility(View.GONE);
					}
				}else{
					storeTag.setVisibility(View.GONE);
				}
			
				
	            // An empty string leaves the field unchanged, initially 0. A null or the literal
	            // "null" sets it to 0. Any other string goes to Double.parseDouble, so "121.47"
	            // becomes 121.47, and a non-numeric string throws NumberFormatException.
	            if(!"".equals(shopDetailsBean.getStoreInfo().getLongitude())){
					//经度
					if(shopDetailsBean.getStoreInfo().getLongitude() != null && !"null".equals(shopDetailsBean.getStoreInfo().getLongitude())){
						longitude = Double.parseDouble(shopDetailsBean.getStoreInfo().getLongitude());
					}else{
						longitude = 0;
					}
				}
				if(!"".equals(shopDetailsBean.getStoreInfo().getLatidute())){
					//纬度
					if(shopDetailsBean.getStoreInfo().getLatidute() != null && !"null".equals(shopDetailsBean.getStoreInfo().getLatidute())){
						latitude = Double.parseDouble(shopDetailsBean.getStoreInfo().getLatidute());
					}else{
						latitude = 0;
					}
					
				}
				// The store name stored here is titleName from the intent, not the name from the
				// response.
				NearestStoreList bean = new NearestStoreList();
				bean.setStoreName(titleName);
				bean.setLatitude(latitude+"");
				bean.setLongitude(longitude+"");
				nearestStoreBean[0] = bean;
				
				// Must come after the coordinate parsing above, because showMap reads the latitude
				// and longitude fields.
				showMap();
			}
			
		}

	}
	
	/**
	 * 在子线程中请求店铺详情数据
	 * */
	public void requestNetData(){
		// The request runs off the main thread, and the outcome reaches the UI only as a message
		// to handler. An IOException and an empty or null body both send 1000.
		new Thread(){
			public void run() {
				try {
					result = onResquest();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
					return;
				}
				if(result != null && !"".equals(result)){
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();
	}
	
	
	
	/**
	 * Posts storeId as a UTF-8 form body to the URL in R.string.shopdetails, with headers from
	 * NetHeaderHelper. Exceptions during execute are caught and give "". Otherwise the whole body
	 * is returned, and errors while reading it propagate as IOException.
	 */
	public String onResquest() throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", storeId);
		HttpPost mHttpPost = new HttpPost(getString(R.string.shopdetails));
		setHttpHeaders(mHttpPost, NetHeaderHelper.getInstance().initHeader(this));
		if (params != null) {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			Iterator<String> it = params.keySet().iterator();
			String paramPairStr = "?";
			while (it.hasNext()) {
				String key = it.next();
				parameters.add(new BasicNameValuePair(key, params.get(key)));
				paramPairStr += key + "=" + params.get(key) + "&";
			}
			try {
				mHttpPost.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		// 设置请求参数
		HttpParams httpParams = new BasicHttpParams();
		// Both limits use REQUEST_TIMEOUT, 30 seconds, for connecting and for waiting on data.
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, REQUEST_TIMEOUT);
		// A new client is built for each call, and its connection manager is shut down on both
		// return paths below.
		mHttpClient = new DefaultHttpClient(httpParams);
		HttpResponse httpResponse = null;
		try {
			httpResponse = mHttpClient.execute(mHttpPost);
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (httpResponse != null && httpResponse.getStatusLine() != null) {
			httpResponse.getStatusLine().getStatusCode();
		}
		// 请求失败时返回空结果，由调用方提示网络异常
		if (httpResponse == null) {
			mHttpClient.getConnectionManager().shutdown();
			return "";
		}
		HttpEntity httpEntity = httpResponse.getEntity();
		InputStream inputStream = null;
		try {
			inputStream = httpEntity.getContent();
			// The body is decoded as UTF-8 whatever the response headers say. readLine drops line
			// breaks, so a body of "a\nb" comes back as "ab".
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuffer stringBuffer = new StringBuffer();

			while (true) {
				String line = null;
				line = bufferedReader.readLine();
				if (line == null) {
					break;
				}

				stringBuffer.append(line);
			}
			return stringBuffer.toString();
		} finally {
			// The stream is closed first. The inner finally still shuts down the connection
			// manager if close throws.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} finally {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Sets each entry of the map as a header on the message, replacing any earlier header with the
	 * same name. The key is trimmed before it is used as the name and for the lookup.
	 */
	private void setHttpHeaders(AbstractHttpMessage httpMessage, Map<String, String> headers) {
		Iterator<String> iterator = headers.keySet().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			String headerKey = iterator.next();
			String headerName = headerKey.trim();
			String headerValue = headers.get(headerName);
			httpMessage.setHeader(headerName, headerValue);
		}
	}

	/**
	 * Stops location updates and turns off the location layer before the map view is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// The map view follows the activity lifecycle, and the two analytics agents get matching
		// resume and pause calls.
		mMapView.onResume();
		super.onResume();
		TCAgent.onResume(ShopDetailsActivity.this);
		Lotuseed.onResume(this);
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
		TCAgent.onPause(ShopDetailsActivity.this);
		Lotuseed.onPause(this);
		// Dismisses the loading dialog, so it does not stay up after the screen has paused.
		DialogTools.getInstance().dismissLoadingdialog();
	}
	

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy is the radius from the fix. Direction is fixed at 100 degrees.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			myLatitude = location.getLatitude();
			myLongitude = location.getLongitude();
			if (isFirstLoc) {
				isFirstLoc = false;
				// A latitude of 0 means the details have not been parsed yet. In that case showMap
				// centers the map later.
				if(latitude != 0){
					LatLng point = new LatLng(latitude, longitude);
					//设置地图中心点
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
					mBaiduMap.animateMapStatus(mapStatusUpdate);
				}
			}
			// The client stops after the first fix even though setScanSpan asks for one every 1000
			// ms. Each start therefore yields one location update.
			mLocClient.stop();
		}
		
		/**
		 * Left empty, so POI location results are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	

}
