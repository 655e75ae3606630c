/*
 * Builds a three-wheel province, city and district picker in code and shows it in a DateDialog.
 * The province list comes from AddressResolver. Each province change reloads the cities, and each
 * city change reloads the districts. The current lists sit in instance fields that the confirm
 * handler reads back. On confirm, the three positions are turned into names, ids and a
 * space-joined address in a WheelBean, which is passed to the caller's AddressResult. Because the
 * class is a singleton, these lists are shared by every call and replaced on each show.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.StringsAdapter;
import com.britenix.android.uniqlo.bean.AddressBean;
import com.britenix.android.uniqlo.bean.WheelBean;
import com.britenix.android.uniqlo.db.AddressResolver;
import com.britenix.android.uniqlo.view.DateDialog;
import com.britenix.android.uniqlo.view.OnWheelChangedListener;
import com.britenix.android.uniqlo.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级地址选择框：三个滚轮的数据来自本地地址库（AddressResolver），
 * 选中后以 WheelBean（名称、id、各滚轮位置、拼好的地址）回调 AddressResult。
 */
public class AddressDialog {
	/**
	 * Single shared instance created lazily by getInstance. It holds the province, city and area
	 * lists between wheel events.
	 */
	private static AddressDialog instance;
	/**
	 * Replaced on every getInstance call with the application context, so the singleton does not
	 * hold on to an Activity.
	 */
	private Context appContext;
	/**
	 * These three lists always mirror what the three wheels show. at() indexes them with wheel
	 * positions, so they must be swapped at the same moment as each wheel's adapter.
	 */
	private List<AddressBean> provinces = new ArrayList<AddressBean>();
	private List<AddressBean> cities = new ArrayList<AddressBean>();
	private List<AddressBean> areas = new ArrayList<AddressBean>();

	public interface AddressResult {
		void result(WheelBean b);
	}

	public static synchronized AddressDialog getInstance(Context context) {
		if (instance == null) {
			instance = new AddressDialog();
		}
		instance.appContext = context.getApplicationContext();
		return instance;
	}

	/** last 为上次的选择（可为 null），用来恢复三个滚轮的位置 */
	public void showDateTimePicker(final AddressResult addressResult, WheelBean last, Activity activity) {
		final AddressResolver resolver = AddressResolver.getInstance(appContext);
		// The province list is fetched again on every show, so a reopened dialog never reuses a
		// stale list.
		provinces = resolver.getProvince();

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button leftBtn = new Button(activity);
		leftBtn.setId(R.id.leftBtn);
		leftBtn.setText("取消");
		Button rightBtn = new Button(activity);
		rightBtn.setId(R.id.rightBtn);
		rightBtn.setText("确定");
		View space = new View(activity);
		bar.addView(leftBtn);
		// The zero-width spacer with weight 1 takes up all free width, pushing Cancel to the left
		// edge and Confirm to the right.
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(rightBtn);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(activity);
		final WheelView provinceWheel = new WheelView(activity);
		final WheelView cityWheel = new WheelView(activity);
		final WheelView areaWheel = new WheelView(activity);
		for (WheelView wheel : new WheelView[] { provinceWheel, cityWheel, areaWheel }) {
			// Zero width with equal weight 1 gives each of the three wheels one third of the row.
			wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		provinceWheel.setAdapter(new StringsAdapter(names(provinces)));
		// The order matters: the cities for the chosen province must load before the city position
		// is set, then the areas before the area position. For example, last with leftPos 3 and
		// centerPos 2 loads the cities of province 3, moves to city 2, then loads that city's
		// areas. With last null, every wheel starts at 0.
		provinceWheel.setCurrentItem(last == null ? 0 : last.leftPos);
		loadCities(resolver, provinceWheel.getCurrentItem(), cityWheel);
		cityWheel.setCurrentItem(last == null ? 0 : last.centerPos);
		loadAreas(resolver, cityWheel.getCurrentItem(), areaWheel);
		areaWheel.setCurrentItem(last == null ? 0 : last.rightPos);

		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A new province reloads its cities, then loads the areas of city 0, not the
				// previous city position.
				loadCities(resolver, newValue, cityWheel);
				loadAreas(resolver, 0, areaWheel);
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the area wheel depends on the city, so the province data is left alone
				// here.
				loadAreas(resolver, newValue, areaWheel);
			}
		});

		final DateDialog dialog = new DateDialog(activity, root, R.style.dialog);
		dialog.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WheelBean b = new WheelBean();
				b.leftPos = provinceWheel.getCurrentItem();
				b.centerPos = cityWheel.getCurrentItem();
				b.rightPos = areaWheel.getCurrentItem();
				// at() returns null for a position outside its list, for example when a province
				// has no cities. The matching name and id are then left unset and that part is
				// dropped from the address.
				AddressBean p = at(provinces, b.leftPos);
				AddressBean c = at(cities, b.centerPos);
				AddressBean a = at(areas, b.rightPos);
				StringBuilder address = new StringBuilder();
				if (p != null) {
					b.provinceId = p.getId();
					b.provinceName = p.getName();
					address.append(p.getName());
				}
				if (c != null) {
					b.cityId = c.getId();
					b.cityName = c.getName();
					address.append(' ').append(c.getName());
				}
				if (a != null) {
					b.areaId = a.getId();
					b.areaName = a.getName();
					address.append(' ').append(a.getName());
				}
				// The address joins the parts with single spaces, such as "P C A". If the city is
				// missing but the area is present, the spaces still separate province and area.
				b.address = address.toString();
				dialog.dismiss();
				// The dialog is dismissed before the callback runs, and a null callback just
				// closes it.
				if (addressResult != null) {
					addressResult.result(b);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Replaces the shared cities field that loadAreas and the confirm handler read. An
	 * out-of-range province gives an empty list, so the city wheel shows nothing.
	 */
	private void loadCities(AddressResolver resolver, int provincePos, WheelView cityWheel) {
		AddressBean p = at(provinces, provincePos);
		cities = p == null ? new ArrayList<AddressBean>() : resolver.getCity(p.getId());
		cityWheel.setAdapter(new StringsAdapter(names(cities)));
	}

	private void loadAreas(AddressResolver resolver, int cityPos, WheelView areaWheel) {
		// Looks up the city in the cities field, so loadCities must run first whenever the
		// province changes.
		AddressBean c = at(cities, cityPos);
		areas = c == null ? new ArrayList<AddressBean>() : resolver.getAreaList(c.getId());
		areaWheel.setAdapter(new StringsAdapter(names(areas)));
	}

	private static AddressBean at(List<AddressBean> list, int pos) {
		// Bounds check for the wheel positions: a negative or too-large position returns null
		// instead of throwing.
		return pos >= 0 && pos < list.size() ? list.get(pos) : null;
	}

	private static List<String> names(List<AddressBean> list) {
		// Keeps the list order, so wheel position i names the bean at index i of the same list.
		List<String> names = new ArrayList<String>();
		for (AddressBean bean : list) {
			names.add(bean.getName());
		}
		return names;
	}
}
