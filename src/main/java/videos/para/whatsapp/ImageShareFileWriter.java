/*
 * First stage of sharing a loaded image. On the disk executor it compresses the bitmap to a JPEG
 * in the cache's temp_share folder, wraps that file in a FileProvider URI, and switches to the
 * main thread. There an interstitial is offered, and its callback picks by mode: a gallery save
 * (back on the disk executor through ImageGallerySaver), a direct WhatsApp send, or the system
 * chooser. A failure before the hand-off is printed or reported to Crashlytics and ends the share
 * without a message.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Disk-thread task that writes the loaded bitmap to a cache temp file and wraps it in a content
 * URI. It then hands off to the main thread for the ad and the share.
 */
class ImageShareFileWriter implements Runnable {
	/**
	 * Supplies the activity, mode, itemId and text when the hand-off runs.
	 */
	final ImageShareTarget target;
	final Bitmap bitmap;
	final ApplicationExecutors executors;

	ImageShareFileWriter(ImageShareTarget target, Bitmap bitmap, ApplicationExecutors executors)
	{
		this.target = target;
		this.bitmap = bitmap;
		this.executors = executors;
	}
	
	/**
	 * mode 3 saves to the gallery on the disk executor. 0 sends straight to WhatsApp when it
	 * is installed. Any other value opens the chooser.
	 */
	private void handleShare(int mode, ApplicationExecutors executors, File file, Activity activity,  int id, Bitmap bmp, Uri fileUri, String caption, boolean adSuccess)
	{
		// The gallery save needs the file and bitmap, not the URI.
		if (mode == 3) {
    		
      	    executors.getDiskExecutor().execute(new ImageGallerySaver(this, file, activity, id, bmp, executors)
      	    );

    	} else 	if (mode == 0 && Utilidades.isWhatsappInstalled()) {

            // Package com.whatsapp with ACTION_SEND goes straight to WhatsApp, and the tag
            // whatsapp goes with the share statistic.
            AppShare shareItem = new AppShare( "com.whatsapp", Intent.ACTION_SEND, "Whatsapp", R.drawable.icon_whatsapp, "whatsapp");

            Utilidades.startMediaShare(shareItem, activity, fileUri,  "image/*", caption,   id,  adSuccess, Constantes.IMAGEM_SHARE_TYPE);
    	}  else {
    		// Mode 0 also ends here when WhatsApp is not installed.
    		Utilidades.shareWithChooser(activity, id, Constantes.IMAGEM_SHARE_TYPE, "image/*", fileUri, caption,  adSuccess, Constantes.IMAGEM_SHARE_TYPE, new ImageShareSelectedNoOp(this));
    	}
	}
	
	/**
	 * Must run on the main thread, which run ensures through the main executor.
	 */
	private void showAdThenShare(Activity activity, int mode, ApplicationExecutors executors, File file, int id, Bitmap bmp, Uri fileUri, String caption)
	{

		// The share runs inside the interstitial callback, whatever adSuccess reports.
		Anuncios.showInterstitial(activity, (adSuccess) ->
		{
			handleShare(mode, executors, file, activity, id, bmp, fileUri, caption, adSuccess);
		});
	}
	
	@Override
	public void run()
	{
		// Assigned exactly once inside the try, so it is effectively final and the lambda below
		// can capture it.
		File file;

    	try {
    		
    		// Built from the cache path Utilidades returns plus temp_share. If mkdir cannot create
    		// the folder, createTempFile throws and the catch below ends the share.
    		File custfolder = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
    		// mkdir leaves an existing folder as it is, so repeated shares reuse it.
    		custfolder.mkdir();
    	    // createTempFile generates a unique name, so concurrent shares do not overwrite each
    	    // other's file.
    	    file = File.createTempFile("temp", ".jpg", custfolder);
    		
    		  //convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compressing into memory first lets the file be written in a single call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The whole JPEG sits in memory here alongside the bitmap, so a large image needs room
            // for both.
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // try-with-resources closes the stream even if the write throws.
                fos.write(bitmapdata);
            }
    		
    		
    		 // The authority is the package name plus ".fileprovider". getUriForFile throws unless
    		 // the cache folder is covered by that provider's paths.
    		 final Uri fileUri = FileProvider.getUriForFile(Utilidades.getContext(), Utilidades.getContext().getPackageName() +  ".fileprovider", file);

    		 // The interstitial must start on the main thread; activity, mode, item id and
    		 // text come from the enclosing Glide target.
    		 executors.getMainThreadExecutor().execute(()->
	    		 showAdThenShare(target.activity, target.mode, executors, file,  target.itemId, bitmap, fileUri, target.text));


        } catch (FileNotFoundException e) {
            // Raised when the temp file cannot be opened; it is only printed, and the user sees
            // nothing.
            e.printStackTrace();
        }  catch (Exception e) 
        { 
            // Other failures, such as the IllegalArgumentException getUriForFile throws for a path
            // its provider does not cover, go to Crashlytics, and the share stops silently.
            FirebaseCrashlytics.getInstance().recordException(e);
        } 

	}
}
