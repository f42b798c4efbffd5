/*
 * Static helpers that wrap Glide, so each call loads a URL or drawable resource into an ImageView
 * with one fixed set of options. The two NoCache variants skip both the memory and disk caches;
 * every other method uses DiskCacheStrategy.SOURCE, which caches the downloaded original rather
 * than the transformed result. Shape comes from bitmapTransform: GlideRoundTransform for rounded
 * corners, GlideCircleTransform for circles and BlurTransformation for blur. clearMemory and
 * clearDiskCache empty Glide's caches.
 */
package com.welrolor.lm.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.welrolor.lm.weigit.GlideCircleTransform;
import com.welrolor.lm.weigit.GlideRoundTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoadUtil {
	public static void setImage_Normal(Context context, String url, ImageView mTargetView) {
		Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}
	public static void setImage_Normal_NoCache(Context context, String url, ImageView mTargetView) {
		// Neither cache is read or written, so a changed image at the same URL shows on the next
		// load.
		Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mTargetView);
	}
	public static void setImage_Normal_NoCache(Context context, String url, ImageView mTargetView, int defaultBitMapId) {
		Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(defaultBitMapId).into(mTargetView);
	}
	
	public static void setImage_Normal(Context context, String url, ImageView mTargetView, int defaultBitMapId) {
		// The same resource shows while the image loads (placeholder) and again if the load fails
		// (error).
		Glide.with(context).load(url).placeholder(defaultBitMapId).error(defaultBitMapId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}
	
	public static void setImage_Normal(Context context, int defaultBitMapId, ImageView mTargetView) {
		Glide.with(context).load(defaultBitMapId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	/**
	 * glide实现高斯模糊
	 */
	public static void setBlurTransformation(Context context, String url, ImageView mTargetView) {
		// BlurTransformation with radius 14, then CenterCrop to fill the view; the transformations
		// run in the order given.
		Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context, 14), new CenterCrop(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}


	public static void setRoundImage_Normal(Context context, int defaultBitMapId, int radius, ImageView mTargetView) {
		Glide.with(context).load(defaultBitMapId).bitmapTransform(new GlideRoundTransform(context, radius)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	/**
	 * @param radius
	 *            圆角半径
	 */
	public static void setRoundImage_Normal(Context context, String url, int radius, ImageView mTargetView) {
		// Cropping runs before rounding, so the corners are cut on the cropped image;
		// override(250, 250) decodes at 250x250 pixels whatever the view's size.
		Glide.with(context).load(url).bitmapTransform(new CenterCrop(context), new GlideRoundTransform(context, radius)).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(250, 250).into(mTargetView);
	}

	public static void setRoundImage(Context context, String url, int radius, ImageView mTargetView) {
		Glide.with(context).load(url).bitmapTransform(new GlideRoundTransform(context, radius)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	/**
	 * @param radius
	 *            圆角半径
	 */
	public static void setRoundImage_Normal(Context context, String url, int radius, ImageView mTargetView, int errorResId) {
		// Unlike the other URL overload, there is no CenterCrop or size override; errorResId shows
		// only when the load fails, and nothing shows as a placeholder.
		Glide.with(context).load(url).bitmapTransform(new GlideRoundTransform(context, radius)).error(errorResId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	public static void setCirlcleImage_Normals(Context context, String url, ImageView mTargetView) {
		Glide.with(context).load(url).bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	public static void setCirlcleImage_Normal(Context context, String url, int errorResource, ImageView mTargetView) {
		Glide.with(context).load(url).bitmapTransform(new GlideCircleTransform(context)).error(errorResource).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mTargetView);
	}

	public static void clearMemory(Context context) {
		// Memory clearing runs on the calling thread, which Glide expects to be the main thread.
		Glide.get(context).clearMemory();
	}


	/**
	 * Glide's clearDiskCache must run off the main thread, so it runs in an AsyncTask; this method
	 * returns before the clearing finishes.
	 */
	public static void clearDiskCache(final Context context) {
		new AsyncTask<Void, Integer, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				Glide.get(context).clearDiskCache();
				
				return null;
			}
		}.execute();
	}

}
