/*
 * Lets the user search products by keyword, either typed (Enter key or search button) or picked
 * from a history list shown newest first. Each search stores the keyword in nextId, builds a
 * SearchPrdHelper named with it, and passes that helper to the inherited requestNetData.
 * searchSuccess takes the returned PrdList, saves the keyword to history through PrdResolver and
 * opens ProductListActivity with the products. History is reloaded from PrdResolver in onStart
 * into hisArray, then reversed into list, which backs both the adapter and the item-click lookup.
 * onStart relies on prdResolver and the views already being assigned by initPageView.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lotuseed.android.Lotuseed;
import com.tendcloud.tenddata.TCAgent;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.SrearchPrdAdapter;
import com.britenix.android.uniqlo.bean.ContentPrd;
import com.britenix.android.uniqlo.bean.Keywords;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.bean.Product;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.db.PrdResolver;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.SearchPrdHelper;
import com.britenix.android.uniqlo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品类
 */
public class SearchProActivity extends UniqloBaseActivity implements View.OnClickListener {

	private TextView clearBtn;
	/**
	 * History as shown on screen, newest first. The adapter holds this same instance, so it is
	 * cleared and refilled rather than replaced, and a list view position indexes it directly.
	 */
	private List<Keywords> list = new ArrayList<Keywords>();
	/**
	 * History in the order PrdResolver returns it; showListView reverses it into list.
	 */
	private List<Keywords> hisArray = new ArrayList<Keywords>();
	private TextView closeBtn;
	/**
	 * Keyword of the latest search. searchSuccess and insertHotSearchProduct read it later, so it
	 * is set before each requestNetData call.
	 */
	private String nextId;
	private MyListView historyListView;
	private PrdResolver prdResolver;
	private SrearchPrdAdapter srearchPrdAdapter;
	private EditText search_edit;
	private ContentPrd contentPrd = new ContentPrd();
	private TextView typeName;
	private TextView cancel_text;
	private SearchPrdHelper searchPrdHelper;
	/**
	 * Checked only on the Enter-key path; searchSuccess sets it back to true.
	 */
	private boolean isRequest = true;

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared and refilled on every start, so coming back from the results screen shows a
		// keyword that searchSuccess has just saved.
		hisArray.clear();
		hisArray.addAll(prdResolver.getHistoryList());
		showListView(hisArray);
	}

	@Override
	protected void initPageView() {
		clearBtn = (TextView) findViewById(R.id.clearBtn);
		cancel_text = (TextView) findViewById(R.id.cancel_text);
		search_edit = (EditText) findViewById(R.id.search_edit);
		closeBtn = (TextView) findViewById(R.id.closeBtn);
		historyListView = (MyListView) findViewById(R.id.historyListView);
		typeName = (TextView) findViewById(R.id.typeChoose);
		prdResolver = PrdResolver.getInstance(SearchProActivity.this);
	}

	@Override
	protected void initPageViewListener() {
		clearBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		cancel_text.setOnClickListener(this);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position maps straight into list, which is in the same newest-first order the
				// adapter shows.
				nextId = list.get(position).getKeyword();

				// Analytics failures are swallowed so they cannot stop the search.
				try {
					Lotuseed.onEvent("10027", "商品搜索_" + nextId);
				} catch (Exception e) {

				}
				searchPrdHelper = new SearchPrdHelper(NetHeaderHelper.getInstance(), SearchProActivity.this);
				searchPrdHelper.setName(nextId);
				// Unlike the typed-search paths, this path opens no loading dialog before the
				// request.
				requestNetData(searchPrdHelper);
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is shown only while the field holds at least one character.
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

		findViewById(R.id.search_edit).setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					// Acting only on ACTION_DOWN makes one Enter press (down plus up) start one
					// search. Returning false below leaves the key event to default handling.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(
									v.getApplicationWindowToken(), 0);
						}
						// Only an exactly empty field is skipped; text of spaces still starts a
						// search.
						if (!"".equals(search_edit.getText().toString()) && isRequest) {
							nextId = search_edit.getText().toString();

							try {
								if (nextId != null) {

									TCAgent.onEvent(SearchProActivity.this,
											"10007", "商品搜索_" + nextId, null);
									Lotuseed.onEvent("10027", "商品搜索_" + nextId);
								}

							} catch (Exception e) {

							}
							searchPrdHelper = new SearchPrdHelper(NetHeaderHelper.getInstance(), SearchProActivity.this);
							searchPrdHelper.setName(nextId);
							DialogTools.getInstance().searchLoadingDialog(SearchProActivity.this);
							requestNetData(searchPrdHelper);
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * 插入数据
	 */
	public void insertHotSearchProduct() {
		// Saves the current nextId to history, the same call searchSuccess makes.
		prdResolver.insert(nextId);
	}

	/**
	 * 关键字搜索成功
	 */
	public void searchSuccess(PrdList prdList) {
		// The dialog is dismissed and isRequest reset before the result is checked, so this
		// happens for empty results too.
		DialogTools.getInstance().dismissLoadingdialog();
		isRequest = true;
		// prdList must be non-null, as getTotalCount is called before any null check. A null or
		// "0" total shows an alert and leaves the keyword out of history.
		if (prdList.getTotalCount() == null || "0".equals(prdList.getTotalCount())) {
			DialogTools.getInstance().showOneButtonAlertDialog("没有找到相关信息内容，建议查看热门搜索内容。", this, false, false);
		} else {
			// Only searches that report a non-zero total are saved to history.
			prdResolver.insert(nextId);
			// With a non-zero total but an empty product array, the keyword is saved yet no screen
			// opens.
			if (prdList != null && prdList.getProduct().length > 0) {
				// This local list shadows the history field, which stays untouched.
				List<Product> list = new ArrayList<Product>();
				for (int i = 0; i < prdList.getProduct().length; i++) {
					list.add(prdList.getProduct()[i]);
				}
				// One contentPrd instance is reused; each successful search replaces its product
				// list before it is sent.
				contentPrd.setList(list);
				Intent intent = new Intent(SearchProActivity.this,
						ProductListActivity.class);
				AppConstant.SELECTCLASSFYPOSITION = -1;
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("id", nextId);
				// Keyword results use type 1 with the keyword under "id" and "productName";
				// SecProductActivity sends type 0 with a category id under "content".
				intent.putExtra("type", 1);
				intent.putExtra("isShowLeftMenu", false);
				intent.putExtra("list", contentPrd);
				intent.putExtra("productName", nextId);
				intent.putExtra("pageCount", prdList.getPageCount());
				startActivity(intent);
			}
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_searchpro;
	}

	/**
	 * 显示搜索历史记录（最新的在前）
	 * 
	 * @param sList
	 */
	private void showListView(List<Keywords> sList) {
		// Rebuilds list in reverse: sList [a, b, c] becomes [c, b, a].
		list.clear();

		for (int i = sList.size() - 1; i >= 0; i--) {
			list.add(sList.get(i));
		}
		// An empty history shows the prompt and hides the clear button and the list.
		if (list.size() < 1) {
			findViewById(R.id.promptMsg).setVisibility(View.VISIBLE);
			clearBtn.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.promptMsg).setVisibility(View.GONE);
			clearBtn.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
		}

		// The adapter is built once over list; later calls only notify it, which works because
		// list keeps its identity.
		if (srearchPrdAdapter == null) {
			srearchPrdAdapter = new SrearchPrdAdapter(SearchProActivity.this,
					list);
			historyListView.setAdapter(srearchPrdAdapter);
		} else {
			historyListView.setAdapter(srearchPrdAdapter);
			srearchPrdAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) v
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.clearBtn:// 清除历史记录
			// Wipes stored history, then empties hisArray so showListView switches to the empty
			// state.
			prdResolver.clearHistoryList();
			hisArray.clear();
			showListView(hisArray);
			break;
		case R.id.closeBtn:// 清空输入框
			search_edit.setText("");
			break;
		case R.id.cancel_text:
			intentToHome();
			break;
		// Same as the Enter-key search, except that isRequest is not checked here.
		case R.id.searchBtn:// 搜索业务
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
			if (!"".equals(search_edit.getText().toString())) {
				nextId = search_edit.getText().toString();

				try {
					if (nextId != null) {

						TCAgent.onEvent(SearchProActivity.this, "10007", "商品搜索_"
								+ nextId, null);

						Lotuseed.onEvent("10027", "商品搜索_" + nextId);

					}

				} catch (Exception e) {

				}
				searchPrdHelper = new SearchPrdHelper(NetHeaderHelper.getInstance(), SearchProActivity.this);
				searchPrdHelper.setName(nextId);
				DialogTools.getInstance().searchLoadingDialog(SearchProActivity.this);
				requestNetData(searchPrdHelper);
			}

			break;
		default:
			break;
		}
	}
}
