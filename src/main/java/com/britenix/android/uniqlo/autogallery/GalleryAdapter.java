/*
 * Supplies a Gallery with one full-size image view per BigImages entry. Each image is read from a
 * file cache on external storage when present, and otherwise fetched through AsyncImageLoader. The
 * cache file name is Tools.getFileNameFromURL of the image URL, placed under filePath. When a
 * download finishes, the callback looks up the view tagged with that URL inside the Gallery and
 * sets its bitmap. It then writes the bitmap into the same directory on a new thread, so a later
 * getView for that URL reads the file instead.
 */
package com.britenix.android.uniqlo.autogallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.BigImages;
import com.britenix.android.uniqlo.imageload.AsyncImageLoader;

import java.io.File;

public class GalleryAdapter extends BaseAdapter {
	private UniqloBaseActivity context;
	private BigImages[] images;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Shared by the cache read in getView and the background save, so files written by one are
	 * found by the other.
	 */
	private String filePath;
	Gallery gallery;
	public GalleryAdapter(UniqloBaseActivity context, BigImages[] images,
			Gallery gallery) {
		this.context = context;
		this.images = images;
		this.filePath = Environment.getExternalStorageDirectory() + "/cache/";
		asyncImageLoader = new AsyncImageLoader();
		this.gallery = gallery;
	}

	public int getCount() {
		// One Gallery page per BigImages entry; a null array throws here.
		return images.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position,  View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored; the size is 320 by 460
		// scaled, so a scaledDensity of 1.5 gives 480 by 690.
		MyImageView view = new MyImageView(this.context, (int)(320 * context.mDisplayMetrics.scaledDensity), (int)(460 * context.mDisplayMetrics.scaledDensity));
		view.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		view.setBackgroundColor(Color.TRANSPARENT);
		String imgUrl = images[position].getBigImage();
		// A null or empty URL yields a blank transparent view with no tag, so no download callback
		// can reach it.
		if(imgUrl == null || "".equals(imgUrl)){
			return view;
		}
		String image = filePath + Tools.getFileNameFromURL(imgUrl);
		// The tag lets the callback find this view by URL; if the view has left the Gallery, the
		// lookup returns null and only the cache save runs.
		view.setTag(imgUrl);
		File file = new File(image);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(image);
			view.setImageBitmap(bitmap);
		}else{
			Drawable cacheImage = asyncImageLoader.loadDrawable(imgUrl, new AsyncImageLoader.ImageCallback() {
                public void imageLoaded(final Drawable imageDrawable, final String imageUrl, String imageName) {
                	MyImageView imageViewByTag = (MyImageView)gallery.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageBitmap(((BitmapDrawable) imageDrawable).getBitmap());
					}
					// save the downloaded image to the SD card cache in the background
					new Thread(new Runnable() {
						@Override
						public void run() {
							Tools.saveImageToSD(((BitmapDrawable) imageDrawable)
									.getBitmap(), filePath,
									Tools.getFileNameFromURL(imageUrl));
						}
					}).start();
                }
            });
			// Runs only when loadDrawable hands back a drawable at once; the offset is half the
			// screen size minus half the view size.
			if(cacheImage!=null){
				int x = context.getWindowManager().getDefaultDisplay()
						.getWidth() / 2
						- view.getWidth() / 2;
				int y = context.getWindowManager().getDefaultDisplay()
						.getHeight() / 2
						- view.getHeight() / 2;
				Matrix matrix = new Matrix();
				matrix.postTranslate(x, y);
				view.setImageMatrix(matrix);
			}
		}
		return view;
	}
	
	
}
