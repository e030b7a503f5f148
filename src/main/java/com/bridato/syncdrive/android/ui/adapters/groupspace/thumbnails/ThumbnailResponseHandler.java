/*
 * Receives thumbnail cache callbacks and puts each loaded drawable onto the ImageView that asked
 * for it, but only while that view's tag still equals the request tag. processDrawable can add a
 * shadow before delivery when the request carries a true "create_shadow" extra. onDrawableLoaded
 * resolves the view from a weak reference and lets compareTagsAndApplyDrawable decide. It then
 * marks a RecyclingBitmapDrawable as not displayed when it was not applied.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.thumbnails.RecyclingBitmapDrawable;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

public class ThumbnailResponseHandler implements ThumbnailCacheManager.OnLoadResponseListener {
	private final Log log;
	private final AtomicReference<ThumbnailShadowsUtils> shadowsUtilsRef;
	
	/**
	 * A null reference is replaced with a new empty one, so processDrawable then never adds a
	 * shadow.
	 */
	public ThumbnailResponseHandler(Log log, @Nullable AtomicReference<ThumbnailShadowsUtils> shadowsUtilsAtomicReference){
		this.log = log;
		if (shadowsUtilsAtomicReference==null){
			this.shadowsUtilsRef = new AtomicReference<ThumbnailShadowsUtils>(null);
		} else{
			this.shadowsUtilsRef = shadowsUtilsAtomicReference;
		}
	}

	@Override
	public final void onDrawableLoaded(LoadRequest originRequest, final Drawable resultDrawable) {
		boolean recycleDrawable = true;
		if (resultDrawable == null) {
			return;
		}

		// Only a WeakReference to an ImageView is accepted; any other target or a cleared
		// reference leaves imgView null, so the drawable counts as not applied.
		final Object imgWeakRef = originRequest.getTarget();
		ImageView imgView = null;
		if ((imgWeakRef instanceof WeakReference)) {
			if ((((WeakReference)imgWeakRef).get() instanceof ImageView)) {
				imgView = (ImageView)((WeakReference)imgWeakRef).get();
			}
		}
		
		if (imgView != null) {
			// The recycle flag is the inverse of whether the drawable was applied.
			recycleDrawable = !compareTagsAndApplyDrawable(originRequest,
					resultDrawable, imgView);
		}

		// If recyclable - it was not displayed in compareTagsAndApplyDrawable -
		// so recycle it
		if (recycleDrawable && (resultDrawable instanceof RecyclingBitmapDrawable)) {
			((RecyclingBitmapDrawable) resultDrawable).setIsDisplayed(false);
		}
	}
	
	protected boolean compareTagsAndApplyDrawable(LoadRequest originRequest, Drawable resultDrawable,
			final ImageView imgView) {
		boolean result = false;
		String loadRequestTag = (String) originRequest.getTag();
		// String.valueOf turns a null view tag into the text "null", so imgTag itself is never
		// null.
		String imgTag = String.valueOf(imgView.getTag());

		// Tags match by identity or by equal content.
		if ((loadRequestTag != null) && (imgTag != null)
				&& (loadRequestTag == imgTag || TextUtils.equals(loadRequestTag, imgTag))) {
			// A recyclable drawable is applied only if it was not recycled
			if ((resultDrawable instanceof RecyclingBitmapDrawable)) {
				RecyclingBitmapDrawable recyclableBitmapDrawable = (RecyclingBitmapDrawable) resultDrawable;
				if (!recyclableBitmapDrawable.isRecycled()) {
					// set, if can show
					this.applyDrawable(resultDrawable, imgView);
					result = true;
				}
			} else {
				this.applyDrawable(resultDrawable, imgView);
				result = true;
			}
		}
		return result;
	}

	@Override
	public final void onValueLoaded(LoadRequest loadRequest, String status) {

	}

	@Override
	public void onLoadFailed(LoadRequest loadRequest, Throwable throwable) {
		if (throwable != null) {
			log.e("ThumbnailResponseHandler", "onError: " + loadRequest.getTag() + " " + throwable.getMessage());
		} else {
			log.e("ThumbnailResponseHandler", "onError: " + loadRequest.getTag());
		}
	}

	/**
	 * Apply drawable to an ImageView.
	 */
	private void applyDrawable(final Drawable drawable, final ImageView imageView) {

		// posts the change to the UI thread, so compareTagsAndApplyDrawable reports success before
		// the drawable is actually set.
		imageView.post(new Runnable() {

			@Override
			public void run() {
				//set drawable to image view in UI thread
				imageView.setImageDrawable(drawable);
				if (imageView.getDrawable() instanceof RecyclingBitmapDrawable) {
					((RecyclingBitmapDrawable) imageView.getDrawable()).setIsDisplayed(true);
				}

			}
		});
	}

	@Override
	public final Drawable processDrawable(Drawable drawable,
			ThumbnailCacheManager.LoadRequest loadRequest) {
		// A missing "create_shadow" extra means no shadow; a missing "no_stretch" extra defaults
		// to false.
		if (loadRequest.getExtra("create_shadow") != null
				&& (boolean) loadRequest.getExtra("create_shadow")) {
			boolean noStretch = loadRequest.getExtra("no_stretch") != null ? (boolean) loadRequest.getExtra("no_stretch") : false;
			ThumbnailShadowsUtils shadowsUtils = shadowsUtilsRef.get();
			if(shadowsUtils!=null){
				drawable = shadowsUtils.createShadowDrawable(drawable, noStretch);
			}			
		}
		return drawable;
	}
}
