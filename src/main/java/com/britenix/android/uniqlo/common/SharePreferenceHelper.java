/*
 * Reads and writes app flags and strings across several SharedPreferences files, with one static
 * getter and setter per key. Each call reopens its file in mode 0 (private), and each setter
 * commits synchronously, so a read right after a set sees the new value. Feature switches share
 * "Switchs". Block switches and an init flag share "BlockSwitchs". Push ids, a URL, per-model
 * stamps and per-block markers each have their own file. Getters fall back to a default when a key
 * is absent: true for the main push switch and the three push toggles, false or "" elsewhere.
 */
package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

public class SharePreferenceHelper 
{
	/**
	 * 设置推送开关状态
	 * @param context
	 * @param Statue 开关状态
	 */
	public static void setPushSwitchState( Context context , boolean Statue)
	{
		
		SharedPreferences sp = context.getSharedPreferences( "PushSwitchState", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "state", Statue );
		// commit() writes to disk before returning. Its boolean result is ignored here, as it is
		// in every setter below.
		et.commit();
	}
	
	public static boolean getPushSwitchState(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences( "PushSwitchState", 0);  
		// Defaults to true, so push counts as on until setPushSwitchState(false) has been stored.
		return  sp.getBoolean("state", true);
	}
	
	public static boolean checkBlockInitState( Context context)
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockSwitchs", 0);  
		// False until setBlockInitState(true) stores it. The flag sits in the same file as the
		// per-block keys, so a block id of "init" would read and write this same entry.
		return  sp.getBoolean("init", false);
	}
	
	public static void setBlockInitState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockSwitchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "init", Statue );
		et.commit();		
	}
	
	
	public  static boolean checkBlockState( Context context , String BlockId)
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockSwitchs", 0);  
		// BlockId is used directly as the key, and an id that was never set reads as false.
		return  sp.getBoolean(BlockId, false);
	}
	
	
	public static void setBlockState( Context context , String BlockId , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockSwitchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( BlockId, Statue );
		et.commit();			
	}

	/**
	 * 设置商城开关状态
	 * @param context
	 * @param Statue
	 */
	public static void setMallSwitchState( Context context , boolean Statue)
	{
		// Every feature switch below shares this file, each under its own key, and each reads as
		// false until set.
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "mallstate", Statue );
		et.commit();			
	}
	
	public static boolean getMallSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "mallstate", false );
	}

	public static void setAdaptSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "adapt", Statue );
		et.commit();	
	}
	
	public static boolean getAdaptSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "adapt", false );
	}

	
	
	public static void setActivitySwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "activity", Statue );
		et.commit();	
	}
	
	public static boolean getActivitySwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "activity", false );
	}
	
	public static void setScanSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "scan", Statue );
		et.commit();	
	}
	
	public static boolean getScanSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "scan", false );
	}

	public static void setStoregeSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "storege", Statue );
		et.commit();	
	}
	
	public static boolean getStoregeSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "storege", false );
	}
	
	public static void setStoreSearchSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "storesearch", Statue );
		et.commit();	
	}
	
	public static boolean getStoreSearchSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "storesearch", false );
	}
	
	
	public static void setFavoriteSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "favorite", Statue );
		et.commit();	
	}
	
	public static boolean getFavoriteSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "favorite", false );
	}
	
	
	public static void setRecommendSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "recommend", Statue );
		et.commit();	
	}
	
	public static boolean getRecommendSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "recommend", false );
	}
	
	
	public static void setPromotePushSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "promotePush", Statue );
		et.commit();		
	}
	
	public static boolean getPromotePushSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		// The push toggles default to true, unlike the feature switches, which default to false.
		return sp.getBoolean( "promotePush", true );
	}	
	
	
	
	public static void setNewProPushSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "newProPush", Statue );
		et.commit();		
	}
	
	public static boolean getNewProPushSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "newProPush", true );
	}	
	
	
	public static void setActivityPushSwitchState( Context context , boolean Statue)
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( "activityPush", Statue );
		et.commit();		
	}
	
	public static boolean getActivityPushSwitchState( Context context )
	{
		SharedPreferences sp = context.getSharedPreferences( "Switchs", 0);  
		return sp.getBoolean( "activityPush", true );
	}	
	
	
	public static void setChangeRoomUrl( Context context , String url )
	{
		SharedPreferences sp = context.getSharedPreferences( "ChangeRoomURL", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putString( "url", url );
		et.commit();		
	}
	
	public static String getChangeRoomUrl(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences( "ChangeRoomURL", 0);  
		// Returns "" until setChangeRoomUrl stores a value.
		return sp.getString( "url", "" );
	}
	
	
	public static boolean checkModelLastChangeTimeById( Context context , String Id )
	{
		SharedPreferences sp = context.getSharedPreferences( "ModelIds", 0);  
		// With no stamp stored, "" never equals a computed stamp, so the first check for an Id
		// returns true.
		String lastTime = sp.getString(Id, "");

		Time t = new Time();
		t.setToNow();
		// year, month and monthDay are ints and are added numerically before conversion, so the
		// stamp is their sum, not a concatenation. For example, year Y, month 3 and day 10 give
		// Y+13.
		String nowTime = (t.year+ t.month + t.monthDay) + "";
	
		// Logs the stored and current stamps at error level on every call.
		Log.e("time", lastTime + "|"+ nowTime);
		// True when the stored stamp differs from today's, including when none is stored.
		// changeModelLastChangeTimeById writes today's stamp, so later checks on the same day
		// return false.
		return !lastTime.equals( nowTime );
	}
	
		
	public static void changeModelLastChangeTimeById( Context context , String Id )
	{
		SharedPreferences sp = context.getSharedPreferences( "ModelIds", 0);  
		SharedPreferences.Editor et = sp.edit();
		Time t = new Time();
		t.setToNow();
		// Must use the same formula as checkModelLastChangeTimeById, or every check would report a
		// change.
		String nowTime = (t.year+ t.month + t.monthDay) + "";
		et.putString(Id, nowTime );
		et.commit();		
	}	
	
	public static void setPushChannelId(Context context , String value )
	{
		SharedPreferences sp = context.getSharedPreferences( "PushChannelId", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putString( "id", value );
		et.commit();		
	}
	
	public static String getPushChannelId(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences( "PushChannelId", 0);  
		// Returns "" until setPushChannelId stores a value.
		return sp.getString( "id", "" );
	}
	
	public static void setPushUserId(Context context , String value )
	{
		SharedPreferences sp = context.getSharedPreferences( "PushUserId", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putString( "id", value );
		et.commit();			
	}
	
	public static String getPushUserId(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences( "PushUserId", 0);  
		return sp.getString( "id", "" );
	}

	
	//存储是否进入相关模块
	public static void setBlockPointState(Context context, String blockId, boolean state )
	{
		// This is a separate file from "BlockSwitchs", so one block id can hold both a switch and
		// this entered flag independently.
		SharedPreferences sp = context.getSharedPreferences( "BlockPointState", 0);  
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean( blockId , state );
		et.commit();	
	}
	
	public static boolean getBlockPointState(Context context, String blockId )
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockPointState", 0);  
		return  sp.getBoolean( blockId , false );
	}	
	
	
	
	public static void setBlockPointUpdateTime(Context context , String blockId , String value )
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockPointUpdateTime", 0);  
		SharedPreferences.Editor et = sp.edit();
		// The value is stored exactly as given, and no format is enforced.
		et.putString( blockId , value );
		et.commit();		
	}
	
	public static String getBlockPointUpdateTime(Context context, String blockId)
	{
		SharedPreferences sp = context.getSharedPreferences( "BlockPointUpdateTime", 0);  
		// Returns "" for a block whose time was never set.
		return sp.getString( blockId , "" );
	}	
}
