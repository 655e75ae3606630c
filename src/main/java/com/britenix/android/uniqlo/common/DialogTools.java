/*
 * Shows and replaces the app's pop-up dialogs from one shared instance: a loading spinner, confirm
 * dialogs with one or two buttons, and a share sheet. Each show method first dismisses and drops
 * the dialog already in the same slot, so one simple dialog, one loading dialog and one share
 * dialog are tracked at a time. The share path runs through several members. showShareDialog
 * stores the activity and intent, and a button click copies the share text and image URL into
 * fields. downImg then makes sure the image is cached on disk, and the handlers callback dismisses
 * the loading dialog and launches the external share screen.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.view.CustomDialog;
import com.britenix.android.uniqlo.view.CustomLoadingDialog;
import com.britenix.android.uniqlo.view.NewShareDialog;

import java.io.File;

/**
 * 描述 提示框的类
 * 
 */
public class DialogTools
{
	/** 单例 */
	private static DialogTools dialogTools = null;

	/**
	 * Slot for the current confirm-style dialog. Every alert method replaces it, and
	 * dissmissDialog dismisses and clears it.
	 */
	private CustomDialog msimpleDialog;
	/** 自定义的分享dialog */
	private NewShareDialog shareDialog;
	/** 加载中dialog */
	private CustomLoadingDialog mLoadingDialog;

	Activity context;

	/**
	 * Activity from the last showShareDialog call. The handlers callback uses it to look up the
	 * external package and start the share activity, so it must be set before a message reaches
	 * that callback.
	 */
	Activity activity;
	/**
	 * Dismisses the current simple dialog on any message it receives. It is created at field
	 * initialisation, so it is bound to the looper of the thread that first calls getInstance.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{

			if (msimpleDialog != null)
			{
				msimpleDialog.dismiss();
			}
		}
	};

	
	/**
	 * Intent from the last showShareDialog call. The first share button's fallback adds flags and
	 * the type extra to this same object before starting it.
	 */
	Intent intent;

	/**
	 * Creates the instance lazily on the first call. All callers then share its dialog slots, so a
	 * dialog shown from one screen can be dismissed or replaced from another.
	 */
	public static DialogTools getInstance()
	{
		if (dialogTools == null)
		{
			dialogTools = new DialogTools();
		}
		return dialogTools;
	}

	/** 请求网络显示dialog */
	public void showLoadingDialog(String message, Activity context)
	{
		// Replaces any earlier loading dialog so only one is tracked. The old one is dismissed
		// first so it is not left on screen with no reference to close it.
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
		mLoadingDialog = new CustomLoadingDialog(context,
				R.layout.layout_loading_dialog, R.style.dialog);
		mLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		ImageView loadingImageView = (ImageView) mLoadingDialog
				.findViewById(R.id.loadingImageView);
		// The cast requires the loadingImageView background in this layout to be an
		// AnimationDrawable. The animation is started before show.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
				.getBackground();
		animationDrawable.start();
		mLoadingDialog.show();
	}

	/** 请求网络显示dialog */
	public void searchLoadingDialog(Activity context)
	{
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
		mLoadingDialog = new CustomLoadingDialog(context,
				R.layout.layout_search_loading, R.style.dialog);
		// Unlike showLoadingDialog, this layout gets a fixed search message, and no animation is
		// started here.
		mLoadingDialog.setMessage("搜索中，请耐心等待。");
		mLoadingDialog.show();
	}

	/** 请求网络显示dialog */
	public void searchLoadingDialog(Activity context, String msg)
	{
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
		mLoadingDialog = new CustomLoadingDialog(context,
				R.layout.layout_search_loading, R.style.dialog);
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}

	/**
	 * Same steps as the other showLoadingDialog. downImg calls this one before caching the share
	 * image.
	 */
	public void showLoadingDialog(Activity context)
	{
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = null;
		}
		mLoadingDialog = new CustomLoadingDialog(context,
				R.layout.layout_loading_dialog, R.style.dialog);
		mLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		ImageView loadingImageView = (ImageView) mLoadingDialog
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
				.getBackground();
		animationDrawable.start();
		mLoadingDialog.show();
	}

	/**
	 * 描述 单个按钮的alertdialog
	 * 
	 * @param msg
	 * @param context
	 */
	public void showOneButtonAlertDialog(String msg, final Activity context,
			final boolean isFinishActivity, boolean isDismiss)
	{
		if (msimpleDialog != null)
		{
			if (msimpleDialog.isShowing())
			{
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		// The false flag goes with a single confirm listener. The variants that set left and right
		// listeners pass true.
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_confirm_dialog, R.style.dialog, false);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setConfirmListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismiss runs before finish so the dialog window is not left attached to a
				// finishing activity.
				msimpleDialog.dismiss();
				if (isFinishActivity)
				{
					context.finish();
				}
			}
		});
		msimpleDialog.show();
	}

	public void showOneButtonAlertDialog(String msg, Activity context,
			View.OnClickListener listener)
	{
		if (msimpleDialog != null)
		{
			if (msimpleDialog.isShowing())
			{
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_confirm_dialog, R.style.dialog, false);
		msimpleDialog.setMessage(msg);
		// Only the caller's listener is attached, and nothing in this method dismisses the dialog
		// on click.
		msimpleDialog.setConfirmListener(listener);
		msimpleDialog.show();
	}

	/**
	 * 描述 自定义的双按钮alertdialog
	 * 
	 * @param msg
	 * @param context
	 * @param listener
	 * @param listener2
	 */
	public void showTwoButtonAlertDialog(String msg, Activity context,
			View.OnClickListener listener, View.OnClickListener listener2)
	{

		if (msimpleDialog != null)
		{
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_confirm_dialog, R.style.dialog, true);
		msimpleDialog.setMessage(msg);
		// Left and right listeners come straight from the caller, and nothing here dismisses the
		// dialog on click.
		msimpleDialog.setLeftButtonListener(listener);
		msimpleDialog.setRightButtonListener(listener2);
		msimpleDialog.show();
	}

	/**
	 * 描述 签到用dialog
	 * 
	 * @param msg
	 * @param context
	 * @param listener
	 * @param listener2
	 */
	public void showSignButtonAlertDialog(String msg, Activity context,
			View.OnClickListener listener, View.OnClickListener listener2)
	{

		if (msimpleDialog != null)
		{
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		// Same flow as showTwoButtonAlertDialog; only the layout differs.
		msimpleDialog = new CustomDialog(context, R.layout.layout_sign_dialog,
				R.style.dialog, true);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setLeftButtonListener(listener);
		msimpleDialog.setRightButtonListener(listener2);
		msimpleDialog.show();
	}

	/**
	 * 描述 签到完成dialog
	 * 
	 * @param msg
	 * @param context
	 * @param listener
	 * @param listener2
	 */
	public void showDoneSignAlertDialog(String msg, Activity context,
			View.OnClickListener listener, View.OnClickListener listener2)
	{

		if (msimpleDialog != null)
		{
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		// Same flow as showTwoButtonAlertDialog; only the layout differs.
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_daosign_dialog, R.style.dialog, true);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setLeftButtonListener(listener);
		msimpleDialog.setRightButtonListener(listener2);
		msimpleDialog.show();
	}

	/**
	 * 描述 公告dialog
	 * 
	 * @param context
	 */
	public void showTipAlertDialog(Activity context)
	{

		if (msimpleDialog != null)
		{
			if (msimpleDialog.isShowing())
			{
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(context, R.layout.layout_tip_dialog,
				R.style.dialog, true);
		// Only a right-button listener is set and no message is passed; clicking it just
		// dismisses.
		msimpleDialog.setRightButtonListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				msimpleDialog.dismiss();
			}
		});
		msimpleDialog.show();
	}

	/**
	 * 描述 单按钮的
	 * 
	 * @param msg
	 * @param context
	 * @param intent
	 */
	public void showOneButtonAlertDialog(String msg, final Activity context,
			final boolean isFinishActivity, final Intent intent)
	{

		if (msimpleDialog != null)
		{
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_confirm_dialog, R.style.dialog, false);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setConfirmListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A null intent just closes the dialog. REORDER_TO_FRONT brings an existing
				// instance of the target activity forward instead of stacking a new one, and
				// NO_ANIMATION suppresses the transition.
				if (intent != null)
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intent);
				}
				msimpleDialog.dismiss();
				if (isFinishActivity)
				{
					context.finish();
				}

			}
		});
		msimpleDialog.show();
	}

	/**
	 * 描述 双按钮的alertdialog
	 * 
	 * @param msg
	 * @param context
	 * @param isFinishActivity
	 * @param intentToHome
	 * @param intentToback
	 */
	public void showOneButtonAlertDialog(String msg, final Activity context,
			final boolean isFinishActivity, final Intent intentToHome,
			final Intent intentToback)
	{

		if (msimpleDialog != null)
		{
			msimpleDialog.dismiss();
			msimpleDialog = null;
		}
		// Despite the method name, this builds a two-button dialog. The left button starts
		// intentToHome and never finishes the activity. The right button starts intentToback and
		// finishes only when isFinishActivity is true.
		msimpleDialog = new CustomDialog(context,
				R.layout.layout_confirm_dialog, R.style.dialog, true);
		msimpleDialog.setMessage(msg);
		msimpleDialog.setLeftButtonListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (intentToHome != null)
				{
					intentToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intentToHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intentToHome);
				}

				msimpleDialog.dismiss();

			}
		});
		msimpleDialog.setRightButtonListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (intentToback != null)
				{
					intentToback.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intentToback.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					context.startActivity(intentToback);
				}

				if (isFinishActivity)
				{
					context.finish();
				}
				msimpleDialog.dismiss();
			}
		});
		msimpleDialog.show();
	}

	/**
	 * 显示分享的dialog
	 * 
	 * @param context
	 * @param intent
	 */
	public void showShareDialog(final Activity context,
			final Intent intent)
	{
		if (shareDialog != null)
		{
			shareDialog.dismiss();
			shareDialog = null;
		}
		// Both fields are kept because the handlers callback runs later, after the download, and
		// has no other access to them.
		activity = context;
		
		this.intent = intent;
		shareDialog = new NewShareDialog(context, R.layout.dialog_share_layout);

		// 新浪
		shareDialog.setSinaShareListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (intent != null)
				{
					// The text and image URL go into fields for the handlers callback. The code
					// then probes for the external client package. If the package resolves,
					// downImg caches the image and the callback opens that client's edit screen.
					// On NameNotFoundException, the stored intent is started instead with type 1.
					shareContent = intent.getStringExtra("shareContent");
					shareImgUrl = intent.getStringExtra("shareImage");
					shareDialog.dismiss();
					try
					{
						context.createPackageContext("com.sina.weibo",
								Context.CONTEXT_IGNORE_SECURITY);
						downImg(shareImgUrl, context);
					} catch (ActivityNotFoundException e)
					{
						DialogTools.this.intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						DialogTools.this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						DialogTools.this.intent.putExtra("type", 1);
						context.startActivity(DialogTools.this.intent);
					} catch (PackageManager.NameNotFoundException e)
					{
						DialogTools.this.intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						DialogTools.this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						DialogTools.this.intent.putExtra("type", 1);
						context.startActivity(DialogTools.this.intent);
					}
				}
			}
		});
		// 腾讯
		shareDialog.setTencentShareListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (intent != null)
				{
					// All buttons share one intent object, so the type extra holds whichever value
					// the last used button wrote, 1 or 2.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("type", 2);
					context.startActivity(intent);
					shareDialog.dismiss();
				}
			}
		});
		// 微信好友
		shareDialog.setWeixinShareListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (intent != null)
				{
					// isDetails picks weixinContent over shareContent, and a missing comefrom
					// defaults to 1. The code 4 here and 5 in the next listener are the only
					// difference between the two buttons.
					boolean isDetails = intent.getBooleanExtra("isDetails",
							false);
					String mContent;
					if (isDetails)
					{
						mContent = intent.getStringExtra("weixinContent");
					}
					else
					{
						mContent = intent.getStringExtra("shareContent");
					}
					String imageUrl = intent.getStringExtra("shareImage");
					String shareUrl = intent.getStringExtra("shareUrl");
					String productId = intent.getStringExtra("productId");
					int comefrom = intent.getIntExtra("comefrom", 1);
					WeixinShareCommon.getInstance().weixinShare(context,
							mContent, imageUrl, shareUrl,
							4, productId, comefrom);
					shareDialog.dismiss();
				}
			}
		});
		// 微信朋友圈
		shareDialog.setWeixinquanShareListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (intent != null)
				{
					boolean isDetails = intent.getBooleanExtra("isDetails",
							false);
					String mContent;
					if (isDetails)
					{
						mContent = intent.getStringExtra("weixinContent");
					}
					else
					{
						mContent = intent.getStringExtra("shareContent");
					}

					String imageUrl = intent.getStringExtra("shareImage");
					String shareUrl = intent.getStringExtra("shareUrl");
					String productId = intent.getStringExtra("productId");
					int comefrom = intent.getIntExtra("comefrom", 1);
					WeixinShareCommon.getInstance().weixinShare(context,
							mContent, imageUrl, shareUrl,
							5, productId,comefrom);
					shareDialog.dismiss();
				}
			}
		});

		shareDialog.setCancelOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}

	public void dismissLoadingdialog()
	{
		// Only dismisses. Unlike dissmissDialog it keeps the reference, and the next show call
		// replaces it.
		if (mLoadingDialog != null)
		{
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
		}

	}

	// 分享内容
	String shareContent;
	String shareImgUrl;

	// 检查是否有图片，没有则先下载
	public void downImg(String imageurl, Activity context)
	{
		// With no image URL, the callback is triggered at once without showing a loading dialog,
		// so the share carries text only.
		if (imageurl == null || "".equals(imageurl))
		{
			handlers.sendEmptyMessage(1);
		} else
		{
			// The loading dialog stays up until the handlers callback dismisses it, whether the
			// image was already cached or had to be downloaded.
			DialogTools.getInstance().showLoadingDialog(context);

			// The cache file name comes from the shareImgUrl field, not the imageurl argument. The
			// handlers callback rebuilds the same path to attach the file.
			File imageFile = new File(AppConstant.initCachePath() + "/",
					getFileName(shareImgUrl));
			if (imageFile.exists())
			{
				handlers.sendEmptyMessage(1);
			} else
			{
				AsyncImageLoad asyncImageLoad = new AsyncImageLoad();
				asyncImageLoad.loadDrawable(imageurl, 0,
						new AsyncImageLoad.ImageCallback()
						{
							@Override
							public void imageLoaded(final Drawable imageDrawable,
									String imageUrl)
							{
								// Saving runs on a new thread, and the message is sent after
								// saveImageToSD returns. The cast requires the loader to deliver a
								// BitmapDrawable.
								new Thread(new Runnable()
								{
									@Override
									public void run()
									{
										Tools.saveImageToSD(
												((BitmapDrawable) (imageDrawable))
														.getBitmap(),
												AppConstant.initCachePath() + "/",
												getFileName(shareImgUrl));
										handlers.sendEmptyMessage(1);
									}
								}).start();
							}
						});
			}
		}
	}

	/**
	 * Reacts to any message, whatever its what value. Built with no Looper argument, it runs on
	 * the looper of the thread that created the instance, even when the message comes from the
	 * save thread.
	 */
	Handler handlers = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			DialogTools.getInstance().dismissLoadingdialog();

			// 判断是否安装新浪客户端，已安装则打开其编辑页分享
			try {
				// createPackageContext throws NameNotFoundException when the package is absent. In
				// that case only a stack trace is printed and nothing is shared.
				Context weiboContext = activity.createPackageContext(
						"com.sina.weibo",
						Context.CONTEXT_IGNORE_SECURITY);//判断是否安装该软件
			
				//设置分享内容
				Intent wbShareIntent = new Intent(Intent.ACTION_SEND);
				wbShareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
				if (shareImgUrl != null && !"".equals(shareImgUrl)) {
					wbShareIntent.setType("image/*");
					wbShareIntent.putExtra(Intent.EXTRA_STREAM, 
							Uri.fromFile(new File(AppConstant.initCachePath() + "/" 
									+ getFileName(shareImgUrl ))));
				}
				// The NEW_TASK flag and the explicit class name start the other app's edit
				// activity directly, with no chooser.
				wbShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				wbShareIntent.setClassName(weiboContext,
						"com.sina.weibo.EditActivity");
				activity.startActivity(wbShareIntent);
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Returning false lets Handler.handleMessage run as well; for this plain Handler that
			// default does nothing.
			return false;
		}
	});

	/**
	 * 描述 根据url获取图片名
	 * 
	 * @param url
	 * @return
	 */
	private String getFileName(String url)
	{
		// Example: a/b/pic.jpg?x=1 gives pic.jpgx=1, because only the ? character is removed and
		// the query text stays. With no slash, lastIndexOf returns -1, so the whole string is
		// kept.
		if (url == null || "".equals(url))
		{
			return "";
		}
		return url.substring(url.lastIndexOf("/") + 1).replace("?", "");
	}

	public void dissmissDialog()
	{
		// Nulls the slot after dismissing, so the next show call starts fresh.
		if (msimpleDialog != null)
		{
			if (msimpleDialog.isShowing())
			{
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
	}
}
