/*
 * Shows one outfit's products next to a gallery of outfits, and lets the user step through the
 * outfits and reload the products for each one. process reads the starting index and the outfit
 * list from the launching intent, fills the gallery and calls request. It uses gallery, so
 * initPageView must already have found the views. The arrow buttons and the gallery selection
 * share currentPosition and adaptId; each updates both and then calls request again. initData
 * replaces the rows in productslist, and the right title button opens a share dialog built from
 * listData and the current outfit.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.AdaptDetailListAdapter;
import com.britenix.android.uniqlo.adapter.AdaptGalleryAdapter;
import com.britenix.android.uniqlo.bean.AdaptDetailBean;
import com.britenix.android.uniqlo.bean.AdaptDetailProductItemBean;
import com.britenix.android.uniqlo.bean.AdaptModelVoletBean;
import com.britenix.android.uniqlo.bean.ModelItemBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.AdaptDetailNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.view.MyGallery;
import com.britenix.android.uniqlo.view.MyListView;

import java.util.ArrayList;

/**
 * 搭配详情页面
 */
public class AdaptDetailActivity extends UniqloBaseActivity implements
		OnClickListener {

	/*UI*/
	//界面title
	private TextView title;
	//界面左按键
	private TextView leftBtn;
	//界面右按键
	private TextView rightBtn;
	//界面搭配详情
	private MyListView productslist;
	
	/**
	 * Arrow images that move the gallery one outfit left or right; both are bound in initPageView.
	 */
	public ImageView leftArrowBtn,rightArrowBtn;
	
	private MyGallery gallery;
	
	//listview的Adapter
	private AdaptDetailListAdapter adapter;
	private AdaptGalleryAdapter gAdapter;
	
	/**
	 * Products of the outfit last loaded by initData. It stays null until a non-empty product list
	 * arrives, and item clicks and sharing both index into it.
	 */
	private AdaptDetailProductItemBean[] listData;
	
	/**
	 * Outfits passed in by the launching screen; the gallery, the arrows and sharing all index it
	 * with currentPosition.
	 */
	private ArrayList<ModelItemBean> modelList;

	/*用来接收上一个界面传递过来的参数*/
	public String adaptId = "";
	public int position = 0;
	
	/**
	 * Index into modelList of the outfit now shown, kept between 0 and modelList.size()-1 by the
	 * arrow checks and by gallery selection.
	 */
	public int currentPosition = 0;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// The "modelId" extra is stored as adaptId, and "position" defaults to 0 when absent. The
		// cast assumes "modelList" was put in as a serializable ArrayList.
		adaptId = getIntent().getStringExtra("modelId");
		position = getIntent().getIntExtra("position", 0);
		modelList = (ArrayList<ModelItemBean>) getIntent().getSerializableExtra("modelList");
		
		gAdapter = new AdaptGalleryAdapter(this, modelList);
		gallery.setAdapter(gAdapter);
		gallery.setSelection(position);
		currentPosition = position;
		
		request();
	}
	
	/**
	 * Each call builds a new helper with the shared header instance and this activity, then hands
	 * it to requestNetData; every caller sets adaptId and currentPosition before calling.
	 */
	public void request(){
		
		AdaptDetailNetHelper detailNetHelper = new AdaptDetailNetHelper(
				NetHeaderHelper.getInstance(), this);
		
		requestNetData(detailNetHelper);
		
	}


	@Override
	protected void initPageView() {
		// 标题
		title = (TextView) findViewById(R.id.title);
		title.setText("搭配详情");
		//左按键
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		//右按键
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.navbtn);
		//搭配详情
		productslist = (MyListView) findViewById(R.id.adaptdetail_list);
		gallery = (MyGallery) findViewById(R.id.gallery);
		leftArrowBtn = (ImageView) findViewById(R.id.left);
		rightArrowBtn = (ImageView) findViewById(R.id.right);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initPageViewListener() {
		// 左按键监听
		leftBtn.setOnClickListener(this);
		// 右按键监听
		rightBtn.setOnClickListener(this);
		productslist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(AdaptDetailActivity.this, PrdDetailActivity.class);
				// The clicked row's product id and price are passed on as "content" and
				// "productPrice" for the product detail screen.
				intent.putExtra("content", listData[position].getProductId());
				intent.putExtra("productPrice", listData[position].getPrice());
				startActivity(intent);
			}
			
		});
		
		leftArrowBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stepping stops at the first outfit: at index 0 a left click changes nothing and
				// sends no request.
				if(currentPosition > 0){
					currentPosition--;
					gallery.setSelection(currentPosition, true);
					adaptId = modelList.get(currentPosition).getAdaptId();
					request();
				}
			}
		});
		
		rightArrowBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// With 3 outfits the last index is 2, so a right click at 2 is ignored.
				if(currentPosition < (modelList.size()-1)){
					currentPosition++;
					gallery.setSelection(currentPosition, true);
					adaptId = modelList.get(currentPosition).getAdaptId();
					request();
				}
			}
		});
		
		gallery.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position reported by the gallery overrides currentPosition, so swipes and
				// arrow clicks end in the same state.
				currentPosition = position;
				adaptId = modelList.get(currentPosition).getAdaptId();
				request();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_adaptdetail;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	
	public void initData(AdaptDetailBean data){
		
		// A null or empty product list leaves the previous listData and list rows on screen.
		if(data.getProductList()!=null&&data.getProductList().length>0){
			listData = data.getProductList();
			// The adapter is created once, on the first non-empty result; later results only swap
			// its list and notify it.
			if(adapter==null){
				adapter = new AdaptDetailListAdapter(this);
				adapter.setList(listData);
				productslist.setAdapter(adapter);
			}else{
				adapter.setList(listData);
				adapter.notifyDataSetChanged();
			}
			
		}
		
	}
	
	public void initVoletNum(AdaptModelVoletBean data){
		Toast.makeText(this, "已赞！", 200).show();
	}

	// 按键监听事件处理函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左按键返回
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			shackToShare();
			break;
		default:
			break;
		}
	}
	
	/**
	 * This does nothing until listData holds at least one product. modelList must be set, as it
	 * is indexed before the null checks below.
	 */
	private void shackToShare(){
		
		if(listData==null||listData.length==0){
			return;
		}
		Intent data = new Intent(this, ShareActivity.class);
		data.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The share text carries a link ending in the current outfit's adapt id, while the
		// "weixinContent" text quotes the first product's description.
		String conte = "我发现示例服饰的搭配很棒,分享给你。下载示例服饰官方手机应用，了解更多详情：http://m.shop-cn.example/html5/index.php/home/matchingDetail?adaptId="+modelList.get(currentPosition).getAdaptId();
		data.putExtra("shareContent", conte);
		conte = "我发现“"+listData[0].getDescript()+"“很棒,分享给你。下载示例服饰官方手机应用，了解更多详情：http://m.shop.example";
		data.putExtra("weixinContent", conte);
		//传网络图片地址
		if(modelList!=null&&modelList.size()>0){
			String shareImage_path =  modelList.get(currentPosition).getImgUrl();
			// The image URL gets a size suffix, so "img" becomes "img_200x200.jpg".
			shareImage_path += "_200x200.jpg";
			data.putExtra("shareImage", shareImage_path);
		}
		// 商品ID或者活动ID
		if(modelList!=null&&modelList.size()>0){
			data.putExtra("productId", modelList.get(currentPosition).getAdaptId());
		}
		// 分享来源
		data.putExtra("comefrom", 0);
		// 分享的网络链接
		data.putExtra("shareUrl", "http://m.shop.example");
		// 分享携带的商品名字
		data.putExtra("goodName", "");
		// The prepared intent is handed to the shared dialog tool rather than started directly.
		DialogTools.getInstance().showShareDialog(this, data);
		
	}

}
