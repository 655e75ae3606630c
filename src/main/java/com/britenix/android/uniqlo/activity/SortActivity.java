/*
 * Builds a filter screen whose result goes back to the caller when the submit button is pressed.
 * process reads the previous choices from the launching intent, restores the price range and
 * starts a category request, and categorySuccess later fills the grids from the returned Category.
 * Three grids (gridView1 to gridView3) drill down through nested categories, and each pick
 * overwrites selectId with the deepest chosen cid. gridView4 switches gridView5 between the size
 * and colour lists, whose items toggle a selection flag in place. The price range lives in seekBar
 * and is turned into priceMin, priceMax and the priceLimit label.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.CommonHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.OtherSortClassifyAdapter;
import com.britenix.android.uniqlo.adapter.OtherSortSubClassifyAdapter;
import com.britenix.android.uniqlo.adapter.SortClassfyAdapter;
import com.britenix.android.uniqlo.adapter.SortSubClassfyAdapter;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.bean.CategoryData;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.common.RangeSeekBar;
import com.britenix.android.uniqlo.nethelper.CatogeryHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

public class SortActivity extends UniqloBaseActivity implements View.OnClickListener {

	private TextView submitBtn;
	GridView gridView1;
	GridView gridView2;
	CheckBox check1;
	CheckBox check2;

	private RelativeLayout leftBack;

	GridView gridView3;

	GridView gridView4;

	GridView gridView5;
	/**
	 * Runs on a 0 to 1200 scale in steps of 200, with each step standing for one price value:
	 * 0→"0", 200→"50", 400→"100", 600→"200", 800→"500", 1000→"1000", 1200→"不限".
	 */
	RangeSeekBar<Integer> seekBar;
	TextView priceLimit;
	String priceMin;
	String priceMax;

	RelativeLayout rangBarLin;

	/**
	 * The cid of the deepest category picked so far. It is empty when no category is picked, and
	 * it is sent back as classIds.
	 */
	private String selectId = "";

	/**
	 * Indexes into category.getCategoryData() and its sub-array. The value -1 means nothing is
	 * picked, and the level-2 and level-3 click handlers return early on -1.
	 */
	private int fristPosition = -1;
	private int secendPosition = -1;

	String id = "";
	String priceLimite = "";

	String cid = "";

	private String topicIds;
	private String classifyId;
	private String keyword;
	Category category;

	private OtherSortSubClassifyAdapter sizeAdapter;

	private OtherSortSubClassifyAdapter colorAdapter;

	private SubCategory sizeSubCategory;

	private SubCategory colorSubCategory;

	/**
	 * Set to 0 or 1 by the gridView4 click handler and read by the gridView5 handler to decide
	 * which list, sizeSubCategory or colorSubCategory, a toggle applies to.
	 */
	private int selcetType = 0;
	LinearLayout layout1, layout2, layout3;

	@Override
	public void onClick(View v) {
		StringBuffer classIds = new StringBuffer();
		StringBuffer attrObject = new StringBuffer();

		switch (v.getId()) {
		case R.id.submitBtn:
			Intent intent = new Intent(SortActivity.this,
					ProductListActivity.class);
			// selectId is empty when no category was picked, so the caller gets "" rather than
			// null.
			intent.putExtra("classIds", selectId);
			intent.putExtra("priceLimit", priceLimit.getText().toString().trim());
			intent.putExtra("sizeFilter", selectedNames(sizeSubCategory));
			intent.putExtra("colorFilter", selectedNames(colorSubCategory));
			intent.putExtra("sizeSubCategory", sizeSubCategory);
			intent.putExtra("colorSubCategory", colorSubCategory);
			// The caller must check for this same result code to read the extras.
			// priceLimit holds either "不限" or "min-max", for example "50-500"; sizeFilter and
			// colorFilter hold the picked names, comma separated.
			setResult(147896321, intent);
			finish();
			break;

		default:
			break;
		}

	}

	/** The names of the picked items of a size or colour list, comma separated. */
	private static String selectedNames(SubCategory list) {
		StringBuilder names = new StringBuilder();
		// A null list yields "". For example, items S (picked), M and L (picked) give "S,L",
		// because the separator is added only once something is already in the builder.
		if (list != null) {
			for (SubCategory item : list.getSubCategory()) {
				if (item.getSelecteState()) {
					names.append(names.length() > 0 ? "," : "").append(item.getName());
				}
			}
		}
		return names.toString();
	}

	@Override
	protected void process(Bundle arg0) {
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");

			cid = getIntent().getStringExtra("cid");

			// Concatenating with "" turns an absent extra into the text "null", so these three
			// fields are never null when they are passed to the request helper.
			topicIds = getIntent().getStringExtra("topicIds") + "";

			classifyId = getIntent().getStringExtra("classifyId") + "";

			keyword = getIntent().getStringExtra("keyword") + "";
			priceLimite = getIntent().getStringExtra("priceLimite");

			fristPosition = getIntent().getIntExtra("fristPosition", -1);
			secendPosition = getIntent().getIntExtra("secendPosition", -1);

			// These lists may carry selection flags from an earlier visit. initOtherCategoryDate
			// builds fresh lists only for ones that are still null here.
			sizeSubCategory = (SubCategory) getIntent().getSerializableExtra(
					"sizeSubCategory");
			colorSubCategory = (SubCategory) getIntent().getSerializableExtra(
					"colorSubCategory");
			// Uses seekBar and priceLimit, so initPageView must already have run. An empty or
			// absent price string leaves the bar at its defaults and the label untouched.
			if (priceLimite != null && !"".equals(priceLimite)) {
				// For example, "50-500" splits into "50" and "500", which sets the min thumb to
				// 200 and the max thumb to 800 and leaves the label as "50-500".
				String[] priceLimites = priceLimite.split("\\-");
				if (priceLimites.length > 0) {
					String temp = priceLimites[0];
					if ("0".equals(temp)) {
						seekBar.setSelectedMinValue(0);
						priceMin = "0";

					} else if ("50".equals(temp)) {
						seekBar.setSelectedMinValue(200);
						priceMin = "50";

					} else if ("100".equals(temp)) {
						seekBar.setSelectedMinValue(400);
						priceMin = "100";

					} else if ("200".equals(temp)) {
						seekBar.setSelectedMinValue(600);
						priceMin = "200";

					} else if ("500".equals(temp)) {
						seekBar.setSelectedMinValue(800);
						priceMin = "500";

					} else if ("1000".equals(temp)) {
						seekBar.setSelectedMinValue(1000);
						priceMin = "1000";
					} else if ("不限".equals(temp)) {
						seekBar.setSelectedMinValue(1200);
						priceMin = "不限";
					}
				}
				if (priceLimites.length > 1) {
					String temp = priceLimites[1];
					// The upper bound "10000000" is shown as the open-ended top step 1200. So
					// "0-10000000" ends with priceMin "0" and priceMax "不限", and the label becomes
					// "不限".
					if (temp.equals("10000000")) {
						temp="不限";
					}
					if ("0".equals(temp)) {
						seekBar.setSelectedMaxValue(0);
						priceMax = "0";

					} else if ("50".equals(temp)) {
						seekBar.setSelectedMaxValue(200);
						priceMax = "50";

					} else if ("100".equals(temp)) {
						seekBar.setSelectedMaxValue(400);
						priceMax = "100";

					} else if ("200".equals(temp)) {
						seekBar.setSelectedMaxValue(600);
						priceMax = "200";

					} else if ("500".equals(temp)) {
						seekBar.setSelectedMaxValue(800);
						priceMax = "500";

					} else if ("1000".equals(temp)) {
						seekBar.setSelectedMaxValue(1000);
						priceMax = "1000";
					} else if ("不限".equals(temp)) {
						seekBar.setSelectedMaxValue(1200);
						priceMax = "不限";
					}
				}
				// Three combinations count as no price filter and show the single label: both ends
				// open, 0 to open, and 0 to 0. Every other pair is shown as "min-max".
				if (("不限".equals(priceMax) && "不限".equals(priceMin))
						|| "不限".equals(priceMax) && "0".equals(priceMin)
						|| "0".equals(priceMax) && "0".equals(priceMin)) {
					priceLimit.setText("不限");
				} else {
					priceLimit.setText(priceMin + "-" + priceMax);
				}

			}

			// The request is built only when an intent exists, and it uses classifyId, topicIds
			// and keyword as read above.
			CatogeryHelper catogeryHelper = new CatogeryHelper(
					NetHeaderHelper.getInstance(), this);
			catogeryHelper.setClassifyId(classifyId);
			catogeryHelper.setTopicIds(topicIds);
			catogeryHelper.setKeyword(keyword);
			requestNetData(catogeryHelper);
		}
	}

	@Override
	protected void initPageView() {
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("筛选");
		((TextView) findViewById(R.id.rightBtn))
				.setBackgroundResource(R.anim.ico_close_topbar_selector);
		submitBtn = (TextView) findViewById(R.id.submitBtn);
		check1 = (CheckBox) findViewById(R.id.check1);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		check2 = (CheckBox) findViewById(R.id.check2);
		gridView2 = (GridView) findViewById(R.id.gridView2);
		gridView3 = (GridView) findViewById(R.id.gridView3);
		gridView4 = (GridView) findViewById(R.id.gridView4);
		gridView5 = (GridView) findViewById(R.id.gridView5);
		rangBarLin = (RelativeLayout) findViewById(R.id.rangBar);
		priceLimit = (TextView) findViewById(R.id.priceLimit);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		// The bar has a 0 to 1200 range, and its third argument scales 5 density-independent
		// pixels by the screen density. It is added to rangBarLin by code, because no layout id
		// defines it.
		seekBar = new RangeSeekBar<Integer>(0, 1200,
				5 * mDisplayMetrics.density, this);
		rangBarLin.addView(seekBar);

	}

	@Override
	protected void initPageViewListener() {
		submitBtn.setOnClickListener(SortActivity.this);
		findViewById(R.id.rightBtn).setOnClickListener(SortActivity.this);

		// Values are only handled once a drag completes, in the listener below, so nothing happens
		// here while the thumbs move.
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

			@Override
			public void onRangeSeekBarValuesChanged(
					RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
			}
		});
		// snap the dragged thumbs to the nearest price step when dragging ends
		seekBar.setCompleteListener(new RangeSeekBar.OnRangeSeekBarCompleteListener<Integer>() {

			@Override
			public void OnRangeSeekBarComplete(
					RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				// Each thumb snaps up to the top of its 200-wide bucket. For example, a min thumb
				// released at 350 falls in (200,400], moves to 400 and sets priceMin to "100". A
				// max thumb released at 1100 moves to 1200 and sets priceMax to "不限".
				if (minValue == 0) {
					priceMin = "0";
					seekBar.setSelectedMinValue(0);

				} else if (minValue > 0 && minValue <= 200) {
					seekBar.setSelectedMinValue(200);
					priceMin = "50";

				} else if (minValue > 200 && minValue <= 400) {
					seekBar.setSelectedMinValue(400);
					priceMin = "100";

				} else if (minValue > 400 && minValue <= 600) {
					seekBar.setSelectedMinValue(600);
					priceMin = "200";

				} else if (minValue > 600 && minValue <= 800) {
					seekBar.setSelectedMinValue(800);
					priceMin = "500";

				} else if (minValue > 800 && minValue <= 1000) {
					seekBar.setSelectedMinValue(1000);
					priceMin = "1000";
				} else if (minValue > 1000 && minValue <= 1200) {
					seekBar.setSelectedMinValue(1200);
					priceMin = "不限";
				}
				// The same buckets are applied to the max thumb on its own. Nothing here stops the
				// min step from ending above the max step.
				if (maxValue == 0) {
					priceMax = "0";
					seekBar.setSelectedMaxValue(0);

				} else if (maxValue > 0 && maxValue <= 200) {
					seekBar.setSelectedMaxValue(200);
					priceMax = "50";

				} else if (maxValue > 200 && maxValue <= 400) {
					seekBar.setSelectedMaxValue(400);
					priceMax = "100";

				} else if (maxValue > 400 && maxValue <= 600) {
					seekBar.setSelectedMaxValue(600);
					priceMax = "200";

				} else if (maxValue > 600 && maxValue <= 800) {
					seekBar.setSelectedMaxValue(800);
					priceMax = "500";

				} else if (maxValue > 800 && maxValue <= 1000) {
					seekBar.setSelectedMaxValue(1000);
					priceMax = "1000";
				} else if (maxValue > 1000 && maxValue <= 1200) {
					seekBar.setSelectedMaxValue(1200);
					priceMax = "不限";
				}
				// Uses the same no-filter rule as process, so a restored range and a dragged range
				// give the same label for the same steps.
				if (("不限".equals(priceMax) && "不限".equals(priceMin))
						||"不限".equals(priceMax)&&"0".equals(priceMin)
						||"0".equals(priceMax)&&"0".equals(priceMin)) {
					priceLimit.setText("不限");
				} else {
					priceLimit.setText(priceMin + "-" + priceMax);
				}
			}
		});

		// setOnClickListener replaces the listener set a few lines above, so rightBtn goes home
		// and does not reach onClick.
		findViewById(R.id.rightBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						intentToHome();
					}
				});

		leftBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridView1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						// getChildAt counts visible child views, so index position matches the
						// clicked item only while the first visible item is item 0. The loop
						// resets every visible item to the normal look before the clicked one is
						// highlighted.
						for (int i = 0; i < gridView1.getChildCount(); i++) {
							gridView1
									.getChildAt(i)
									.findViewById(R.id.classfyName)
									.setBackgroundResource(
											R.drawable.shaixuan_btn_xuanze_normal);
							((TextView) gridView1.getChildAt(i).findViewById(
									R.id.classfyName))
									.setTextColor(Color.BLACK);
						}
						gridView1
								.getChildAt(position)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_selected);
						((TextView) gridView1.getChildAt(position)
								.findViewById(R.id.classfyName))
								.setTextColor(Color.RED);
						// Only a top category with sub-items shows gridView2. The new adapter gets
						// cid, which it may use to mark the caller's previous pick.
						if (category.getCategoryData()[position]
								.getSubCategory().length > 0) {
							gridView2.setVisibility(View.VISIBLE);
							gridView2
									.setAdapter(new SortSubClassfyAdapter(
											category.getCategoryData()[position]
													.getSubCategory(),
											SortActivity.this, cid));
							CommonHelper.setGridViewHeightBasedOnChildren(
									gridView2, (int) (5 * mDisplayMetrics.density),
									4);
						} else {
							gridView2.setVisibility(View.GONE);
						}
						// A new top-level pick always hides level 3, because its old contents
						// belonged to another branch.
						gridView3.setVisibility(View.GONE);
						// selectId now points at the top category until a deeper item is clicked.
						selectId = category.getCategoryData()[position].getCid();
						fristPosition = position;
						// Checking check2 makes its listener clear the level-2 highlights.
						// Unchecking check1 does nothing, because that listener only acts on true.
						check2.setChecked(true);
						check1.setChecked(false);

					}
				});

		gridView2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						// Level-2 items are looked up under fristPosition, so a click is ignored
						// while no top-level category is set.
						if (fristPosition == -1) {
							return;
						}
						for (int i = 0; i < gridView2.getChildCount(); i++) {
							gridView2
									.getChildAt(i)
									.findViewById(R.id.classfyName)
									.setBackgroundResource(
											R.drawable.shaixuan_btn_xuanze_normal);
							((TextView) gridView2.getChildAt(i).findViewById(
									R.id.classfyName))
									.setTextColor(Color.BLACK);
						}
						gridView2
								.getChildAt(position)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_selected);
						((TextView) gridView2.getChildAt(position)
								.findViewById(R.id.classfyName))
								.setTextColor(Color.RED);
						// This overwrites the top-level cid, so the result names the deeper
						// category.
						selectId = category.getCategoryData()[fristPosition]
								.getSubCategory()[position].getCid();
						secendPosition = position;
						check2.setChecked(false);
						// The bound check keeps fristPosition inside the array before the level-3
						// list is read. Otherwise gridView3 is hidden.
						if (fristPosition != -1
								&& category.getCategoryData().length > fristPosition) {
							if (category.getCategoryData()[fristPosition]
									.getSubCategory()[position].getSubCategory().length > 0) {
								gridView3.setVisibility(View.VISIBLE);
								gridView3
										.setAdapter(new SortSubClassfyAdapter(
												category.getCategoryData()[fristPosition]
														.getSubCategory()[position]
														.getSubCategory(),
												SortActivity.this, cid));
								CommonHelper.setGridViewHeightBasedOnChildren(
										gridView3, (int) (5 * mDisplayMetrics.density),
										4);
							} else {
								gridView3.setVisibility(View.GONE);
							}
						} else {
							gridView3.setVisibility(View.GONE);
						}
					}
				});

		gridView3
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						// Also depends on secendPosition, which is set by a level-2 click or read
						// from the launching intent.
						if (fristPosition == -1) {
							return;
						}
						for (int i = 0; i < gridView3.getChildCount(); i++) {
							gridView3
									.getChildAt(i)
									.findViewById(R.id.classfyName)
									.setBackgroundResource(
											R.drawable.shaixuan_btn_xuanze_normal);
							((TextView) gridView3.getChildAt(i).findViewById(
									R.id.classfyName))
									.setTextColor(Color.BLACK);
						}
						gridView3
								.getChildAt(position)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_selected);
						((TextView) gridView3.getChildAt(position)
								.findViewById(R.id.classfyName))
								.setTextColor(Color.RED);
						// The three-level lookup needs both stored positions to index the same
						// branch that gridView3 was filled from.
						selectId = category.getCategoryData()[fristPosition]
								.getSubCategory()[secendPosition]
								.getSubCategory()[position].getCid();
					}
				});

		gridView4
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						for (int i = 0; i < gridView4.getChildCount(); i++) {
							((ImageView) gridView4.getChildAt(i).findViewById(
									R.id.checkBtn))
									.setImageResource(R.drawable.button_choose_off);
						}
						((ImageView) gridView4.getChildAt(position)
								.findViewById(R.id.checkBtn))
								.setImageResource(R.drawable.button_choose_on);

						// A missing or empty item list hides gridView5 and returns before the
						// switch, so selcetType keeps its old value.
						if (category.getOtherCategoryData()[position]
								.getSubCategory() == null
								|| category.getOtherCategoryData()[position]
										.getSubCategory().length <= 0) {
							gridView5.setVisibility(View.GONE);
							return;
						}
						// Position 0 is treated as the size list and position 1 as the colour
						// list. Any other position shows nothing new in gridView5.
						switch (position) {
						case 0:
							gridView5.setVisibility(View.VISIBLE);
							// A new adapter is made on each switch, but it wraps the same
							// sizeSubCategory array, so earlier toggles stay visible.
							sizeAdapter = new OtherSortSubClassifyAdapter(
									sizeSubCategory.getSubCategory(),
									SortActivity.this);
							gridView5.setAdapter(sizeAdapter);
							CommonHelper.setGridViewHeightBasedOnChildren(
									gridView5,
									(int) (5 * mDisplayMetrics.density), 4);
							selcetType = position;
							break;
						case 1:
							gridView5.setVisibility(View.VISIBLE);
							colorAdapter = new OtherSortSubClassifyAdapter(
									colorSubCategory.getSubCategory(),
									SortActivity.this);
							gridView5.setAdapter(colorAdapter);
							CommonHelper.setGridViewHeightBasedOnChildren(
									gridView5,
									(int) (5 * mDisplayMetrics.density), 4);
							selcetType = position;
							break;
						}

					}
				});

		gridView5
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {
						// The clicked view is painted selected straight away. notifyDataSetChanged
						// below then rebinds the views from the toggled flag.
						gridView5
								.getChildAt(position)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_selected);
						((TextView) gridView5.getChildAt(position)
								.findViewById(R.id.classfyName))
								.setTextColor(Color.RED);

						// The toggle changes the flag inside the shared SubCategory array. That
						// array is what selectedNames reads and what is put in the result intent.
						switch (selcetType) {
						case 0:
							if (sizeSubCategory.getSubCategory()[position]
									.getSelecteState()) {
								sizeSubCategory.getSubCategory()[position]
										.setSelecteState(false);
							} else {
								sizeSubCategory.getSubCategory()[position]
										.setSelecteState(true);
							}
							sizeAdapter.notifyDataSetChanged();
							break;
						case 1:
							if (colorSubCategory.getSubCategory()[position]
									.getSelecteState()) {
								colorSubCategory.getSubCategory()[position]
										.setSelecteState(false);
							} else {
								colorSubCategory.getSubCategory()[position]
										.setSelecteState(true);
							}
							colorAdapter.notifyDataSetChanged();
							break;

						}
					}
				});

		check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking check1 clears level-1 and level-2 highlights and forgets the top-level
				// pick. selectId is cleared as well.
				if (isChecked) {
					for (int i = 0; i < gridView2.getChildCount(); i++) {
						gridView2
								.getChildAt(i)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_normal);
						((TextView) gridView2.getChildAt(i).findViewById(
								R.id.classfyName)).setTextColor(Color.BLACK);
					}
					for (int i = 0; i < gridView1.getChildCount(); i++) {
						gridView1
								.getChildAt(i)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_normal);
						((TextView) gridView1.getChildAt(i).findViewById(
								R.id.classfyName)).setTextColor(Color.BLACK);
					}
					// Clearing fristPosition makes later level-2 and level-3 clicks no-ops until a
					// top category is picked again.
					fristPosition = -1;
					selectId = "";
				}

			}
		});
		check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only clears level-2 highlights. selectId and the stored positions are kept.
				if (isChecked) {
					for (int i = 0; i < gridView2.getChildCount(); i++) {
						gridView2
								.getChildAt(i)
								.findViewById(R.id.classfyName)
								.setBackgroundResource(
										R.drawable.shaixuan_btn_xuanze_normal);
						((TextView) gridView2.getChildAt(i).findViewById(
								R.id.classfyName)).setTextColor(Color.BLACK);
					}
				}

			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_sort;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void categorySuccess(Category category) {
		// Stored for the click handlers, which index into it without a null check, so grid clicks
		// must come after this call.
		this.category = category;
		if (category.getCategoryData() != null
				&& category.getCategoryData().length > 0) {
			layout3.setVisibility(View.GONE);
			// fristPosition from the intent is handed to the adapter, which lets a restored
			// top-level pick be drawn as selected.
			gridView1.setAdapter(new SortClassfyAdapter(category
					.getCategoryData(), this, fristPosition));
			CommonHelper.setGridViewHeightBasedOnChildren(gridView1,
					(int) (5 * mDisplayMetrics.density), 4);
			// The restore works like this: if the restored top category has sub-items, gridView2
			// is filled and check2 is checked. It is unchecked again only if one sub-item's cid
			// equals the caller's cid, and that cid then becomes selectId.
			if (fristPosition != -1) {//有主分类
				check1.setChecked(false);
				if (category.getCategoryData()[fristPosition]
						.getSubCategory() != null
						&& category.getCategoryData()[fristPosition]
								.getSubCategory().length > 0) {
					gridView2
							.setAdapter(new SortSubClassfyAdapter(
									category.getCategoryData()[fristPosition]
											.getSubCategory(),
									SortActivity.this, cid));
					CommonHelper.setGridViewHeightBasedOnChildren(gridView2,
							(int) (5 * mDisplayMetrics.density), 4);
					
					check2.setChecked(true);
					for (int i = 0; i < category.getCategoryData()[fristPosition]
							.getSubCategory().length; i++) {
						// cid is compared on the left, so it must be non-null here. It comes from
						// the intent extra of the same name.
						if(cid.equals(category.getCategoryData()[fristPosition]
								.getSubCategory()[i].getCid())){
							check2.setChecked(false);
							selectId=	category.getCategoryData()[fristPosition]
									.getSubCategory()[i].getCid();
						}	
					}
				}

			} else {
				// With no restored pick, checking check1 runs its listener, which clears
				// highlights, fristPosition and selectId. This happens only if check1 was not
				// already checked, because the listener fires only on a change.
				check1.setChecked(true);
			}

		} else {
			// An empty category tree hides both category sections. The size and colour filters
			// below are still set up.
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
		}
		if (category.getOtherCategoryData() != null
				&& category.getOtherCategoryData().length > 0) {
			initOtherCategoryDate(category.getOtherCategoryData());
		}

	}

	/**
	 * Entry 0 of the array supplies the size items and entry 1 the colour items. The grid starts
	 * on the size list, which matches the starting selcetType of 0.
	 */
	private void initOtherCategoryDate(CategoryData[] otherCategoryDate) {
		if (otherCategoryDate != null && otherCategoryDate.length > 0) {
			gridView4.setAdapter(new OtherSortClassifyAdapter(
					otherCategoryDate, this, otherCategoryDate[0].getName()));
			gridView4.setVisibility(View.VISIBLE);
			CommonHelper.setGridViewHeightBasedOnChildren(gridView4,
					(int) (5 * mDisplayMetrics.density), 4);
			if (otherCategoryDate[0] != null
					&& otherCategoryDate[0].getSubCategory() != null
					&& otherCategoryDate[0].getSubCategory().length > 0) {
				// Nothing at all is built unless entry 0 has items. A colour list already passed
				// in through the intent is kept, so its selection flags carry over.
				if (colorSubCategory == null && otherCategoryDate.length > 1) {
					colorSubCategory = new SubCategory();
					colorSubCategory
							.setSubCategory(otherCategoryDate[1].getSubCategory());
				}
				if (sizeSubCategory == null) {
					sizeSubCategory = new SubCategory();
					sizeSubCategory
							.setSubCategory(otherCategoryDate[0].getSubCategory());
				}

				// The adapter wraps the same array that the gridView5 toggles change and that
				// onClick reads back.
				sizeAdapter = new OtherSortSubClassifyAdapter(
						sizeSubCategory.getSubCategory(), this);
				gridView5.setAdapter(sizeAdapter);
				gridView5.setVisibility(View.VISIBLE);
				CommonHelper.setGridViewHeightBasedOnChildren(gridView5,
						(int) (5 * mDisplayMetrics.density), 4);
			}
		}

	}
}
