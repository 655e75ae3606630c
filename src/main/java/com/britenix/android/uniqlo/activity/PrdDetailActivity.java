/*
 * Shows one product's details and lets the user pick a colour and size to look up store stock. The
 * product id comes from the "content" extra, or from a data string that splits on "=" into exactly
 * two parts. process sends a details request, a colour/size request and, when no price was passed
 * in, a price request; postSuccess, initColorAndSizeData and initPrice take the resulting beans
 * and fill the views. The screen switches between a summary mode and a stock-search mode through
 * showSearchStockType. Choosing a colour rebuilds the size list from that colour's SKU entry, and
 * searchStockBtn sends the chosen SKU to StockResultActivity.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.CommonHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.PopWindowListViewAdapter;
import com.britenix.android.uniqlo.adapter.PrdAdapter;
import com.britenix.android.uniqlo.bean.BigImageContent;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.bean.GetPriceBean;
import com.britenix.android.uniqlo.bean.Item_img;
import com.britenix.android.uniqlo.bean.KeyBean;
import com.britenix.android.uniqlo.bean.PrdBean;
import com.britenix.android.uniqlo.bean.PrdColorAndSizeBean;
import com.britenix.android.uniqlo.bean.SizeItemBean;
import com.britenix.android.uniqlo.bean.SkuItemBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.db.FavoriteDB;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;
import com.britenix.android.uniqlo.nethelper.GetProColorAndSizeNetHelper;
import com.britenix.android.uniqlo.nethelper.GetProductPrice;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.PrdDetailNetHelper;
import com.britenix.android.uniqlo.nethelper.TaobaoNetHeaderHelper;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.britenix.android.uniqlo.view.CustomHomeGallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 商品详情页面
 *
 */
public class PrdDetailActivity extends UniqloBaseActivity implements View.OnClickListener {

	private TextView title;
	private TextView collect;
	private TextView stockCheckBtn;
	private TextView buy;
	private TextView      leftBtn;
	private TextView      rightBtn;
	private RelativeLayout leftBack;
	private RelativeLayout layout;
	private RelativeLayout lay4;
	private RelativeLayout lay5;
	
	private TextView name;
	private TextView price;
	private CustomDialog msimpleDialog;

	/**
	 * Detail address taken from the product details; the buy, lay4 and lay5 taps do nothing while
	 * it is null or empty.
	 */
	private String url;
	/**
	 * Filled by postSuccess. The gallery, indicator dots, share image and stock thumbnail all read
	 * it, and the first entry supplies the image URL prefix.
	 */
	private List<Item_img> imgList = new ArrayList<Item_img>();
	private CustomHomeGallery gallery;
	private ImageView mPoints;

	public String num_iid;
	private boolean isContent = false;

	private BigImageContent bigImageContent;

	private PrdAdapter prdAdapter;
	private FavoriteDB db;
	/**
	 * Values for a favourite record, set in postSuccess; urlDB is the "_300x300.jpg" variant of
	 * the first image.
	 */
	private String urlDB, idDB, nameDB, priceDB;

	/**
	 * Price passed by the caller; when non-empty it is shown instead of the price from the
	 * details.
	 */
	private String productPrice;
	/**
	 * When true the page shows the stock layouts instead of the summary sections.
	 */
	boolean isSearchStock = false;
	
	/**
	 * True only when stock mode was entered from this page through stockCheckBtn, so back returns
	 * to the summary instead of closing. A page opened with the isSearchStock extra leaves it
	 * false, so back closes the page.
	 */
	boolean isSearchStockChanged = false;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// process reads price and title, which initPageView finds, so the views must be looked up
		// before this runs.
		if (getIntent() != null) {
			isSearchStock = getIntent().getBooleanExtra("isSearchStock",false);
			isRecord =  getIntent().getBooleanExtra("isRecord",false);
			if (getIntent().getStringExtra("content") != null) {
				// 获取内部跳转的商品id
				num_iid = getIntent().getStringExtra("content");
			}
			// 从外部链接中取等号后面的商品id
			String dataString = getIntent().getDataString();
			// The data string overrides the "content" extra only when it splits into exactly two
			// parts. For example "a?num_iid=123" gives "123", while a string with two "=" splits
			// into three parts and is ignored.
			if (dataString != null && !"".equals(dataString)) {
				String[] strs = dataString.split("=");
				if (strs.length == 2) {
					num_iid = strs[1];
				}
			}
			productPrice = getIntent().getStringExtra("productPrice");
			
			
			// These requests go out whenever an intent is present, whether or not an id was found.
			PrdDetailNetHelper prdDetailNetHelper = new PrdDetailNetHelper(TaobaoNetHeaderHelper.getInstance(), this);
			prdDetailNetHelper.setNum_iid(num_iid);
			requestNetData(prdDetailNetHelper);

			GetProColorAndSizeNetHelper getProColorAndSizeNetHelper = new GetProColorAndSizeNetHelper(NetHeaderHelper.getInstance(),
					this);
			requestNetData(getProColorAndSizeNetHelper);
		}
		
		// A passed price is shown with a yuan sign. Otherwise a separate price request is made,
		// which also happens when there was no intent and productPrice stayed null.
		if (productPrice!=null&&!"".equals(productPrice)) {
			price.setText("￥" + productPrice);
		} else {
			GetProductPrice getProductPrice = new GetProductPrice(NetHeaderHelper.getInstance(), this, num_iid);
			requestNetData(getProductPrice);
		}
		showSearchStockType(isSearchStock);
	}

	private boolean isRecord;
	/**
	 * true hides lay3 to lay5 and shows the stock layouts under the 门店库存 title; false does the
	 * reverse under 商品简介.
	 */
	private void showSearchStockType(boolean type) {
		if (type) {
			findViewById(R.id.lay3).setVisibility(View.GONE);
			findViewById(R.id.lay4).setVisibility(View.GONE);
			findViewById(R.id.lay5).setVisibility(View.GONE);
			
			findViewById(R.id.stockLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.searchStockLayout).setVisibility(View.VISIBLE);
			title.setText("门店库存");
		} else {
			findViewById(R.id.lay3).setVisibility(View.VISIBLE);
			findViewById(R.id.lay4).setVisibility(View.VISIBLE);
			findViewById(R.id.lay5).setVisibility(View.VISIBLE);
			
			findViewById(R.id.stockLayout).setVisibility(View.GONE);
			findViewById(R.id.searchStockLayout).setVisibility(View.GONE);
			title.setText("商品简介");
		}
	}
	private EditText editText;

	private PopWindowListViewAdapter colorAdapter;
	private PopWindowListViewAdapter sizeAdapter;

	@Override
	protected void initPageView() {
		// Finds every view that process, the listeners and the callbacks later use; none of them
		// check these fields for null.
		editText = (EditText) findViewById(R.id.editText);
		
		leftBtn                 = (TextView)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		
		rightBtn                 = (TextView)findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.navbtn);
		leftBack                = (RelativeLayout)findViewById(R.id.leftBack);
		
		sizeListView = (ListView)findViewById(R.id.sizeListView);
		colorListView = (ListView)findViewById(R.id.colorListView);
		
		searchStockBtn  =(Button)findViewById(R.id.searchStockBtn);
		
		lay4  =(RelativeLayout)findViewById(R.id.lay4);
		lay5  =(RelativeLayout)findViewById(R.id.lay5);
		
		title = (TextView) findViewById(R.id.title);
		
		sizeTxt = (TextView)findViewById(R.id.sizeTxt);
		colorTxt = (TextView)findViewById(R.id.colorTxt);
		
		sizeLayout = (RelativeLayout)findViewById(R.id.sizeLayout);
		colorLayout = (RelativeLayout)findViewById(R.id.colorLayout);
		simplePropertylayout = (LinearLayout)findViewById(R.id.simplePropertylayout);
		size1Txt  = (TextView)findViewById(R.id.size1Txt);
		size1ListView = (ListView)findViewById(R.id.size1ListView);
		
		stockCheckBtn = (TextView) findViewById(R.id.stockCheckBtn);

		layout = (RelativeLayout) findViewById(R.id.layout);

		collect = (TextView) findViewById(R.id.collect);
		buy = (TextView) findViewById(R.id.buy);

		name = (TextView) findViewById(R.id.name);
		price = (TextView) findViewById(R.id.price);

		gallery = (CustomHomeGallery) findViewById(R.id.gallery);
		mPoints = (ImageView) findViewById(R.id.imageView_ponits);
		
		db = new FavoriteDB(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard for editText each time the page comes back to the front.
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
	}

	@Override
	protected void initPageViewListener() {
		
		// All of these click listeners go to onClick, which tells the views apart by id.
		leftBack.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		collect.setOnClickListener(this);
		buy.setOnClickListener(this);

		lay4.setOnClickListener(this);
		lay5.setOnClickListener(this);
		stockCheckBtn.setOnClickListener(this);
		searchStockBtn.setOnClickListener(this);
		colorLayout.setOnClickListener(this);
		sizeLayout.setOnClickListener(this);
		simplePropertylayout.setOnClickListener(this);
		gallery.setOnItemClick(new CustomHomeGallery.OnItemClick() {
			@Override
			public void click(int position) {
				// Passes bigImageContent, which stays null until postSuccess has run.
				Intent intent = new Intent(PrdDetailActivity.this, BigImageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("list", bigImageContent);
				startActivity(intent);
			}
		});
		gallery.setOnItemChanged(new CustomHomeGallery.ItemChange() {
			@Override
			public void change(int position) {
				// The position is reduced modulo the image count to choose the highlighted dot.
				// For example, position 7 with 3 images highlights dot 1. The dot size is 10 dp in
				// pixels, so 20 at density 2.
				if (imgList == null || imgList.size() == 0) {
					return;
				}
				// 计算对应的值
				int targetId = position % imgList.size();
				// 给指示的点加载图标
				Bitmap bitmap = CustomHomeGallery.drawPoint(
						imgList.size(),
						targetId,
						PrdDetailActivity.this,
						R.drawable.dot_gray_02,
						R.drawable.dot_gray_01,
						(int) (10 * mDisplayMetrics.density));
				mPoints.setImageBitmap(bitmap);
			}
		});
		
		
		
		colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Records the colour, closes the list, paints every visible row light gray and
				// then the tapped row black.
				selectedColorId = colorList.get(position).key;
				colorTxt.setText(colorList.get(position).value);
				selectColorPosition = position;
				// 列表关闭
				colorListView.setVisibility(View.GONE);
				
				for (int i = 0; i < colorListView.getChildCount(); i++) {
					((TextView)colorListView.getChildAt(i)).setTextColor(getResources().getColor(R.color.lightgray));
				}
				((TextView)colorListView.getChildAt(position)).setTextColor(getResources().getColor(R.color.black));
				
				
				// 根据颜色动态加载尺寸
				// 查询具体颜色对应的尺码
				SkuItemBean item = sizeAndColorData.getSkuList()[position];
				// The list is cleared in place rather than replaced, so the list object handed to
				// sizeAdapter stays the same.
				if(sizeList!=null){// 如果已经存在 清空
					sizeList.clear();
				} else {
					sizeList = new ArrayList<KeyBean>();
				}
				
				
				for (SizeItemBean sizeItem : item.getSizeList()) {
					KeyBean keyItem = new KeyBean();
					keyItem.key = sizeItem.getSku();
					keyItem.value = sizeItem.getSizeName();
					sizeList.add(keyItem);
				}
				// Keeps the earlier size by name when the new colour offers it. If M was chosen
				// and the new colour has S/M/L, M stays at index 1 with the new colour's SKU. If
				// it has only XL, the first entry is taken instead. When names repeat, the last
				// match wins.
				boolean includeSeletedSize = false;
				for (KeyBean sizeItem : sizeList) {
					if (sizeItem.value!=null&&sizeItem.value.equals(sizeTxt.getText().toString())) {
						includeSeletedSize = true;
						selectedSizeId = sizeItem.key;
						selectSizePosition = sizeList.indexOf(sizeItem);
					}
				}
				if (sizeList.size()>0&&!includeSeletedSize) {
					
					sizeTxt.setText(sizeList.get(0).value);
					selectedSizeId = sizeList.get(0).key;
					selectSizePosition = 0;
				}
				// The adapter is created once with the selected SKU at that moment; later colour
				// changes only notify it of new contents.
				if(sizeAdapter ==null ){
					sizeAdapter=new PopWindowListViewAdapter(PrdDetailActivity.this, sizeList,selectedSizeId);
					sizeListView.setAdapter(sizeAdapter);
				} else {
					sizeAdapter.notifyDataSetChanged();
				}
				
			}
		});
		sizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// selectedSizeId is the SKU key that searchStockBtn sends on; the position is kept
				// for looking up the size name.
				selectedSizeId = sizeList.get(position).key;
				selectSizePosition = position;
				sizeTxt.setText(sizeList.get(position).value);
				
				// 列表关闭
				sizeListView.setVisibility(View.GONE);
				
				for (int i = 0; i < sizeListView.getChildCount(); i++) {
					((TextView)sizeListView.getChildAt(i)).setTextColor(getResources().getColor(R.color.lightgray));
				}
				((TextView)sizeListView.getChildAt(position)).setTextColor(getResources().getColor(R.color.black));
				
			}
		});
		size1ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Shares sizeList and the size selection with sizeListView but writes into
				// size1Txt.
				selectedSizeId = sizeList.get(position).key;
				size1Txt.setText(sizeList.get(position).value);
				selectSizePosition = position;
				
				size1ListView.setVisibility(View.GONE);
				
				for (int i = 0; i < size1ListView.getChildCount(); i++) {
					((TextView)size1ListView.getChildAt(i)).setTextColor(getResources().getColor(R.color.lightgray));
				}
				((TextView)size1ListView.getChildAt(position)).setTextColor(getResources().getColor(R.color.black));
			}
		});
	}

	/**
	 * Builds share texts from the current name text and product id, the first image's
	 * "_200x200.jpg" variant and its id. The intent is handed to the share dialog rather than
	 * started here. The name is empty if the details have not arrived.
	 */
	private void shackToShare() {
		Intent intent = new Intent(PrdDetailActivity.this, ShareActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("shareContent", "我发现“" + name.getText().toString()
				+ "“很棒,分享给你。下载示例服饰官方手机应用，了解更多详情：http://m.shop.example/html5/index.php/mall/gdetail?num_iid=" + num_iid);
		intent.putExtra("weixinContent", "我发现“" + name.getText().toString()
				+ "“很棒,分享给你。下载示例服饰官方手机应用，了解更多详情：http://m.shop.example");

		if (imgList != null && imgList.size() > 0) {
			intent.putExtra("shareImage", new StringBuilder(String.valueOf(imgList.get(0).Url)).append("_200x200.jpg").toString());
		}
		if (imgList != null && imgList.size() > 0) {
			intent.putExtra("productId", imgList.get(0).id);
		}
		intent.putExtra("comefrom", 0);
		intent.putExtra("shareUrl", "http://m.shop.example");
		intent.putExtra("goodName", "商品分享-" + name.getText().toString());
		DialogTools.getInstance().showShareDialog(this, intent);
	}
	
	@Override
	public void onClick(View v) {
		// Built for every click, but only the buy, collect, lay4 and lay5 cases send it to the
		// analytics calls.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("商品Id", num_iid);
		hashMap.put("商品名称", name.getText().toString());
		
		switch (v.getId()) {
		case R.id.rightBtn:
			shackToShare();
			break;
		// Same rule as onBackPressed: leave stock mode if it was entered here, otherwise close.
		case R.id.leftBack:
			if(isSearchStockChanged){
				isSearchStockChanged = false;
				isSearchStock = false;
				showSearchStockType(false);
			} else {
				finish();
			}
			break;

		case R.id.buy:
			TCAgent.onEvent(this, "100013", "去购买", hashMap);
			Lotuseed.onEvent("100013", hashMap);
			if (url == null || "".equals(url)) {

			} else {
				Intent intent = new Intent(PrdDetailActivity.this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;
		case R.id.collect:
			 TCAgent.onEvent(this, "100014", "加入收藏", hashMap);
			  Lotuseed.onEvent("100014", hashMap); 
			// A logged-in user's tap adds the favourite directly. Otherwise an alert carries a
			// LoginActivity intent with activityType "2".
			if(UserHelper.getInstance(PrdDetailActivity.this).isLogin()){
				 collectPro(num_iid);
			}else{
				Intent intent = new Intent(PrdDetailActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("activityType", "2");
				DialogTools.getInstance().showOneButtonAlertDialog("请先登录",PrdDetailActivity.this,false,intent,null);
			  }
			break;
		case R.id.stockCheckBtn:
			// Switches to stock mode first, then reverts with an alert when no SKU data is
			// present. This also happens when the colour/size response has not yet arrived and
			// sizeAndColorData is still null.
			isSearchStock = true;
			isSearchStockChanged = true;
			showSearchStockType(isSearchStock);	
			
			if(sizeAndColorData==null||sizeAndColorData.getSkuList() == null || sizeAndColorData.getSkuList().length == 0){
				DialogTools.getInstance().showOneButtonAlertDialog("无此商品信息", PrdDetailActivity.this, true,true);
				isSearchStockChanged = false;
				isSearchStock = false;
				showSearchStockType(false);	
			}
			
			break;
		case R.id.lay4:
			TCAgent.onEvent(this, "100015", "图文详情", hashMap);
			Lotuseed.onEvent("100015", hashMap);
			// url only gates the tap; the opened address is built from num_iid instead.
			if (url == null || "".equals(url)) {

			} else {
				Intent intent = new Intent(PrdDetailActivity.this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				String urls = "http://a.m.tmall.com/i" + num_iid + ".htm#!image" + "t";
				intent.putExtra("url", urls);
				startActivity(intent);
			}
			break;
		case R.id.lay5:
			TCAgent.onEvent(this, "100016", "用户评论", hashMap);
			Lotuseed.onEvent("100016", hashMap);
			if (url == null || "".equals(url)) {

			} else {
				Intent intent = new Intent(PrdDetailActivity.this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				String urls = "http://a.m.tmall.com/i" + num_iid + ".htm#!comment";
				intent.putExtra("url", urls);
				startActivity(intent);
			}
			break;
		case R.id.sizeLayout:
			// Toggles the size list, hides the colour and simple size lists, and shows the shared
			// container listViewlayout.
			if(sizeListView.getVisibility()==View.VISIBLE){
				sizeListView.setVisibility(View.GONE);
			} else {
				sizeListView.setVisibility(View.VISIBLE);
			}
			colorListView.setVisibility(View.GONE);
			findViewById(R.id.listViewlayout).setVisibility(View.VISIBLE);
			size1ListView.setVisibility(View.GONE);
			break;
		case R.id.colorLayout:
			if(colorListView.getVisibility()==View.VISIBLE){
				colorListView.setVisibility(View.GONE);
			} else {
				colorListView.setVisibility(View.VISIBLE);
			}
			findViewById(R.id.listViewlayout).setVisibility(View.VISIBLE);
			size1ListView.setVisibility(View.GONE);
			sizeListView.setVisibility(View.GONE);
			break;
		case R.id.simplePropertylayout:
			// Toggles size1ListView. The listViewlayout container is hidden either way, and
			// emptyLayout is shown only when the list closes.
			if (size1ListView.getVisibility() == View.VISIBLE) {
				findViewById(R.id.listViewlayout).setVisibility(View.GONE);
				findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
				size1ListView.setVisibility(View.GONE);
			} else {
				findViewById(R.id.listViewlayout).setVisibility(View.GONE);
				findViewById(R.id.emptyLayout).setVisibility(View.GONE);
				size1ListView.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.searchStockBtn:
			// The search needs at least one size, a non-empty selected SKU and the product details.
			// Otherwise the tap does nothing.
			if(sizeList==null||sizeList==null||sizeList.size()<=0||"".equals(selectedSizeId)||prdBean==null){
				// Returning here also skips the end of onClick, which has nothing after the
				// switch.
				return;
			}
			// The SKU key of the selected size, plus the colour and size names at the remembered
			// positions.
			String sku = selectedSizeId;
			String property1 = colorList.get(selectColorPosition).value;
			String property2 = sizeList.get(selectSizePosition).value;
			Intent intent3 = new Intent();
			intent3.setClass(PrdDetailActivity.this, StockResultActivity.class);
			intent3.putExtra("content", num_iid);
			intent3.putExtra("productName", prdBean.Title);
			intent3.putExtra("property1", property1);
			intent3.putExtra("property2", property2);
			intent3.putExtra("price", prdBean.Price);
			intent3.putExtra("sku", sku);
			// The thumbnail edge is 105 dp, cut down to a multiple of 10 px: (int)(105 * density)
			// / 10 * 10. At density 1.5 that is 157 → 150, giving "_150x150.jpg". The first image
			// is used; a product without images sends an empty imageUrl, which the stock screen skips.
			intent3.putExtra("imageUrl", imgList.isEmpty() ? "" : new StringBuilder(String.valueOf(imgList.get(0).Url)).append("_").append((int) (105 * mDisplayMetrics.density)/10*10).append("x").
					append((int) (105 * mDisplayMetrics.density)/10*10).append(".jpg").toString());
			// Forwards the isRecord flag this page received in its own intent.
			intent3.putExtra("isRecord", isRecord);
			startActivity(intent3);
			break;
		}
	}

	
	// 商品详情数据返回
	public void postSuccess(PrdBean prdBean) {
		// Kept for searchStockBtn, which needs the title and price.
		this.prdBean = prdBean;
		isContent = true;
		rightBtn.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		name.setText(prdBean.Title);
		// 如果没有传入商品价格 则使用详情中的价格
		if(productPrice==null||"".equals(productPrice)){
			price.setText("￥" + prdBean.Price);
		}
		url = prdBean.DetailUrl;
		// Appends the bean's images to imgList, and bigImageContent wraps that same list.
		imgList.addAll(Arrays.asList(prdBean.item_img));
		
		bigImageContent = new BigImageContent();
		bigImageContent.setImgList(imgList);
		
		idDB = num_iid;
		nameDB = prdBean.Title;
		priceDB = prdBean.Price;
		
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("商品id", num_iid);
		maps.put("商品名称", nameDB);
		maps.put("商品价格", priceDB);
		// Page-view analytics event carrying the id, name and price.
		TCAgent.onEvent(this, "10010", "商品页PV_"+num_iid, maps);
		
		// The gallery adapter and dots are set only when there are images; dot 0 starts
		// highlighted.
		if (imgList != null && imgList.size() > 0) {
			urlDB = new StringBuilder(String.valueOf(imgList.get(0).Url)).append("_300x300.jpg").toString();
			prdAdapter = new PrdAdapter(PrdDetailActivity.this, imgList);
			gallery.setAdapter(prdAdapter);
			// 动态加载指示图
			Bitmap bitmap = CustomHomeGallery.drawPoint(
					imgList.size(),
					0, PrdDetailActivity.this,
					R.drawable.dot_gray_02,
					R.drawable.dot_gray_01,
					(int) (10 * mDisplayMetrics.density));
			mPoints.setImageBitmap(bitmap);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_prddetail;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the gallery reports a touch in progress, every event goes straight to it and skips
		// the normal dispatch to other views.
		if (gallery.isTouch) {
			return	gallery.dispatchTouchEvent(ev);
		}else{
			return super.dispatchTouchEvent(ev);
		}
	}

	public void initPrice(GetPriceBean bean) {
		// Only a non-empty price replaces the text, and it is shown without the yuan sign added
		// elsewhere.
		if(bean.getProductPrice()!=null&&!"".equals(bean.getProductPrice())){
			price.setText(bean.getProductPrice());
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	PopupWindow	popupWindow;
	ArrayList<String> keyset;
	PrdBean prdBean;
	RelativeLayout colorLayout;
	RelativeLayout sizeLayout; 
	LinearLayout simplePropertylayout;
	TextView size1Txt;
	TextView colorTxt;
	TextView sizeTxt;
	ListView colorListView;
	ListView sizeListView;
	ListView size1ListView;
	Button searchStockBtn;

	@Override
	public void onBackPressed() {
		// Leaves stock mode when it was entered from this page; otherwise the default back
		// behaviour closes it.
		if(isSearchStockChanged){
			isSearchStockChanged = false;
			isSearchStock = false;
			showSearchStockType(false);	
		} else {
			super.onBackPressed();
		}
	}
	
	private PrdColorAndSizeBean sizeAndColorData;
	public void initColorAndSizeData(PrdColorAndSizeBean data) {
		this.sizeAndColorData = data;
		// With no SKU entries nothing is built, and the alert appears only in stock mode.
		if(sizeAndColorData==null||sizeAndColorData.getSkuList()==null||sizeAndColorData.getSkuList().length <= 0) {
			if(isSearchStock){
				DialogTools.getInstance().showOneButtonAlertDialog("无此商品信息", PrdDetailActivity.this, true,true);
			}
			return;
		} else {
			
			colorList = new ArrayList<KeyBean> ();
			// Adds one colour per SKU entry, keyed by colour id. The selection and adapter steps
			// inside the loop repeat on each pass and always select the first colour.
			for (int i = 0; i < sizeAndColorData.getSkuList().length; i++) {
				SkuItemBean item = sizeAndColorData.getSkuList()[i];
				
				KeyBean bean = new KeyBean();
				bean.key = item.getColorId();
				bean.value = item.getColorName();
				colorList.add(bean);
				
				selectedColorId = colorList.get(0).key;
				colorTxt.setText(colorList.get(0).value);
				// The first pass creates the adapter with the first colour's id; later passes only
				// notify it.
				if(colorAdapter==null) {
					colorAdapter=new PopWindowListViewAdapter(PrdDetailActivity.this, colorList,selectedColorId);
				} else {
					colorAdapter.notifyDataSetChanged();
				}
				colorListView.setAdapter(colorAdapter);
				
				// Sizes the list's height from its rows.
				CommonHelper.setListViewHeightBasedOnChildren(colorListView);
				
				// 如果颜色数据和尺寸数据在同一个对象里面 不需要在加载商品简单属性的配置
				simplePropertylayout.setVisibility(View.GONE);
				// With colour and size data present, the simple property row is hidden and the
				// colour and size rows are shown.
				findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
				sizeLayout.setVisibility(View.VISIBLE);
				colorLayout.setVisibility(View.VISIBLE);
				//只取了第一个颜色对应的尺寸
				
				if (i==0&&item.getSizeList() != null && item.getSizeList().length > 0) {
					sizeList = new ArrayList<KeyBean>();
					for (SizeItemBean sizeItem : item.getSizeList()) {
						KeyBean keyItem = new KeyBean();
						keyItem.key = sizeItem.getSku();// 取Sku作为key
						keyItem.value = sizeItem.getSizeName();
						sizeList.add(keyItem);
					}
					// Defaults to the first size and its SKU.
					selectSizePosition = 0;
					sizeTxt.setText(sizeList.get(selectSizePosition).value);
					selectedSizeId = sizeList.get(selectSizePosition).key;
					if(sizeAdapter==null ) {
						sizeAdapter=new PopWindowListViewAdapter(PrdDetailActivity.this, sizeList,selectedSizeId);
						sizeListView.setAdapter(sizeAdapter);
					} else {
						sizeAdapter.notifyDataSetChanged();
					}
					CommonHelper.setListViewHeightBasedOnChildren(sizeListView);
				}
			}
		}
	}
	/**
	 * Sizes of the current colour: key is the SKU, value is the size name.
	 */
	ArrayList<KeyBean>  sizeList;
	String selectedSizeId;
	String selectedColorId;
	/**
	 * Key is the colour id, value is the colour name, one per SKU entry.
	 */
	ArrayList<KeyBean>  colorList;
	int selectColorPosition;
	int selectSizePosition;

	/**
	 * Sends the product id under "productIds" to the addCollect address. On success the loading
	 * dialog is dismissed and the bean is passed to collectProSuccess. The failure listener does
	 * nothing.
	 */
	public void collectPro(String productId){
		HashMap<String ,String> map = new HashMap<String ,String>();
		map.put("productIds", productId);
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.addCollect), map, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						DialogTools.getInstance().dismissLoadingdialog();
						collectProSuccess((CommonBean)obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {

					}
				}, true);
		requestNetData(netHelper);
	}
	public void collectProSuccess(CommonBean bean){
		// Result "0" shows the message with a link to ProductCollectActivity, "10000" leads to the
		// logout dialog, and any other result shows the message as a toast.
		if ("0".equals(bean.getResult())) {
			Intent intent = new Intent(PrdDetailActivity.this, ProductCollectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage()+"去收藏夹查看商品",PrdDetailActivity.this,false,intent,null);
		}else if("10000".equals(bean.getResult())){
			logout(bean.getMessage());
		}else{
			showToast(bean.getMessage());
		}
	}
	public void logout(String msg){
		// On confirm this clears the login, opens LoginActivity and closes this page.
		msimpleDialog= new CustomDialog(PrdDetailActivity.this,R.layout.layout_confirm_dialog,R.style.dialog,false);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setConfirmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UserHelper.getInstance(PrdDetailActivity.this).loginOut();
				Intent intent = new Intent();
				intent.setClass(PrdDetailActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		msimpleDialog.show();
	}
}
