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
class Utilidades$3$1 implements Runnable {
	final Utilidades$3 outer;
	final Bitmap bitmap;
	final ApplicationExecutors executors;

	Utilidades$3$1(Utilidades$3 outer, Bitmap bitmap, ApplicationExecutors executors)
	{
		this.outer = outer;
		this.bitmap = bitmap;
		this.executors = executors;
	}
	
	/**
	 * mediaType 3 saves to the gallery on the disk executor. 0 sends straight to WhatsApp when it
	 * is installed. Any other value opens the chooser.
	 */
	private void handleShare(int mediaType, ApplicationExecutors executors, File file, Activity activity,  int id, Bitmap bmp, Uri fileProvider, String caption, boolean adSuccess)
	{
		if (mediaType == 3) {
    		
      	    executors.getDiskExecutor().execute(new Utilidades$3$1$1(this, file, activity, id, bmp, executors)
      	    );

    	} else 	if (mediaType == 0 && Utilidades.isWhatsappInstalled()) {

            AppShare shareItem = new AppShare( "com.whatsapp", Intent.ACTION_SEND, "Whatsapp", 2131231045, "whatsapp");

            Utilidades.startMediaShare(shareItem, activity, fileProvider,  "image/*", caption,   id,  adSuccess, 1);
    	}  else {
    		Utilidades.shareWithChooser(activity, id, 1, "image/*", fileProvider, caption,  adSuccess, 1, new Utilidades$3$1$2(this));
    	}
	}
	
	private void showAdThenShare(Activity activity, int mediaType, ApplicationExecutors executors, File file, int id, Bitmap bmp, Uri fileProvider, String caption)
	{

		// The share runs inside the interstitial callback, whatever adSuccess reports.
		Anuncios.showInterstitial(activity, (adSuccess) ->
		{
			handleShare(mediaType, executors, file, activity, id, bmp, fileProvider, caption, adSuccess);
		});
	}
	
	@Override
	public void run()
	{
		File file;

    	try {
    		Bitmap bmp = this.bitmap;
    		
    		File custfolder = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
    		// mkdir leaves an existing folder as it is, so repeated shares reuse it.
    		custfolder.mkdir();
    	    // createTempFile generates a unique name, so concurrent shares do not overwrite each
    	    // other's file.
    	    file = File.createTempFile("temp", ".jpg", custfolder);
    		
    		  //convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compressing into memory first lets the file be written in a single call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bitmapdata);
            }
    		
            final File shareFile = new File(file.getAbsolutePath());
    		
    		 // The authority is the package name plus ".fileprovider". getUriForFile throws unless
    		 // the cache folder is covered by that provider's paths.
    		 final Uri fileProvider = FileProvider.getUriForFile(Utilidades.getContext(), Utilidades.getContext().getPackageName() +  ".fileprovider", shareFile);

    		 // The interstitial must start on the main thread; activity, mediaType, item id and
    		 // text come from the enclosing Glide target.
    		 executors.getMainThreadExecutor().execute(()->
	    		 showAdThenShare(outer.activity, outer.mediaType, executors, shareFile,  outer.itemId, bitmap, fileProvider, outer.text));


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (Exception e) 
        { 
            FirebaseCrashlytics.getInstance().recordException(e);
        } 

	}
}
