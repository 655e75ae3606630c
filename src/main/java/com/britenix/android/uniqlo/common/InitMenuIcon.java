/*
 * Drives the badge icons on a menu. reFresh reads per-item flags from the hotState preferences,
 * shows each badge whose flag is "0" or missing, hides the rest, and shows orc_news when at least
 * one badge is visible. Three categories (news, store, mall) also keep two pipe-joined ID strings
 * each, under the keys newids and oldIds in their own preferences files. Hiding a mall, store or
 * news badge moves that category's new IDs onto its old list and empties the new list. initView
 * must run before reFresh, because reFresh uses the icon fields it assigns.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;

public class InitMenuIcon
{
	/**
	 * Badge views filled by initView; they stay null until it runs.
	 */
	public ImageView mallIcon;
	public ImageView nearShopIcon;
	public ImageView sweepIcon;
	public ImageView promoIcon;
	public ImageView giftIcon;
	public ImageView newsIcon;

	public InitMenuIcon()
	{

	}
	/** 会员点数 */
	public static final int MALLPOINTS = 0;
	/** 新闻点数 */
	public static final int NEWSPOINTS = 1;
	

	public void initView(View menuLayout, Activity context, View orc_news)
	{
		mallIcon = (ImageView) menuLayout.findViewById(R.id.mallIcon);
		nearShopIcon = (ImageView) menuLayout.findViewById(R.id.nearShopIcon);
		sweepIcon = (ImageView) menuLayout.findViewById(R.id.sweepIcon);
		promoIcon = (ImageView) menuLayout.findViewById(R.id.promoIcon);
		giftIcon = (ImageView) menuLayout.findViewById(R.id.giftIcon);
		newsIcon = (ImageView) menuLayout.findViewById(R.id.newsIcon);
		reFresh(context, orc_news);
	}

	public SharedPreferences getSharePreferences(Activity context)
	{
		// The flags read here are strings, and reFresh treats "0" or an absent key as show.
		SharedPreferences preferences = context.getSharedPreferences("hotState",
				Context.MODE_PRIVATE);
		return preferences;
	}
	
	/**
	 *描述 获取新闻id
	 *
	 * @param context
	 * @return
	 */
	static public String getNewNewsIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("NewsOldIds",
				Context.MODE_PRIVATE);
		// Returns "" when nothing was stored; the insert method then appends to that.
		String orcids = sp1.getString("newids", "");
		return orcids;
	}
	
	/**
	 *描述 插入新闻id
	 *
	 * @param context
	 * @param ids id
	 */
	static public void insertNewNewsIDs(Activity context, String ids)
	{
		String orcids = getNewNewsIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("NewsOldIds",
				Context.MODE_PRIVATE);
		// Appends with a leading separator and no duplicate check: starting from "", inserting 7
		// then 8 gives |7|8. commit completes the write before returning.
		sp1.edit().putString("newids", orcids + "|" + ids).commit();
	}
	
	/**
	 *描述 清除数据
	 *
	 * @param context
	 */
	static public void clearNewNewsIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("NewsOldIds",
				Context.MODE_PRIVATE);
		// Writes an empty string instead of removing the key; the getter returns "" either way.
		sp1.edit().putString("newids", "").commit();
	}
	
	/**
	 *描述 获取旧新闻id
	 *
	 * @param context
	 * @return
	 */
	static public String getOldNewsIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("NewsOldIds",
				Context.MODE_PRIVATE);
		String adIds = sp1.getString("oldIds", "");
		return adIds;
	}

	/**
	 *描述 插入旧新闻id
	 *
	 * @param context
	 * @param ids
	 */
	static public void insertOldNewsIDs(Activity context, String ids)
	{
		String adIds = getOldNewsIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("NewsOldIds",
				Context.MODE_PRIVATE);
		// Same append rule as the new list, so the old list only grows.
		sp1.edit().putString("oldIds", adIds + "|" + ids).commit();
	}

	/**
	 *描述 获取新店铺id
	 *
	 * @param context
	 * @return
	 */
	static public String getNewStoreIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("StoreOldIds",
				Context.MODE_PRIVATE);
		String orcids = sp1.getString("newids", "");
		return orcids;
	}

	/**
	 *描述 插入新店铺id
	 *
	 * @param context
	 * @param ids id
	 */
	static public void insertNewStoreIDs(Activity context, String ids)
	{
		String orcids = getNewStoreIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("StoreOldIds",
				Context.MODE_PRIVATE);
		// Store lists live in StoreOldIds under the same keys as the news lists.
		sp1.edit().putString("newids", orcids + "|" + ids).commit();
	}
	
	/**
	 *描述 清除数据
	 *
	 * @param context
	 */
	static public void clearNewStoreIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("StoreOldIds",
				Context.MODE_PRIVATE);
		sp1.edit().putString("newids", "").commit();
	}

	/**
	 *描述 获取旧店铺id
	 *
	 * @param context
	 * @return
	 */
	static public String getOldStoreIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("StoreOldIds",
				Context.MODE_PRIVATE);
		String adIds = sp1.getString("oldIds", "");
		return adIds;
	}

	/**
	 *描述 插入旧店铺id
	 *
	 * @param context
	 * @param ids
	 */
	static public void insertOldStoreIDs(Activity context, String ids)
	{
		String adIds = getOldStoreIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("StoreOldIds",
				Context.MODE_PRIVATE);
		sp1.edit().putString("oldIds", adIds + "|" + ids).commit();
	}
	
	/**
	 *描述 获取新会员id
	 *
	 * @param context
	 * @return
	 */
	static public String getNewMallIDs(Activity context)
	{
		// Mall lists live in MallOldIds under the same newids and oldIds keys.
		SharedPreferences sp1 = context.getSharedPreferences("MallOldIds",
				Context.MODE_PRIVATE);
		String adIds = sp1.getString("newids", "");
		return adIds;
	}
	
	/**
	 *描述 插入新会员id
	 *
	 * @param context
	 * @param ids
	 */
	static public void insertNewMallIDs(Activity context, String ids)
	{
		String adIds = getNewMallIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("MallOldIds",
				Context.MODE_PRIVATE);
		sp1.edit().putString("newids", adIds + "|" + ids).commit();
	}
	
	/**
	 *描述 获取旧会员id
	 *
	 * @param context
	 * @return
	 */
	static public String getOldMallIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("MallOldIds",
				Context.MODE_PRIVATE);
		String orcids = sp1.getString("oldIds", "");
		return orcids;
	}
	
	/**
	 *描述 插入旧会员id
	 *
	 * @param context
	 * @param ids
	 */
	static public void insertOldMallIDs(Activity context, String ids)
	{
		String orcids = getOldMallIDs(context);
		SharedPreferences sp1 = context.getSharedPreferences("MallOldIds",
				Context.MODE_PRIVATE);
		sp1.edit().putString("oldIds", orcids + "|" + ids).commit();
	}
	
	/**
	 *描述 清除会员id
	 *
	 * @param context
	 */
	static public void clearNewMallIDs(Activity context)
	{
		SharedPreferences sp1 = context.getSharedPreferences("MallOldIds",
				Context.MODE_PRIVATE);
		sp1.edit().putString("newids", "").commit();
	}

	/**
	 *描述 清除会员提示点
	 *
	 * @param context
	 */
	static public void clearMallPoint(Activity context)
	{
		// Order matters: the new list is read and appended to the old one before it is cleared, or
		// those IDs would be lost. An empty new list still appends a separator, so |7 becomes |7|.
		InitMenuIcon.insertOldMallIDs(context,
				InitMenuIcon.getNewMallIDs(context));
		InitMenuIcon.clearNewMallIDs(context);
	}

	/**
	 *描述 清除店铺提示点
	 *
	 * @param context
	 */
	static public void clearStorePoint(Activity context)
	{
		InitMenuIcon.insertOldStoreIDs(context,
				InitMenuIcon.getNewStoreIDs(context));
		InitMenuIcon.clearNewStoreIDs(context);
	}

	/**
	 *描述 清除新闻提示点
	 *
	 * @param context
	 */
	static public void clearNewsPoint(Activity context)
	{
		InitMenuIcon.insertOldNewsIDs(context,
				InitMenuIcon.getNewNewsIDs(context));
		InitMenuIcon.clearNewNewsIDs(context);
	}
	

	/**
	 *描述 刷新显示
	 *
	 * @param context
	 * @param orc_news
	 */
	public void reFresh(Activity context, View orc_news)
	{

		// pointBag counts visible badges; only zero versus non-zero is used.
		int pointBag = 0;
		SharedPreferences s = getSharePreferences(context);
		String mallState = s.getString("mallState", "0");
		String nearState = s.getString("hotState1", "0");
		String sweepState = s.getString("hotState4", "0");
		String preferentialState = s.getString("hotState3", "0");
		String newsState = s.getString("newsState", "0");
		// Any value other than "0" hides the badge. For example, mallState "1" hides mallIcon and
		// moves the mall new IDs to old. This repeats on every refresh while the flag stays set,
		// adding another separator each time.
		if ("0".equals(mallState))
		{
			pointBag++;
			mallIcon.setVisibility(View.VISIBLE);
		} else
		{
			mallIcon.setVisibility(View.GONE);
			clearMallPoint(context);
		}
		if ("0".equals(nearState))
		{
			pointBag++;
			nearShopIcon.setVisibility(View.VISIBLE);
		} else
		{
			nearShopIcon.setVisibility(View.GONE);
			clearStorePoint(context);
		}
		// The sweep and promo badges have no ID lists, so hiding them clears nothing.
		if ("0".equals(sweepState))
		{
			pointBag++;
			sweepIcon.setVisibility(View.VISIBLE);
		} else
		{
			sweepIcon.setVisibility(View.GONE);
		}
		if ("0".equals(preferentialState))
		{
			pointBag++;
			promoIcon.setVisibility(View.VISIBLE);
		} else
		{
			promoIcon.setVisibility(View.GONE);
		}
		if ("0".equals(newsState))
		{
			pointBag++;
			newsIcon.setVisibility(View.VISIBLE);
		} else
		{
			newsIcon.setVisibility(View.GONE);
			clearNewsPoint(context);
		}

		// orc_news shows if any one of the five badges is visible; for example, only newsState "0"
		// gives pointBag 1.
		if (pointBag == 0)
		{
			orc_news.setVisibility(View.GONE);
		} else
		{
			orc_news.setVisibility(View.VISIBLE);
		}

	}
}
