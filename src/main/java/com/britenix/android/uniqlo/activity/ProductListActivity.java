/*
 * Shows a paged product list in either a grid or a row layout, loaded through one of three request
 * helpers picked by the intent's "type" extra and the mode field. postSuccess appends each page to
 * the shared list that backs both adapters. The sort tabs, the filter screen's result and the
 * sliding-menu refresh methods all reset pageNo to "1" and set isClear before doPost, so the next
 * result replaces the list instead of extending it. initPageViewListener and process dereference
 * views that only initPageView assigns, so they depend on it running first.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.PrdGridAdapter;
import com.britenix.android.uniqlo.adapter.PrdLidtAdapter;
import com.britenix.android.uniqlo.adapter.SuperTreeViewAdapter;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.bean.ContentPrd;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.bean.Product;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.CatogeryListHelper;
import com.britenix.android.uniqlo.nethelper.ItemPrdHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.PrdListHelper;
import com.britenix.android.uniqlo.nethelper.SearchPrdHelper;
import com.britenix.android.uniqlo.view.SlidingMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ProductListActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private RelativeLayout title_back;

	LinearLayout fenleiBtn;

	private RelativeLayout lay;

	private TextView txt1;

	private TextView txt2;

	private TextView txt3;

	private TextView txt4;

	private LinearLayout layout1;

	private LinearLayout layout2;

	private LinearLayout layout3;

	private LinearLayout layout4;

	ImageView priceSortImg;

	ImageView line1;

	ImageView line2;

	ImageView line3;

	private TextView rightBtn;

	private TextView leftBtn;

	private RelativeLayout searchLayout;

	private CheckBox checkBox;

	ImageView icon1;

	ImageView icon2;

	private ListView listView;

	private View foot;

	private Button button;

	private String count;

	private String pageSize = "10";

	private String pageNo = "1";

	private List<Product> list = new ArrayList<Product>();

	private PrdLidtAdapter prdLidtAdapter;

	private PrdGridAdapter prdGridAdapter;

	private GridView products_show;

	private TextView title;

	/**
	 * Selects the request in doPost: 0 uses PrdListHelper, 1 SearchPrdHelper, 2 ItemPrdHelper, and
	 * any other value sends nothing. It is read from the "type" extra, and the refresh methods
	 * force it back to 0.
	 */
	private int mode = 0;

	/**
	 * When true, products_show (the grid) is shown and lay is hidden; the checkbox flips it and
	 * postSuccess and next2Resault re-apply it after each load.
	 */
	private boolean isList = true;

	/**
	 * 下一页是否刷新
	 */
	private boolean isRefresh = true;

	/**
	 * Sent as the sort parameter: 0 and 1 come from layout1 and layout2, while layout3 alternates
	 * between 2 and 3.
	 */
	int currentSort = 0;

	boolean priceDesc = true;

	/**
	 * Either "" or a "min-max" string built in onActivityResult; doPost also treats the literal
	 * text "null" as empty.
	 */
	String pricelimite = "";

	/**
	 * Set before a first-page request so postSuccess clears the list before appending, then reset
	 * there.
	 */
	boolean isClear = false;

	public String cid = "";

	public int firstGroup = 0;

	public int secondGroop = 0;

	public int thirdGroip = 0;

	public int firstSelected = -1;

	public ExpandableListView firstListView;

	ListView firstListView1;

	public String selectedId = "";

	public String titleStr = "商品列表";

	public String id;

	public Category category;

	SuperTreeViewAdapter superAdapter;

	String[][][] categorys;

	boolean isShowLeftMenu = true;

	ViewGroup tabcontent;

	SlidingMenuView slidingMenuView;

	private String sizeFilter = "";

	private String colorFilter = "";

	private String seasonFilter = "";

	private SubCategory colorSubCategory;

	private SubCategory sizeSubCategory;

	int position;

	/**
	 * Received from SortActivity and sent back to it unchanged on the next open, so that screen
	 * can restore its previous selection.
	 */
	int fristPosition = -1;
	int secendPosition = -1;

	@Override
	protected int initPageLayoutID() {
		// The extras are read here, before the layout is chosen, because the choice between the
		// two layouts depends on isShowLeftMenu.
		if (getIntent() != null) {
			mode = getIntent().getIntExtra("type", 0);
			isShowLeftMenu = getIntent().getBooleanExtra("isShowLeftMenu", true);
		}
		return isShowLeftMenu ? R.layout.activity_grouplayout : R.layout.activity_prdlist;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain or loss; slidingMenuView is only non-null in the left-menu
		// layout.
		if (slidingMenuView != null)
			slidingMenuView.snapToScreen(1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void initPageView() {

		if (getIntent() != null) {
			isShowLeftMenu = getIntent().getBooleanExtra("isShowLeftMenu", true);
		}

		// In the left-menu layout, most views are looked up inside tabcontent, because
		// showDefaultTab inflates activity_prdlist into it; that call must come before these
		// lookups.
		if (isShowLeftMenu) {
			slidingMenuView = (SlidingMenuView) findViewById(R.id.sliding_menu_view);
			tabcontent = (ViewGroup) slidingMenuView.findViewById(R.id.sliding_body);
			fenleiBtn = (LinearLayout) findViewById(R.id.titleBtn);
			firstListView = (ExpandableListView) findViewById(R.id.firstListView);
			firstListView1 = (ListView) findViewById(R.id.firstListView1);

			showDefaultTab();
			// Requests the category data; categorySuccess turns a Category with result "0" into
			// the tree adapter for firstListView.
			CatogeryListHelper catogeryHelper = new CatogeryListHelper(NetHeaderHelper.getInstance(), this);
			catogeryHelper.setIsSort("2");
			requestNetData(catogeryHelper);

			tabcontent.findViewById(R.id.title_layout1).setVisibility(View.GONE);
			tabcontent.findViewById(R.id.title_layout2).setVisibility(View.VISIBLE);

			leftBtn = (TextView) tabcontent.findViewById(R.id.leftBtn1);
			leftBtn.setVisibility(View.VISIBLE);
			title = (TextView) tabcontent.findViewById(R.id.title1);
			rightBtn = (TextView) findViewById(R.id.searchPrdBtn);
			checkBox = (CheckBox) tabcontent.findViewById(R.id.changeBtn);
			searchLayout = (RelativeLayout) tabcontent.findViewById(R.id.searchLayout);

			searchLayout.setVisibility(View.VISIBLE);
			checkBox.setChecked(true);
			lay = (RelativeLayout) tabcontent.findViewById(R.id.lay);
			layout1 = (LinearLayout) tabcontent.findViewById(R.id.layout1);
			layout2 = (LinearLayout) tabcontent.findViewById(R.id.layout2);
			layout3 = (LinearLayout) tabcontent.findViewById(R.id.layout3);
			layout4 = (LinearLayout) tabcontent.findViewById(R.id.layout4);

			line1 = (ImageView) tabcontent.findViewById(R.id.line1);
			line2 = (ImageView) tabcontent.findViewById(R.id.line2);
			line3 = (ImageView) tabcontent.findViewById(R.id.line3);
			priceSortImg = (ImageView) tabcontent.findViewById(R.id.priceSortImg);
			icon1 = (ImageView) tabcontent.findViewById(R.id.icon1);
			icon2 = (ImageView) tabcontent.findViewById(R.id.icon2);

			leftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLeftMenu();
				}
			});

			fenleiBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					slidingMenuView.snapToScreen(1);
				}
			});

			listView = (ListView) tabcontent.findViewById(R.id.listView);
			products_show = (GridView) tabcontent.findViewById(R.id.products_show);
			// Inflated without a parent; it is attached to listView only while more pages remain,
			// and it hosts the next-page button.
			foot = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footview, null,
					false);
			button = (Button) foot.findViewById(R.id.footButton);
			findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			txt1 = (TextView) tabcontent.findViewById(R.id.txt1);
			txt2 = (TextView) tabcontent.findViewById(R.id.txt2);
			txt3 = (TextView) tabcontent.findViewById(R.id.txt3);
			txt4 = (TextView) tabcontent.findViewById(R.id.txt4);
			title_back = (RelativeLayout) findViewById(R.id.title_back);
			title_back.setVisibility(View.GONE);
		} else {
			leftBtn = (TextView) findViewById(R.id.leftBtn1);
			leftBtn.setVisibility(View.GONE);
			title_back = (RelativeLayout) findViewById(R.id.title_back);
			title_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			findViewById(R.id.title_layout2).setVisibility(View.VISIBLE);
			findViewById(R.id.title_layout1).setVisibility(View.GONE);
			title = (TextView) findViewById(R.id.title1);
			rightBtn = (TextView) findViewById(R.id.searchPrdBtn);
			// The toggle checkbox has a different id in this layout (rightBtn) than in the
			// left-menu layout (changeBtn).
			checkBox = (CheckBox) findViewById(R.id.rightBtn);
			searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);

			searchLayout.setVisibility(View.VISIBLE);
			checkBox.setChecked(true);
			lay = (RelativeLayout) findViewById(R.id.lay);
			layout1 = (LinearLayout) findViewById(R.id.layout1);
			layout2 = (LinearLayout) findViewById(R.id.layout2);
			layout3 = (LinearLayout) findViewById(R.id.layout3);
			layout4 = (LinearLayout) findViewById(R.id.layout4);

			line1 = (ImageView) findViewById(R.id.line1);
			line2 = (ImageView) findViewById(R.id.line2);
			line3 = (ImageView) findViewById(R.id.line3);
			priceSortImg = (ImageView) findViewById(R.id.priceSortImg);
			icon1 = (ImageView) findViewById(R.id.icon1);
			icon2 = (ImageView) findViewById(R.id.icon2);

			listView = (ListView) findViewById(R.id.listView);
			products_show = (GridView) findViewById(R.id.products_show);
			foot = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footview, null,
					false);
			button = (Button) foot.findViewById(R.id.footButton);
			findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			txt1 = (TextView) findViewById(R.id.txt1);
			txt2 = (TextView) findViewById(R.id.txt2);
			txt3 = (TextView) findViewById(R.id.txt3);
			txt4 = (TextView) findViewById(R.id.txt4);

		}
	}

	/**
	 * 显示默认Tab
	 */
	public void showDefaultTab() {
		// Replaces whatever the body holds with a fresh activity_prdlist, so views found through
		// tabcontent afterwards belong to this inflation.
		View v = getLayoutInflater().inflate(R.layout.activity_prdlist, null);
		tabcontent.removeAllViews();
		tabcontent.addView(v);
		slidingMenuView.snapToScreen(1);
	}

	/**
	 * 刷新
	 * 
	 * @param groupPositions
	 * @param childPosition
	 */
	public void refreshThirdData(int groupPositions, int childPosition) {
		// Dereferences superAdapter, so this must only run after categorySuccess has built it. The
		// method restarts at page 1 with no price limit or cid in mode 0 and keeps the size, color
		// and season filters.
		firstListView.setAdapter(superAdapter);
		superAdapter.notifyDataSetChanged();
		if (titleStr != null && !"".equals(titleStr))
			title.setText(titleStr);
		pageNo = "1";
		isClear = true;
		pricelimite = "";
		slidingMenuView.snapToScreen(1);
		cid = "";

		mode = 0;

		doPost();
	}

	/**
	 * 刷新
	 * 
	 * @param filterId
	 * @param titleTxt
	 */
	public void refreshFirstData(String filterId, String titleTxt) {
		// Resets paging and filters like the other refresh methods, but also sets id, which is the
		// value doPost sends in mode 0. The title changes only when titleTxt is non-empty.
		pageNo = "1";
		isClear = true;
		pricelimite = "";
		slidingMenuView.snapToScreen(1);
		if (titleTxt != null && !"".equals(titleTxt)) {
			titleStr = titleTxt;
			title.setText(titleStr);
		}
		cid = "";
		id = filterId;
		mode = 0;
		doPost();
	}

	/**
	 * 刷新
	 * 
	 * @param groupPosition
	 * @param childPosition
	 */
	public void refreshSecondData(int groupPosition, int childPosition) {
		// Same reset as refreshThirdData; the title is re-applied from titleStr, and the adapter
		// is set again on firstListView before the first-page request.
		if (titleStr != null && !"".equals(titleStr))
			title.setText(titleStr);
		pageNo = "1";
		isClear = true;
		pricelimite = "";
		slidingMenuView.snapToScreen(1);
		cid = "";
		mode = 0;

		firstListView.setAdapter(superAdapter);
		superAdapter.notifyDataSetChanged();

		doPost();
	}

	/**
	 * 子项的点击事件
	 */
	ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			String str = "parent id:" + String.valueOf(groupPosition) + ",children id:" + String.valueOf(childPosition);
			Toast.makeText(ProductListActivity.this, str, 300).show();
			// Returning false reports the click as not handled.
			return false;
		}
	};

	@Override
	protected void initPageViewListener() {

		rightBtn.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a change of sort triggers a reload; tapping the tab that is already active
				// does nothing.
				if (currentSort != 0) {
					selectView(0, layout1);
					currentSort = 0;
					icon1.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
					icon2.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
					pageNo = "1";
					isClear = true;
					doPost();
				}
			}
		});
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentSort != 1) {
					selectView(1, layout2);
					currentSort = 1;
					icon1.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
					icon2.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
					pageNo = "1";
					isClear = true;
					doPost();
				}
			}
		});
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap on the price tab selects ascending (sort 2). Later taps alternate:
				// 2 becomes 3 with priceDesc false, and 3 becomes 2 with priceDesc true. Each tap
				// reloads from page 1.
				if (currentSort == 2 || currentSort == 3) {
					if (priceDesc) {
						currentSort = 3;
						priceDesc = false;
						priceSortImg.setBackgroundResource(R.drawable.liebiao_bg_jiangxu);
					} else {
						currentSort = 2;
						priceDesc = true;
						priceSortImg.setBackgroundResource(R.drawable.liebiao_bg_shengxu);
					}
				} else {
					selectView(2, layout3);
					currentSort = 2;
					priceDesc = true;
					priceSortImg.setBackgroundResource(R.drawable.liebiao_bg_shengxu);
					icon1.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
					icon2.setBackgroundResource(R.drawable.liebiao_bg_huijiantou);
				}
				pageNo = "1";
				isClear = true;
				doPost();
			}
		});
		layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands every current filter to SortActivity. Only one of classifyId, keyword or
				// topicIds is filled, chosen by mode; the other two are sent empty.
				Intent intent = new Intent();
				intent.setClass(ProductListActivity.this, SortActivity.class);
				intent.putExtra("id", id + "");
				intent.putExtra("priceLimite", pricelimite + "");
				intent.putExtra("cid", cid + "");

				intent.putExtra("sizeFilter", 	sizeFilter + "");
				intent.putExtra("colorFilter", 	colorFilter + "");
				intent.putExtra("seasonFilter", seasonFilter + "");
				if (mode == 0) {
					intent.putExtra("classifyId", id + "");
					intent.putExtra("topicIds", "");
					intent.putExtra("keyword", "");
				} else if (mode == 1) {
					intent.putExtra("keyword", id);
					intent.putExtra("classifyId", "");
					intent.putExtra("topicIds", "");

				} else if (mode == 2) {
					intent.putExtra("topicIds", getIntent().getStringExtra("content") + "");
					intent.putExtra("classifyId", "");
					intent.putExtra("keyword", "");

				}

				intent.putExtra("fristPosition", fristPosition);
				intent.putExtra("secendPosition", secendPosition);

				// The same Bundle is passed to putExtras after each serializable is added, so
				// whichever sub-categories are non-null reach the intent.
				Bundle b = new Bundle();
				if (colorSubCategory != null) {
					b.putSerializable("colorSubCategory", colorSubCategory);
					intent.putExtras(b);
				}
				
				if (sizeSubCategory != null) {
					b.putSerializable("sizeSubCategory", sizeSubCategory);
					intent.putExtras(b);
				}
				
				// onActivityResult accepts the answer only when the resultCode equals this same
				// number.
				startActivityForResult(intent, 147896321);
			}
		});
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecded) {
				// The switch only happens while the empty-result text is hidden, so an empty
				// screen stays empty. isList is still recorded, so the next load applies the
				// choice.
				if (isChecded) {
					isList = true;
					if (isShowLeftMenu) {
						if (tabcontent.findViewById(R.id.emptyTxt).getVisibility() == View.GONE) {
							lay.setVisibility(View.GONE);
							products_show.setVisibility(View.VISIBLE);
						}
					} else {
						if (findViewById(R.id.emptyTxt).getVisibility() == View.GONE) {
							lay.setVisibility(View.GONE);
							products_show.setVisibility(View.VISIBLE);
						}
					}

				} else {
					isList = false;
					if (isShowLeftMenu) {
						if (tabcontent.findViewById(R.id.emptyTxt).getVisibility() == View.GONE) {
							lay.setVisibility(View.VISIBLE);
							products_show.setVisibility(View.GONE);
						}
					} else {
						if (findViewById(R.id.emptyTxt).getVisibility() == View.GONE) {
							lay.setVisibility(View.VISIBLE);
							products_show.setVisibility(View.GONE);
						}
					}

				}
			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Loads the next page while pages remain. Example: count "3", pageNo "2" gives
				// page 3; with count "3" and pageNo "3", a short toast shows and the footer is
				// removed.
				if (Integer.parseInt(count) > Integer.parseInt(pageNo)) {
					pageNo = (Integer.parseInt(pageNo) + 1) + "";
					doPost();
				} else {
					Toast.makeText(ProductListActivity.this, "已到最后一页", 0).show();
					listView.removeFooterView(foot);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductListActivity.this, PrdDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// position indexes list directly, because both adapters are built over this same
				// list.
				intent.putExtra("content", list.get(position).getNum_iid());
				intent.putExtra("productPrice", list.get(position).getPrice());
				startActivity(intent);
			}
		});
		products_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ProductListActivity.this, PrdDetailActivity.class);
				intent.putExtra("content", list.get(position).getNum_iid());
				intent.putExtra("productPrice", list.get(position).getPrice());
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});

		products_show.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (list.size() < 1)
					return;
				// Fires when the last item is visible. Example: firstVisibleItem 4 plus
				// visibleItemCount 6 equals totalItemCount 10, so page 2 is requested if count
				// exceeds 1 and no request is pending.
				if (firstVisibleItem + visibleItemCount == totalItemCount && isRefresh) {
					if (Integer.parseInt(count) > Integer.parseInt(pageNo)) {
						pageNo = (Integer.parseInt(pageNo) + 1) + "";
						isRefresh = false;
						doPost();
					}
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String productName = getIntent().getStringExtra("productName");
		// The title depends on mode; in mode 2 each entry also reports an analytics event to
		// TCAgent and Lotuseed, with the topic title appended when one is given.
		if (mode == 1) {
			if (productName != null) {
				title.setText("搜索商品：" + getIntent().getStringExtra("productName"));
			} else {
				title.setText("搜索商品");
			}
		} else if (mode == 2) {
			if (getIntent().getStringExtra("title") == null) {
				title.setText("商品列表");
				TCAgent.onEvent(this, "10005", "专题点击", null);
				Lotuseed.onEvent("10005", "专题点击");
			} else {
				title.setText(getIntent().getStringExtra("title"));
				TCAgent.onEvent(this, "10005", "专题点击_" + getIntent().getStringExtra("title"), null);
				Lotuseed.onEvent("10005", "专题点击_" + getIntent().getStringExtra("title"));
			}
		} else {
			// When UniqloTools.isNull returns true, productName itself becomes the title;
			// otherwise the fixed default title is used.
			if (UniqloTools.isNull(productName))
				title.setText(productName);
			else
				title.setText("商品列表");
		}
		// There are two entry paths. A "content" extra starts a network load. Otherwise, a
		// preloaded ContentPrd list with its id and pageCount is shown directly through
		// next2Resault, with no request.
		if (getIntent().getStringExtra("content") != null) {
			id = getIntent().getStringExtra("content");
			doPost();
		} else if (getIntent().getSerializableExtra("list") != null) {
			list.addAll(((ContentPrd) getIntent().getSerializableExtra("list")).getList());
			id = getIntent().getStringExtra("id");
			count = getIntent().getStringExtra("pageCount");
			next2Resault();
		}
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// Both bottom bars are hidden except bottom2 in the left-menu layout; returning null
		// supplies no tab bar helper.
		if (isShowLeftMenu) {
			findViewById(R.id.bottom1).setVisibility(View.GONE);
			findViewById(R.id.bottom2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.bottom1).setVisibility(View.GONE);
			findViewById(R.id.bottom2).setVisibility(View.GONE);
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// rightBtn goes to the home screen and the search row opens the product search; other
		// views are ignored.
		if (v == rightBtn) {
			intentToHome();
		} else if (v == searchLayout) {
			Intent intent = new Intent(ProductListActivity.this, SearchProductActivity.class);
			startActivity(intent);
		}
	}

	private void doPost() {
		// All three branches send pageNo, the sort and the size, color and season filters. Only
		// mode 0 sends pageSize, and mode 2 queries the intent's "content" extra rather than id.
		if (mode == 0) {
			PrdListHelper prdListHelper = new PrdListHelper(NetHeaderHelper.getInstance(), this, true);
			prdListHelper.setId(id);
			prdListHelper.setPageNo(pageNo);
			prdListHelper.setSizeName(sizeFilter);
			prdListHelper.setColorName(colorFilter);
			prdListHelper.setSeasonName(seasonFilter);
			prdListHelper.setCid(cid != null && !cid.equals("null") ? cid : "");
			prdListHelper.setPageSize(pageSize);
			prdListHelper.setSort(currentSort + "");
			prdListHelper.setPricelimite(pricelimite != null && !pricelimite.equals("null") ? pricelimite : "");
			requestNetData(prdListHelper);
		} else if (mode == 1) {
			SearchPrdHelper searchPrdHelper = new SearchPrdHelper(NetHeaderHelper.getInstance(), this);
			searchPrdHelper.setName(id);
			searchPrdHelper.setMode(1);
			searchPrdHelper.setSizeName(sizeFilter);
			searchPrdHelper.setColorName(colorFilter);
			searchPrdHelper.setSeasonName(seasonFilter);
			searchPrdHelper.setCid(cid != null && !cid.equals("null") ? cid : "");
			searchPrdHelper.setPageNo(pageNo);
			searchPrdHelper.setSort(currentSort + "");
			searchPrdHelper.setPricelimite(pricelimite != null && !pricelimite.equals("null") ? pricelimite : "");
			requestNetData(searchPrdHelper);
		} else if (mode == 2) {
			ItemPrdHelper itemPrdHelper = new ItemPrdHelper(NetHeaderHelper.getInstance(), this, true);
			itemPrdHelper.setIds(getIntent().getStringExtra("content"));
			itemPrdHelper.setPageNo(pageNo);
			itemPrdHelper.setSizeName(sizeFilter);
			itemPrdHelper.setColorName(colorFilter);
			itemPrdHelper.setSeasonName(seasonFilter);
			itemPrdHelper.setCid(cid != null && !cid.equals("null") ? cid : "");
			itemPrdHelper.setSort(currentSort + "");
			itemPrdHelper.setPricelimite(pricelimite != null && !pricelimite.equals("null") ? pricelimite : "");
			requestNetData(itemPrdHelper);
		}
	}

	public void postSuccess(PrdList result) {
		// An empty total counts as "no results" only on page 1. The empty text then replaces both
		// views and the list is cleared; an empty later page falls through and appends nothing.
		if ((result.getTotalCount() == null || "0".equals(result.getTotalCount())) && "1".equals(pageNo)) {
			if (isShowLeftMenu) {
				tabcontent.findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.emptyTxt).setVisibility(View.VISIBLE);
			}
			lay.setVisibility(View.GONE);
			products_show.setVisibility(View.GONE);
			list.clear();
			isClear = false;
			return;
		}
		if (isShowLeftMenu) {
			tabcontent.findViewById(R.id.emptyTxt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.emptyTxt).setVisibility(View.GONE);
		}
		// Stores the page count that the footer button and grid scrolling compare against pageNo.
		count = result.getPageCount();

		if (Integer.parseInt(count) > Integer.parseInt(pageNo)) {
			// The footer is added only if none is attached, so repeated loads do not stack
			// footers.
			if (listView.getFooterViewsCount() == 0)
				listView.addFooterView(foot);
		} else {
			if (listView != null && foot != null && listView.getChildCount() > 0 && listView.getFooterViewsCount() > 0)
				listView.removeFooterView(foot);
		}

		// Clearing here rather than when the request is sent keeps the old rows on screen until
		// the new page arrives.
		if (isClear) {
			list.clear();
			isClear = false;
		}
		isRefresh = true;
		if (isList) {
			lay.setVisibility(View.GONE);
			products_show.setVisibility(View.VISIBLE);
		} else {
			lay.setVisibility(View.VISIBLE);
			products_show.setVisibility(View.GONE);
		}
		for (int i = 0; i < result.getProduct().length; i++) {
			list.add(result.getProduct()[i]);
		}
		if (list.size() < 1)
			return;
		// Both adapters are created once over the same list instance; after that,
		// notifyDataSetChanged is enough to show appended rows.
		if (prdLidtAdapter == null) {
			prdLidtAdapter = new PrdLidtAdapter(ProductListActivity.this, list);
			listView.setAdapter(prdLidtAdapter);
		}
		prdLidtAdapter.notifyDataSetChanged();
		if (prdGridAdapter == null) {
			prdGridAdapter = new PrdGridAdapter(ProductListActivity.this, list);
			products_show.setAdapter(prdGridAdapter);
		}
		prdGridAdapter.notifyDataSetChanged();

	}

	/**
	 * Used for a preloaded list. pageNo is still "1" here, so the footer appears when pageCount
	 * exceeds 1; unlike postSuccess, the adapters are assigned on every call.
	 */
	public void next2Resault() {
		if (Integer.parseInt(count) > Integer.parseInt(pageNo)) {
			listView.addFooterView(foot);
		} else
			listView.removeFooterView(foot);
		if (isList) {
			lay.setVisibility(View.GONE);
			products_show.setVisibility(View.VISIBLE);
		} else {
			lay.setVisibility(View.VISIBLE);
			products_show.setVisibility(View.GONE);
		}
		if (list.size() < 1)
			return;
		if (prdLidtAdapter == null) {
			prdLidtAdapter = new PrdLidtAdapter(ProductListActivity.this, list);
		}
		listView.setAdapter(prdLidtAdapter);
		prdLidtAdapter.notifyDataSetChanged();
		if (prdGridAdapter == null) {
			prdGridAdapter = new PrdGridAdapter(ProductListActivity.this, list);
		}
		prdGridAdapter.notifyDataSetChanged();
		products_show.setAdapter(prdGridAdapter);
	}

	public void categorySuccess(Category category) {
		if (category != null) {
			// Only a result of "0" builds the tree and shows firstListView1; any other result
			// hides it, and a null category changes nothing.
			if ("0".equals(category.getResult())) {
				superAdapter = new SuperTreeViewAdapter(ProductListActivity.this, category);
				firstListView.setAdapter(superAdapter);

				// 展开一组时收起其余各组
				firstListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						// Collapses every group except the one just expanded, so at most one group
						// stays open.
						for (int i = 0; i < superAdapter.getGroupCount(); i++) {
							if (i != groupPosition) {
								firstListView.collapseGroup(i);
							}

						}
					}
				});
				firstListView1.setVisibility(View.VISIBLE);
			} else
				firstListView1.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏菜单
	 * @param view
	 */
	public void hideMenu(View view) {
		slidingMenuView.snapToScreen(1);

	}

	/**
	 * 显示/隐藏 左边栏
	 */
	public void showLeftMenu() {
		 // Toggles between the two screens. Screen 1 is also the one the refresh methods snap back
		 // to after a reload.
		 if (slidingMenuView.mCurrentScreen == 0) {
                slidingMenuView.snapToScreen(1);
        } else {
                slidingMenuView.snapToScreen(0);
                
        }

	}

	/**
	 * 切换排序项的选中状态
	 * 
	 * @param selection
	 * 
	 * @param selected
	 */
	private void selectView(int selection, LinearLayout selected) {
		// First resets every divider to visible, clears all three backgrounds and sets the price
		// icon to its neutral image; then it hides the dividers beside the chosen tab and
		// highlights that tab's text. The layout3 handler sets the price arrow after this call, so
		// its image wins.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		line3.setVisibility(View.VISIBLE);
		layout1.setBackgroundResource(0);
		layout2.setBackgroundResource(0);
		layout3.setBackgroundResource(0);
		selected.setBackgroundResource(R.drawable.liebiao_bg_dangqianleibie);

		priceSortImg.setBackgroundResource(R.drawable.liebiao_bg_weixuanzhong);
		switch (selection) {
		case 0:
			line1.setVisibility(View.GONE);
			txt1.setTextColor(getResources().getColor(R.color.result_view));
			txt2.setTextColor(getResources().getColor(R.color.white));
			txt3.setTextColor(getResources().getColor(R.color.white));
			txt4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			txt1.setTextColor(getResources().getColor(R.color.white));
			txt2.setTextColor(getResources().getColor(R.color.result_view));
			txt3.setTextColor(getResources().getColor(R.color.white));
			txt4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			txt1.setTextColor(getResources().getColor(R.color.white));
			txt2.setTextColor(getResources().getColor(R.color.white));
			txt3.setTextColor(getResources().getColor(R.color.result_view));
			txt4.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			line3.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			txt1.setTextColor(getResources().getColor(R.color.white));
			txt2.setTextColor(getResources().getColor(R.color.white));
			txt3.setTextColor(getResources().getColor(R.color.white));
			txt4.setTextColor(getResources().getColor(R.color.result_view));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The resultCode, not the requestCode, is compared with the number used when starting
		// SortActivity. getStringExtra gives null for any key SortActivity did not set.
		if (data != null && resultCode == 147896321) {
			String classIds = data.getStringExtra("classIds");
			String priceLimit = data.getStringExtra("priceLimit");
			sizeFilter = data.getStringExtra("sizeFilter");
			colorFilter = data.getStringExtra("colorFilter");
			sizeSubCategory = (SubCategory) data.getSerializableExtra("sizeSubCategory");
			colorSubCategory = (SubCategory) data.getSerializableExtra("colorSubCategory");
			fristPosition = data.getIntExtra("fristPosition", -1);
			secendPosition = data.getIntExtra("secendPosition", -1);

			boolean isChange = true;
			if (classIds != null && !classIds.equals(cid)) {
				cid = classIds;
				if (cid == null) {
					cid = "";
				}
				isChange = true;
			}
			// Parses "min-max", where "不限" on a side means that side is open. "100-不限" becomes
			// "100-10000000", "不限-200" becomes "-200" and "不限-不限" becomes "". Text that does not
			// split into exactly two parts leaves pricelimite unchanged.
			if (priceLimit != null && !priceLimit.equals(pricelimite)) {
				String[] strings = priceLimit.split("\\-");
				if (strings.length == 2) {
					if ("不限".equals(strings[0]) && "不限".equals(strings[1])) {
						pricelimite = "";
					} else {
						if ("不限".equals(strings[0])) {
							strings[0] = "";
						}
						if ("不限".equals(strings[1])) {
							strings[1] = 10000000 + "";
						}
						pricelimite = strings[0] + "-" + strings[1];
					}
				}
				isChange = true;
			}
			// When isChange is set, the list restarts at page 1 with the new filters and is
			// replaced rather than extended.
			if (isChange) {
				isClear = true;
				pageNo = "1";
				doPost();
			} else if ("".equals(cid) && "".equals(pricelimite)) {
				layout4.setBackgroundResource(0);
				txt4.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
}
