/*
 * Shows a list of stores in one of three modes, chosen by the "type" intent extra: stores near a
 * coordinate, all stores of one city, or the stores matching a list of store IDs. initPageView
 * must run before process and initPageViewListener, because both use the rightBtn and listView it
 * looks up. Each onResponse overload stores its bean in a field and installs a new
 * ListViewAdapter. The adapter's row count and rows, and the item-click handler, then read that
 * bean by row position, picking the bean by type.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CityStoreBean;
import com.britenix.android.uniqlo.bean.NearestStoreBean;
import com.britenix.android.uniqlo.bean.NearestStoreList;
import com.britenix.android.uniqlo.nethelper.CityStoreNetHelper;
import com.britenix.android.uniqlo.nethelper.NearbyShopNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

public class MoreShopActivity extends UniqloBaseActivity {

	//type=0  附近店铺列表
	//type=1  该城市的所有店铺列表
	//type=2  按店铺ID查询的店铺列表
	private int type = 0;
	private ListView listView;
	private TextView rightBtn;
	
	/**
	 * Only one of these two beans is filled for a given type: nearestStoreBean in mode 0,
	 * cityStoreBean in modes 1 and 2.
	 */
	private NearestStoreBean nearestStoreBean;
	private CityStoreBean cityStoreBean;
	String cityName;
	String cityId;
	ListViewAdapter adapter;
	
	/**
	 * These defaults are replaced in mode 0 by getStringExtra, which gives null when the extra is
	 * absent.
	 */
	private String longitude = "";
	private String latitude = "";
	@Override
	protected void process(Bundle savedInstanceState) {

		if(getIntent()==null){
			return;
		}
		//根据type决定列表的来源
		type = getIntent().getIntExtra("type", 0);
		if(type==0){
			((TextView)findViewById(R.id.title)).setText("附近店铺");
			rightBtn.setText("城市");
			rightBtn.setVisibility(View.VISIBLE);
			longitude = getIntent().getStringExtra("longitude");
			latitude = getIntent().getStringExtra("latitude");
			// The city is kept only so the right button can pass it on to the city list.
			cityName = getIntent().getStringExtra("cityName");
			cityId = getIntent().getStringExtra("cityId");
			this.requestNetData(new NearbyShopNetHelper(NetHeaderHelper.getInstance(), this, longitude, latitude, "20",1));	
			
			
		}else if(1==type){

			cityName = getIntent().getStringExtra("cityName");
			cityId = getIntent().getStringExtra("cityId");
			((TextView)findViewById(R.id.title)).setText(cityName);
			rightBtn.setVisibility(View.GONE);
			// City mode sends the city ID with an empty store-ID argument.
			this.requestNetData(new CityStoreNetHelper(NetHeaderHelper.getInstance(), this, cityId,""));
		
		}else if(2==type){
			
			String shopIds = getIntent().getStringExtra("storeIds");
			rightBtn.setVisibility(View.GONE);
			// ID mode uses the same helper with the arguments the other way round, so both modes
			// get a CityStoreBean and share one adapter branch. The title is left unchanged here.
			this.requestNetData(new CityStoreNetHelper(NetHeaderHelper.getInstance(), this, "",shopIds));
		
		}
	}

	@Override
	protected void initPageView() {

		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		rightBtn = (TextView)findViewById(R.id.rightBtn);
		listView = (ListView)findViewById(R.id.listView);
	}
	
    public void onResponse(NearestStoreBean response) {
       
		// Unlike the city response, no result code is checked here; any non-null bean with a
		// store array fills the list.
		nearestStoreBean = response;
		if(nearestStoreBean!=null&&nearestStoreBean.getNearestStoreList()!=null){
			adapter = new ListViewAdapter();
			listView.setAdapter(adapter);
		}
	}
    
    public void onResponse(CityStoreBean response) {
       
		cityStoreBean = response;
		// Only a result of "0" fills the list. With any other result, or a null bean, no adapter
		// is set and the prompt text is not changed.
		if(cityStoreBean!=null&&"0".equals(cityStoreBean.getResult())){
			((TextView)findViewById(R.id.prompt_msg)).setText("请选择店铺");
			findViewById(R.id.prompt_msg).setVisibility(View.VISIBLE);
			// A fresh adapter is installed on every response instead of refreshing the old one.
			adapter = new ListViewAdapter();
			listView.setAdapter(adapter);
		}
	}
	

	@Override
	protected void initPageViewListener() {

		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoreShopActivity.this.finish();
			}
		});
		
		// The listener is attached in every mode, but the button is visible only in mode 0. It
		// forwards whatever cityName and cityId were read from the intent.
		findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreShopActivity.this, CityListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("cityName", cityName);
				intent.putExtra("cityId", cityId);
				startActivity(intent);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(MoreShopActivity.this, ShopDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				// arg2 is the tapped row's position, the same index getView used to draw that row.
				// For example, tapping the third row reads element [2] of the active bean's array.
				if(type==0){
					
					if(nearestStoreBean!=null){
						
						// Only the nearby mode forwards a city name, taken from the response bean
						// rather than the intent.
						intent.putExtra("cityName",nearestStoreBean.getCityName());
						intent.putExtra("shopName", nearestStoreBean.getNearestStoreList()[arg2].getStoreName());
						intent.putExtra("storeId",nearestStoreBean.getNearestStoreList()[arg2].getStoreId());
						startActivity(intent);
					}
					
				}else if(1==type||2==type){
					if(cityStoreBean!=null){
						
						intent.putExtra("shopName", cityStoreBean.getNearestStoreList()[arg2].getStoreName());
						intent.putExtra("storeId",cityStoreBean.getNearestStoreList()[arg2].getStoreId());
						startActivity(intent);
					}
				}
			}
			
		});
	}

	@Override
	protected int initPageLayoutID() {
		
		// The layout must provide title, leftBtn, rightBtn, listView and prompt_msg, since this
		// activity looks all of them up.
		return R.layout.activity_citylist;
	}

	/**
	 * Holds no list of its own. Each call reads the outer activity's type and beans at that
	 * moment.
	 */
	class ListViewAdapter extends BaseAdapter{

		/**
		 * These hold the row bound most recently and are overwritten on every getView call.
		 */
		NearestStoreList nearestStoreList;
		CityStoreBean.NearestStoreList cityStorelist;
		@Override
		public int getCount() {
			LogPrinter.debugError("type", type+"");
			if(type==0){
				
				if(nearestStoreBean!=null){
					// The store array is not null here in practice, because onResponse installs
					// this adapter only after checking it.
					return nearestStoreBean.getNearestStoreList().length;
				}
				
			}else if(1==type||2==type){
					if(cityStoreBean!=null){
						return cityStoreBean.getNearestStoreList().length;
					}
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// The click handler reads the beans by position directly, so nothing relies on this
			// value.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, so every view it contains must be reset below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listitem_moreshop, parent, false);
			}
			RelativeLayout relativeLayout =  (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
			TextView shopName = (TextView)convertView.findViewById(R.id.shopName);
			ImageView arrow_right = (ImageView)convertView.findViewById(R.id.arrow_right);
			TextView range = (TextView)convertView.findViewById(R.id.range);
			ImageView storeTag= (ImageView)convertView.findViewById(R.id.storeTag);
			arrow_right.setVisibility(View.VISIBLE);
			if(type==0){
				
				nearestStoreList = nearestStoreBean.getNearestStoreList()[position];
				shopName.setText(nearestStoreList.getStoreName());
				// Distance is shown only for nearby stores.
				range.setText(nearestStoreList.getDistance());
				
				// Four tag values map to icons. Any other value, including null, clears the
				// background so a recycled row does not keep the previous row's icon.
				if("hot".equals(nearestStoreList.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_hot);
				}else if("new".equals(nearestStoreList.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_new_find);
				}else if("closed".equals(nearestStoreList.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_closed);
				}else if("opening soon".equals(nearestStoreList.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_openning);
				}else{
					storeTag.setBackgroundDrawable(null);
				}
				
			}else if(1==type || 2 == type){
				cityStorelist = cityStoreBean.getNearestStoreList()[position];
				shopName.setText(cityStorelist.getStoreName());
				if("hot".equals(cityStorelist.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_hot);
				}else if("new".equals(cityStorelist.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_new_find);
				}else if("closed".equals(cityStorelist.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_closed);
				}else if("opening soon".equals(cityStorelist.getStoreTag())){
					storeTag.setBackgroundResource(R.drawable.ico_openning);
				}else{
					storeTag.setBackgroundDrawable(null);
				}
			}
			relativeLayout.setBackgroundResource(R.drawable.bg_item);
			return convertView;
		}
		
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// No tab bar helper is supplied for this screen.
		return null;
	}


}
