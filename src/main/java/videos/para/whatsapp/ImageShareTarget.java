/*
 * Waits for a Glide bitmap load and, when the bitmap arrives, hands it to an ImageShareFileWriter
 * on the disk executor. This target goes along with it, and its final fields carry the request's
 * activity, mode, id and caption to the writer.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target for an image to share. It keeps the activity, mode, item id and caption until
 * the bitmap arrives.
 */
final class ImageShareTarget extends CustomTarget<Bitmap> {
	final Activity activity;
	final int mode;
	final int itemId;
	final String text;
	
	ImageShareTarget(Activity activity, int mode, int itemId, String text)
	{
		this.activity = activity;
		this.mode = mode;
		this.itemId = itemId;
		this.text = text;
	}
	
	@Override
	public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition)
	{
		// The writer receives this same executors instance along with the target and the bitmap.
		ApplicationExecutors executors = new ApplicationExecutors();
		// Compressing and file writes stay off the main thread.
		executors.getDiskExecutor().execute(new ImageShareFileWriter(this, bmp, executors));
	}
	
	/**
	 * No view shows this bitmap, so there is nothing to reset.
	 */
	@Override
	public void onLoadCleared(Drawable placeholder)
	{
	}
}
