/*
 * Receives a temp file and bitmap from ImageShareFileWriter and puts the image in a Pictures
 * subfolder named after Utilidades.getFolderTwo. On Android 10 and later it inserts a MediaStore
 * row; before that it moves the temp file. On success it posts a toast to the main thread and logs
 * a download share. IOExceptions are only printed, and other exceptions go to Crashlytics. Both
 * paths check that the temp file exists, but only the older path uses it; the newer one writes the
 * bitmap itself.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Disk-thread task that saves the shared bitmap into the pictures folder, then posts a toast to
 * the main thread and logs an analytics event.
 */
class ImageGallerySaver implements Runnable {
	final ImageShareFileWriter outer;
	final File file;
	final Activity activity;
	/**
	 * The item id, which names the saved image.
	 */
	final int id;
	/**
	 * The same bitmap ImageShareFileWriter compressed into the temp file.
	 */
	final Bitmap bmp;
	final ApplicationExecutors executors;

	ImageGallerySaver(ImageShareFileWriter outer, File file, Activity activity, int id, Bitmap bmp, ApplicationExecutors executors)
	{
		this.outer = outer;
		this.file = file;
		this.activity = activity;
		this.id = id;
		this.bmp = bmp;
		this.executors = executors;
	}
	
	/**
	 * Static because it needs no instance state; it must run on the main thread, which run()
	 * ensures through the main-thread executor.
	 */
	private static void showToast()
	{
		Toasty.normal(Utilidades.getContext(), R.string.image_saved, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void run()
	{
		    		// One try wraps every step, so any failure skips the toast and the analytics
		    		// event.
		    		try
		            {

		                // If the temp file is gone, the task ends silently: no save, no toast and
		                // no analytics event.
		                if ( file.exists() )
		                {

		                	// Storage Permissions
		    	            if (!Utilidades.hasStoragePermission()) {
		    	    	        // Without permission the task asks for it and stops; nothing here
		    	    	        // retries after it is granted.
		    	    	        Utilidades.requestStoragePermission(activity, 0);
		    	    	        return;
		    	    	    }
		    	            
		                	// From Android 10 (Q) the image goes through a MediaStore row with a
		                	// relative path instead of direct file access.
		                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
		                	{
		                		// The resolver comes from the application context, not from the
		                		// activity.
		                		ContentResolver resolver = Utilidades.getContext().getContentResolver();
		                		
			                	ContentValues contentValues = new ContentValues();
			                	// e.g. id 42 gives the display name "IMG_42".
			                	contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + id);
			                	contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			                	// Only the folder's name is taken from getFolderTwo; the path is
			                	// rebuilt under Pictures.
			                	contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + Utilidades.getFolderTwo().getName());

			                	// The new row's URI is where the bytes are written next.
			                	Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

		                		// Closed whether or not the write succeeds.
		                		try (OutputStream fos = resolver.openOutputStream(imageUri)) {
		                		// Writes the in-memory bitmap, not the temp file, at JPEG quality
		                		// 100.
		                		bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			 
			                	// Flushed before the try-with-resources block closes the stream.
			                	fos.flush();
		                		}

		                	} else {
		                		
		                		File custfolder = Utilidades.getFolderTwo();
		                		// A child name with a leading slash still resolves inside the
		                		// parent folder; e.g. id 42 gives img_42.jpg. The name is lower
		                		// case here and IMG_42 on the MediaStore path.
		                		File customFile = new File(custfolder.getPath(), "/img_" + Long.toString(id) + ".jpg");
			                	 
			                    // Before Q the temp file itself is moved, so it is no longer in
			                    // the cache folder afterwards.
			                    if (!file.renameTo(customFile)) throw new IOException("not moved: " + customFile);

			                    // Scanning lets gallery apps see the moved file.
			                    Utilidades.scanMediaFile(Utilidades.getContext(), customFile);

		                	}    

					    	// Toasts need the main thread, and this task runs on the disk
					    	// executor.
					    	executors.getMainThreadExecutor().execute(()->
					    	{
					    		// Runs later on the main thread, after run has returned.
					    		showToast();
					        });
					    	
					    	// Reached only when no step above threw.
					    	Analytics.logEventWithParam("compartilhou", "rede_social",  "download");
		                } 

				}
		        catch (IOException ex) {
		        	// Covers the failed move too: the error is only printed, with no toast, no
		        	// event and nothing sent to Crashlytics.
		        	ex.printStackTrace();
		        }
		        catch (Exception e) 
			    { 
			    	// Any other exception is reported to Crashlytics instead of being printed.
			    	FirebaseCrashlytics.getInstance().recordException(e);
			    } 

	}
}
