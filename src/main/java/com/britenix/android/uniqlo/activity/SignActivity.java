/*
 * Shows a nine-cell daily sign-in grid, where each consecutive sign-in fills the next cell and
 * some cells hold a gift box, plus a sliding drawer listing past prizes. initSignData loads gift
 * icons through showGift, then sign() marks finished cells and arms the next one through doneSign
 * and signAnim. Tapping the armed cell either posts a plain sign-in (requestSign, answered in
 * hasLottery or signFailed) or asks for a gift (LotteryByGiftNetHelper, answered in receiveGift).
 * The shared fields length and isSign carry progress between these steps. signLists is read by
 * 0-based cell index.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.RecordAdapter;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.bean.GiftList;
import com.britenix.android.uniqlo.bean.LotteryByGift;
import com.britenix.android.uniqlo.bean.Record;
import com.britenix.android.uniqlo.bean.RecordList;
import com.britenix.android.uniqlo.bean.Sign;
import com.britenix.android.uniqlo.bean.SignList;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;
import com.britenix.android.uniqlo.nethelper.GetSignNetHelper;
import com.britenix.android.uniqlo.nethelper.LotteryByGiftNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.RecordNetHelper;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.britenix.android.uniqlo.view.MyListView;
import com.britenix.android.uniqlo.view.WrapSlidingDrawer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *签到摇摇乐
 */
public class SignActivity extends UniqloBaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Count of finished consecutive sign-ins, and so the index of the next cell that sign() arms.
	 * A tap increments it, signFailed decrements it, and lastSign resets it to 0.
	 */
	private int length;
	private WrapSlidingDrawer slidingdrawer;
	private ImageView sign_arrow, sign_top1, sign_top2, sign_top3, sign_center1,
			sign_center2, sign_center3, sign_bottom1, sign_bottom2, sign_bottom3, sign_top1_point,
			sign_top2_point, sign_top3_point, sign_center1_point,
			sign_center2_point, sign_center3_point, sign_bottom1_point,
			sign_bottom2_point, sign_bottom3_point;
	/**
	 * Each holds only the frame animation started most recently. Starting another cell's animation
	 * replaces the reference without stopping the earlier one.
	 */
	private AnimationDrawable animationDrawable ,refreshAnim;
	/**
	 * True while the drawer is open. Only the two drawer listeners write it.
	 */
	private boolean flag = false;
	private MyListView listview;
	private TextView noneList;
	private RecordAdapter listAdapter;
	/**
	 * Backing list handed to RecordAdapter. It is cleared and refilled in place, so the adapter
	 * keeps the same list object.
	 */
	private ArrayList<Record> records = new ArrayList<Record>();
	/**
	 * One entry per finished sign-in, in order. doneSign reads it by 0-based position to decide
	 * whether that cell carries a lottery chance.
	 */
	private ArrayList<SignList> signLists = new ArrayList<SignList>();
	private ArrayList<GiftList> giftLists = new ArrayList<GiftList>();
	/**
	 * True once today is signed, either because the server's isSign is "0" or because of a local
	 * tap. Every cell tap handler checks it, so only one tap per day goes through.
	 */
	private boolean isSign = false;
	/**
	 * Set when eight sign-ins are done and the ninth cell is armed. receiveGift uses it to offer
	 * the refresh dialog after the final gift.
	 */
	private boolean islast = false;
	private CustomDialog msimpleDialog;
	private TextView leftBtn;
	private RelativeLayout leftBack;
	private TextView title,handle_tip;
	/**
	 * These four hold the last value from a tap or a response, and the listeners read them later:
	 * giftId for the gift request, lotteryId for the address page, giftUrl for the web page,
	 * signId for the lottery page.
	 */
	private String giftId = "";
	private String lotteryId = "";
	private String giftUrl = "";
	private String signId = "";
	private Button explain_btn;

	
	@Override
	protected void process(Bundle paramBundle) {
		// Only switches on the base application's debug flag; no page state is set up here.
		AbsInitApplication.isDebug = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests are sent on every resume, so coming back from the address or web pages
		// reloads the grid and the record list.
		requestNetData(new GetSignNetHelper(NetHeaderHelper.getInstance(),
				SignActivity.this));
		requestNetData(new RecordNetHelper(NetHeaderHelper.getInstance(),
				SignActivity.this));
	}

	@Override
	protected void initPageView() {
		// Binds the nine cells (three rows of three) and a point marker for each. The order
		// top1..bottom3 is the numbering that showGift (1-9) and sign() (0-8) use.
		slidingdrawer = (WrapSlidingDrawer) findViewById(R.id.slidingdrawer);
		listview = (MyListView) findViewById(R.id.listview);
		sign_arrow = (ImageView) findViewById(R.id.sign_arrow);
		sign_top1 = (ImageView) findViewById(R.id.sign_top1);
		sign_top2 = (ImageView) findViewById(R.id.sign_top2);
		sign_top3 = (ImageView) findViewById(R.id.sign_top3);

		sign_center1 = (ImageView) findViewById(R.id.sign_center1);
		sign_center2 = (ImageView) findViewById(R.id.sign_center2);
		sign_center3 = (ImageView) findViewById(R.id.sign_center3);

		sign_bottom1 = (ImageView) findViewById(R.id.sign_bottom1);
		sign_bottom2 = (ImageView) findViewById(R.id.sign_bottom2);
		sign_bottom3 = (ImageView) findViewById(R.id.sign_bottom3);

		sign_top1_point = (ImageView) findViewById(R.id.sign_top1_point);
		sign_top2_point = (ImageView) findViewById(R.id.sign_top2_point);
		sign_top3_point = (ImageView) findViewById(R.id.sign_top3_point);

		sign_center1_point = (ImageView) findViewById(R.id.sign_center1_point);
		sign_center2_point = (ImageView) findViewById(R.id.sign_center2_point);
		sign_center3_point = (ImageView) findViewById(R.id.sign_center3_point);

		sign_bottom1_point = (ImageView) findViewById(R.id.sign_bottom1_point);
		sign_bottom2_point = (ImageView) findViewById(R.id.sign_bottom2_point);
		sign_bottom3_point = (ImageView) findViewById(R.id.sign_bottom3_point);

		noneList = (TextView) findViewById(R.id.noneList);

		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.sign_title));
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

		handle_tip=(TextView) findViewById(R.id.handle_tip);
		explain_btn=(Button)findViewById(R.id.explain_btn);
	}

	@Override
	protected void initPageViewListener() {

		/*
		 * 定义抽屉打开时所需要处理的事件
		 */
		slidingdrawer
				.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					public void onDrawerOpened() {
						flag = true;

						sign_arrow.setBackgroundResource(R.drawable.arrow_up);
						handle_tip.setText("收起");
						listview.setVisibility(View.VISIBLE);
					}
				});
		slidingdrawer
				.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
					public void onDrawerClosed() {
						flag = false;

						sign_arrow.setBackgroundResource(R.drawable.arrow_down);
						handle_tip.setText("中 奖 历 史 记 录 查 询");
						listview.setVisibility(View.GONE);
					}
				});

		leftBack.setOnClickListener(this);
		
		// Routes a record tap. State "2" only shows an expiry notice. Otherwise giftType "0" opens
		// the address page, and any other type opens the gift's web page.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				if ("2".equals(records.get(position).getState())) {
					msimpleDialog = new CustomDialog(SignActivity.this,
							R.layout.layout_confirm_dialog, R.style.dialog, false);
					msimpleDialog.setMessage("由于您7天内未编辑邮寄地址，奖品已无效！");
					msimpleDialog.setConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							msimpleDialog.dismiss();
						}
					});
					msimpleDialog.show();
				} else {
					if ("0".equals(records.get(position).getGiftType())) {
						// When hasAddress is "0" the record's name, address and phone go along
						// with lotteryId; otherwise only lotteryId is passed.
						if ("0".equals(records.get(position).getHasAddress())) {
							Intent intent = new Intent();
							intent.setClass(SignActivity.this,
									LotteryAddressActivity.class);
							intent.putExtra("name", records.get(position)
									.getName());
							intent.putExtra("address", records.get(position)
									.getAddress());
							intent.putExtra("telphone", records.get(position)
									.getTelphone());
							intent.putExtra("lotteryId", records.get(position)
									.getId());
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						} else {
							Intent intent = new Intent();
							intent.setClass(SignActivity.this,
									LotteryAddressActivity.class);
							intent.putExtra("lotteryId", records.get(position)
									.getId());
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent();
						intent.setClass(SignActivity.this,
								WebViewActivity.class);
						intent.putExtra("url", records.get(position)
								.getGiftUrl());
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				}
			}
		
		});

		explain_btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_sign;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * 获取中奖纪录
	 * 
	 * @param recordList
	 */
	public void initRecordData(RecordList recordList) {
		// Clearing first and notifying the adapter means stale rows never show. If getList() is
		// null the list stays empty and noneList keeps its previous visibility.
		records.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		if (recordList.getList() != null) {
			for (int i = 0; i < recordList.getList().length; i++) {
				records.add(recordList.getList()[i]);
			}
			if (records.size() > 0) {
				noneList.setVisibility(View.GONE);
			} else {
				noneList.setVisibility(View.VISIBLE);
			}
			// The first call creates the adapter; later calls hand the same records list back and
			// refresh.
			if (listAdapter == null) {
				listAdapter = new RecordAdapter(SignActivity.this, records);
				listview.setAdapter(listAdapter);
			} else {
				listAdapter.setList(records);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	public void initSignData(Sign sign) {
		// isSign is true only for the string "0". Any other value, including null, leaves today
		// open for a tap.
		if ("0".equals(sign.getIsSign())) {
			isSign = true;
		} else {
			isSign = false;
		}
		signLists.clear();
		giftLists.clear();
		// Gift cells are set before sign() runs. signAnim compares a cell's Integer tag with its
		// 1-based position to choose the gift or plain animation, so the tags must already be in
		// place.
		if (sign.getGiftList() != null && sign.getGiftList().length > 0) {
			for (int i = 0; i < sign.getGiftList().length; i++) {
				giftLists.add(sign.getGiftList()[i]);
				showGift(sign.getGiftList()[i].position,
						sign.getGiftList()[i].giftId, sign.getGiftList()[i]
								.getIcon());
			}
		}
		if (sign.getSignList() != null) {
			for (int i = 0; i < sign.getSignList().length; i++) {
				signLists.add(sign.getSignList()[i]);
			}
			// The sign list's length is the count of finished sign-ins. For example, three entries
			// make sign(3) mark the top row done and arm center1 as position 4.
			length = sign.getSignList().length;
			sign(sign.getSignList().length);
		}
	}

	/**
	 * Takes 1-based positions 1 to 9; any other value does nothing. hasLottery passes length after
	 * the tap's increment, so the fourth sign-in gives 4 and shows center1's marker.
	 */
	public void lotteryPoint(int position) {
		switch (position) {
		case 1:
			sign_top1_point.setVisibility(View.VISIBLE);
			break;
		case 2:
			sign_top2_point.setVisibility(View.VISIBLE);
			break;
		case 3:
			sign_top3_point.setVisibility(View.VISIBLE);
			break;
		case 4:
			sign_center1_point.setVisibility(View.VISIBLE);
			break;
		case 5:
			sign_center2_point.setVisibility(View.VISIBLE);
			break;
		case 6:
			sign_center3_point.setVisibility(View.VISIBLE);
			break;

		case 7:
			sign_bottom1_point.setVisibility(View.VISIBLE);
			break;
		case 8:
			sign_bottom2_point.setVisibility(View.VISIBLE);
			break;
		case 9:
			sign_bottom3_point.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Uses doneSign's 0-based index (0 to 7) to hide the marker of a finished cell that carries no
	 * lottery chance.
	 */
	public void gonePoint(int position) {
		switch (position) {
		case 0:
			sign_top1_point.setVisibility(View.GONE);
			break;
		case 1:
			sign_top2_point.setVisibility(View.GONE);
			break;
		case 2:
			sign_top3_point.setVisibility(View.GONE);
			break;
		case 3:
			sign_center1_point.setVisibility(View.GONE);
			break;
		case 4:
			sign_center2_point.setVisibility(View.GONE);
			break;
		case 5:
			sign_center3_point.setVisibility(View.GONE);
			break;

		case 6:
			sign_bottom1_point.setVisibility(View.GONE);
			break;
		case 7:
			sign_bottom2_point.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Messages 0 to 8 show markers in the same 0-based order doneSign uses. Each marker appears
	 * when its message is processed, after doneSign has returned. Returning false lets the
	 * Handler's own handleMessage also run.
	 */
	Handler hander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				sign_top1_point.setVisibility(View.VISIBLE);
				break;
			case 1:
				sign_top2_point.setVisibility(View.VISIBLE);
				break;
			case 2:
				sign_top3_point.setVisibility(View.VISIBLE);
				break;
			case 3:
				sign_center1_point.setVisibility(View.VISIBLE);
				break;
			case 4:
				sign_center2_point.setVisibility(View.VISIBLE);
				break;
			case 5:
				sign_center3_point.setVisibility(View.VISIBLE);
				break;
			case 6:
				sign_bottom1_point.setVisibility(View.VISIBLE);
				break;
			case 7:
				sign_bottom2_point.setVisibility(View.VISIBLE);
				break;
			case 8:
				sign_bottom3_point.setVisibility(View.VISIBLE);
				break;
			}
			return false;
		}
	});

	public void receiveGift(LotteryByGift gift) {
		// Result "0" is success: it stores lotteryId and reloads the sign state so the grid
		// reflects the new gift.
		if ("0".equals(gift.getResult())) {
			lotteryId = gift.getLotteryId();
			requestNetData(new GetSignNetHelper(NetHeaderHelper.getInstance(),
					SignActivity.this));
			// LotteryType "0" gifts go to the address page through addressListener; others go to a
			// web page through urlListener, using the stored giftUrl.
			if ("0".equals(gift.getLotteryType())) {
				DialogTools.getInstance().showSignButtonAlertDialog(
						"恭喜你获得一份" + gift.getGiftName() + "\n        是否现在去兑换",
						SignActivity.this, addressListener,new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// After the final cell, declining offers a reset. Confirming plays
								// the refresh animation on all nine cells, while the other button
								// plays it on top1 only.
								if(islast){
									DialogTools.getInstance().showDoneSignAlertDialog("您已经完成本次所有签到活动是否放弃已累计的摇摇乐机会并刷新", SignActivity.this, new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {

											refreshU(sign_top1);
											refreshU(sign_top2);
											refreshU(sign_top3);
											refreshU(sign_center1);
											refreshU(sign_center2);
											refreshU(sign_center3);
											refreshU(sign_bottom1);
											refreshU(sign_bottom2);
											refreshU(sign_bottom3);
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											refreshU(sign_top1);
										}
									});
								}else{
									DialogTools.getInstance().dissmissDialog();
									DialogTools.getInstance().dismissLoadingdialog();
								}
							}
						});
			} else {
				giftUrl = gift.getUrl();
				DialogTools.getInstance().showSignButtonAlertDialog(
						"恭喜你获得一份" + gift.getGiftName() + "\n        是否现在去兑换",
						SignActivity.this, urlListener,new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								DialogTools.getInstance().dissmissDialog();
							}
						});
			}
		} else {
			// On failure top1 plays the refresh animation and the server's message is shown.
			refreshU(sign_top1);
			DialogTools.getInstance().showOneButtonAlertDialog(gift.getMessage(),
					SignActivity.this, false, false);
		}
	}

	/*
	 * 连续签到效果
	 */
	public void sign(int length) {
		// For n from 0 to 8, cells 0..n-1 are marked done with their 0-based index and cell n is
		// armed with 1-based pos n+1. For example, length 2 marks top1 and top2 done and arms top3
		// as pos 3. Any other value, such as 9 or a negative, changes nothing.
		switch (length) {
		case 0:
			signAnim(sign_top1, 1);
			break;
		case 1:
			doneSign(sign_top1, 0);
			signAnim(sign_top2, 2);
			break;
		case 2:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			signAnim(sign_top3, 3);
			break;
		case 3:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			signAnim(sign_center1, 4);
			break;
		case 4:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			doneSign(sign_center1, 3);
			signAnim(sign_center2, 5);
			break;
		case 5:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			doneSign(sign_center1, 3);
			doneSign(sign_center2, 4);
			signAnim(sign_center3, 6);
			break;
		case 6:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			doneSign(sign_center1, 3);
			doneSign(sign_center2, 4);
			doneSign(sign_center3, 5);
			signAnim(sign_bottom1, 7);
			break;
		case 7:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			doneSign(sign_center1, 3);
			doneSign(sign_center2, 4);
			doneSign(sign_center3, 5);
			doneSign(sign_bottom1, 6);
			signAnim(sign_bottom2, 8);
			break;
		case 8:
			doneSign(sign_top1, 0);
			doneSign(sign_top2, 1);
			doneSign(sign_top3, 2);
			doneSign(sign_center1, 3);
			doneSign(sign_center2, 4);
			doneSign(sign_center3, 5);
			doneSign(sign_bottom1, 6);
			doneSign(sign_bottom2, 7);
			signAnim(sign_bottom3, 9);
			islast = true;
			break;

		}
	}

	/*
	 * 签到完图标更改与摇摇乐机会提示
	 */
	public void doneSign(ImageView v, int position) {

		// Clearing the listener first leaves a finished cell inert unless it carries a lottery
		// chance.
		v.setImageResource(R.drawable.sign_done);
		v.setOnClickListener(null);

		// When signLists is non-empty it must hold at least position+1 entries, or get(position)
		// throws. The sign_id tag set here is what lotteryListener reads.
		if (signLists != null && signLists.size() > 0) {
			if ("0".equals(signLists.get(position).getIsLottery())) {
				v.setOnClickListener(lotteryListener);
				v.setTag(R.id.sign_id, signLists.get(position).signId);
				hander.sendEmptyMessage(position);
			} else {
				gonePoint(position);
			}
		}
	}

	/**
	 * 礼包设定
	 * 
	 * @param pos
	 * @param giftId
	 * @param icon
	 */
	public void showGift(String pos, String giftId, String icon) {

		// A non-numeric pos throws NumberFormatException. The plain Integer tag marks the cell as
		// a gift for signAnim and giftListener, and gift_id is what the tap handlers send.
		int position = Integer.parseInt(pos);
		switch (position) {
		case 1:

			// Cell 1 gets the icon and tags but no giftListener. On other cells, giftListener
			// stays only until sign() replaces it on finished or armed cells.
			fb.display(sign_top1, icon);
			sign_top1.setTag(position);
			sign_top1.setTag(R.id.gift_id, giftId);
			break;
		case 2:

			fb.display(sign_top2, icon);
			sign_top2.setTag(position);
			sign_top2.setTag(R.id.gift_id, giftId);
			sign_top2.setOnClickListener(giftListener);
			break;
		case 3:

			fb.display(sign_top3, icon);
			sign_top3.setTag(position);
			sign_top3.setTag(R.id.gift_id, giftId);
			sign_top3.setOnClickListener(giftListener);
			break;
		case 4:

			fb.display(sign_center1, icon);
			sign_center1.setTag(position);
			sign_center1.setTag(R.id.gift_id, giftId);
			sign_center1.setOnClickListener(giftListener);
			break;
		case 5:

			fb.display(sign_center2, icon);
			sign_center2.setTag(position);
			sign_center2.setTag(R.id.gift_id, giftId);
			sign_center2.setOnClickListener(giftListener);
			break;
		case 6:
			fb.display(sign_center3, icon);
			sign_center3.setTag(position);
			sign_center3.setTag(R.id.gift_id, giftId);
			sign_center3.setOnClickListener(giftListener);
			break;
		case 7:

			fb.display(sign_bottom1, icon);
			sign_bottom1.setTag(position);
			sign_bottom1.setTag(R.id.gift_id, giftId);
			sign_bottom1.setOnClickListener(giftListener);
			break;
		case 8:

			fb.display(sign_bottom2, icon);
			sign_bottom2.setTag(position);
			sign_bottom2.setTag(R.id.gift_id, giftId);
			sign_bottom2.setOnClickListener(giftListener);
			break;
		case 9:

			fb.display(sign_bottom3, icon);
			sign_bottom3.setTag(position);
			sign_bottom3.setTag(R.id.gift_id, giftId);
			sign_bottom3.setOnClickListener(giftListener);
			break;
		}
	}

	/**
	 * 最后一次签到，摇摇乐机会
	 * 
	 * @param imageView
	 */
	public void lastSign(ImageView imageView) {
		// Works like the gift branch of signAnim, except that a tap resets length to 0 and sets
		// islast before requesting the gift.
		if (!isSign) {
			imageView.setImageResource(R.anim.gift);
			animationDrawable = (AnimationDrawable) imageView.getDrawable();
			animationDrawable.start();
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isSign) {
						length = 0;
						isSign = true;
						islast = true;
						giftId = (String) v.getTag(R.id.gift_id);
						requestNetData(new LotteryByGiftNetHelper(
								NetHeaderHelper.getInstance(),
								SignActivity.this, giftId));
					}
				}
			});
		}
	}
	private View.OnClickListener giftListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Remaining sign-ins are |length - tag|. For example, length 2 on the cell tagged 5
			// reports 3.
			DialogTools.getInstance().showOneButtonAlertDialog(
					"再签到"+ Math.abs(length-(Integer)v.getTag())+"次就能获得礼物盒",
					SignActivity.this, false, false);
		}
	};
	private View.OnClickListener urlListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the giftUrl that receiveGift stored for a non-address gift.
			DialogTools.getInstance().dissmissDialog();
			Intent intent = new Intent();
			intent.setClass(SignActivity.this,
					WebViewActivity.class);
			intent.putExtra("url", giftUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	};
	private View.OnClickListener addressListener=new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Sends the lotteryId that receiveGift stored, so it must run after a successful gift
			// result.
			DialogTools.getInstance().dissmissDialog();
			Intent intent = new Intent();
			intent.setClass(SignActivity.this,
					LotteryAddressActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("lotteryId", lotteryId);
			startActivity(intent);
		}
	};
	private View.OnClickListener lotteryListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(SignActivity.this, WebViewActivity.class);
			// The lottery page address is built from the view's sign_id tag and the current
			// session's sid.
			String signId = (String) v.getTag(R.id.sign_id);
			String sid = UserHelper.getInstance(SignActivity.this).getSid();
			intent.putExtra("url", "https://m.shop.example/html5/index.php/user/lottery?signId="
					+ signId + "&sid=" + sid);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
	};
	/**
	 * 连续签到摇摇乐
	 * 
	 * @param img
	 * @param pos
	 */
	public void signAnim(final ImageView img, final int pos) {
		// Before today's sign-in, a cell whose Integer tag equals pos is a gift cell and a tap
		// requests the gift; otherwise a tap posts a plain sign-in. Both taps play the done
		// animation, increment length and set isSign before the request, so a second tap is
		// ignored. Once signed, a tap only shows a notice.
		if (!isSign) {
			if ((Integer) img.getTag() != null && (Integer) img.getTag() == pos) {
				img.setImageResource(R.anim.gift);
				animationDrawable = (AnimationDrawable) img.getDrawable();
				animationDrawable.start();
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isSign) {
							doneSignAnim(img);
							length++;
							isSign = true;
							giftId = (String) v.getTag(R.id.gift_id);
							requestNetData(new LotteryByGiftNetHelper(
									NetHeaderHelper.getInstance(),
									SignActivity.this, giftId));
						}
					}
				});
			} else {
				img.setImageResource(R.anim.sign);
				animationDrawable = (AnimationDrawable) img.getDrawable();
				animationDrawable.start();
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!isSign) {
							doneSignAnim(img);
							length++;
							isSign = true;
							requestSign();
						}
					}
				});
			}
		} else {
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DialogTools.getInstance().showOneButtonAlertDialog(
							"今天已签到过了喔，\n 请明天再来吧", SignActivity.this, false,
							false);
				}
			});
		}
	}

	/**
	 * 完成一次签到
	 * 
	 * @param img
	 */
	public void doneSignAnim(ImageView img) {
		// Played once so it stops on its last frame and the cell keeps the finished look.
		img.setImageResource(R.anim.done_sign);
		animationDrawable = (AnimationDrawable) img.getDrawable();
		animationDrawable.setOneShot(true);
		animationDrawable.start();
	}

	/**
	 * 播放刷新动画
	 * @param imageView
	 */
	public void refreshU(ImageView imageView){
		// One-shot refresh animation, kept in refreshAnim rather than animationDrawable.
		imageView.setImageResource(R.anim.refresh_anim);
		refreshAnim = (AnimationDrawable) imageView.getDrawable();
		refreshAnim.setOneShot(true);
		refreshAnim.start();
	}

	/**
	 *  一次签到
	 *  请求网络
	 */
	public void requestSign() {
		// The request sends an empty parameter map. A success hands the CommonBean to hasLottery,
		// and a data failure goes to signFailed.
		HashMap<String, String> tempHashMap = new HashMap<String, String>();
		CommonNetHelper tempNetHelper = new CommonNetHelper(
				SignActivity.this,
				getString(R.string.sign),
				tempHashMap,
				new CommonBean(),
				new com.britenix.android.uniqlo.nethelper.CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object response) {
						CommonBean base = (CommonBean) response;
						hasLottery(base);
					}
				},
				new com.britenix.android.uniqlo.nethelper.CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						signFailed();
					}
				}, false);
		requestNetData(tempNetHelper);
	}
	// A failed sign-in or gift request puts today's cell back, so that it can be tapped again.
	public void signFailed() {
		// For example, if a tap moved length from 3 to 4 and the request fails, length returns to
		// 3 and sign(3) re-arms center1.
		length--;
		isSign = false;
		sign(length);
	}
	public void hasLottery(CommonBean base){
		// Result "0" with hasLottery "0" means a lottery chance: it shows the marker for the
		// just-signed cell and stores signId. Confirming opens the lottery page, and the other
		// button reloads the sign state.
		if("0".equals(base.getResult())){
			if("0".equals(base.getHasLottery())){
				lotteryPoint(length);
				signId = base.getSignId();
				DialogTools.getInstance().showSignButtonAlertDialog(
						"恭喜你获得一个抽奖的机会，\n是否现在就去", SignActivity.this,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// the finished cell's sign id, as lotteryListener reads it
								v.setTag(R.id.sign_id, signId);
								lotteryListener.onClick(v);
							}
						},new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								requestNetData(new GetSignNetHelper(NetHeaderHelper.getInstance(),
										SignActivity.this));
								DialogTools.getInstance().dissmissDialog();
							}
						});
			}else{
				// Any other outcome, success without a chance or a failed result, only shows the
				// server's message.
				DialogTools.getInstance().showOneButtonAlertDialog(
						base.getMessage(), SignActivity.this, false, false);
			}
		}else{
			DialogTools.getInstance().showOneButtonAlertDialog(
					base.getMessage(), SignActivity.this, false, false);
		}
	}

	@Override
	public void onClick(View v) {
		// leftBack closes the page; explain_btn opens the description web page.
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;
		case R.id.explain_btn:
			Intent intent=new Intent(this,WebViewActivity.class);
			intent.putExtra("url", "http://m.shop.example/des/lotteryDes.html");
			startActivity(intent);
			break;
		}
	}


	
	public void logout(String msg) {
		// Confirming clears the user session, opens the login page and finishes this activity.
		// Only the confirm listener is set on this dialog.
		msimpleDialog = new CustomDialog(this,
				R.layout.layout_confirm_dialog, R.style.dialog, false);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UserHelper.getInstance(SignActivity.this).loginOut();
				Intent intent = new Intent();
				intent.setClass(SignActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
			}
		});
		msimpleDialog.show();
	}

}
