/*
 * Runs on the disk executor to copy the prepared video into the shared Movies collection, then
 * posts the saved toast to the main thread. On Android Q and later it inserts a MediaStore video
 * row named from the item id and streams the file into it. Earlier versions copy the file into the
 * getFolderThree folder and have it scanned. On the Q path an exception ends the run before the
 * toast is posted.
 */
package videos.para.whatsapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

class Utilidades$4$1$2 implements Runnable {
	final Utilidades$4$1 outer;

	Utilidades$4$1$2(Utilidades$4$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
	    	{
	    		try
	            {
	    			ContentResolver resolver = Utilidades.getContext().getContentResolver();
	        		
		        	ContentValues contentValues = new ContentValues();
		        	// The display name is VIDEO_ plus the id; for example, id 42 gives VIDEO_42.
		        	contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "VIDEO_" + outer.outer.id);
		        	contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
		        	// The file goes under Movies in a subfolder named after the getFolderThree
		        	// folder, so both branches use the same folder name.
		        	contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + Utilidades.getFolderThree().getName());
		        	
		        	Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

		        	// Both streams are closed whether or not the copy succeeds.
		        	try (OutputStream fos = resolver.openOutputStream(videoUri);
		        	     InputStream in = new FileInputStream( outer.file)) {
	        		
	        		// Copies in 8 KB chunks, and read returns -1 at end of stream, which ends the
	        		// loop.
	        		byte[] buf = new byte[8192];
	        		int len;
	        		while ((len = in.read(buf)) > 0) {
	        			fos.write(buf, 0, len);
	        		}
		        	}
	            }
	    		 // A failed save posts no "saved" toast.
	    		 catch (FileNotFoundException e) {
	    			    e.printStackTrace();
	    			    return;
	    	      } catch (Exception e) 
	    	      { 
	    	      	// Any failure other than a missing source file is recorded in Crashlytics
	    	      	// instead of printed.
	    	      	FirebaseCrashlytics.getInstance().recordException(e);
	    	      	return;
	    	      } 
	        }
	        else
	        {
		        File custfolder = Utilidades.getFolderThree();
		        
		    	// For id 42 this builds the path folder/video_42.mp4 inside the getFolderThree
		    	// directory.
		    	File customFile = new File(custfolder.getPath(), "/video_" + Long.toString(outer.outer.id) + ".mp4");
		    	Utilidades.copyFile( outer.file, customFile);
		
		    	// Scanning registers the copied file so media apps can find it on versions without
		    	// the MediaStore insert path.
		    	Utilidades.scanMediaFile(Utilidades.getContext(), customFile);
	        }
	    
	    	 // Reached on both branches once the save went through.
	    	 outer.outer.executors.getMainThreadExecutor().execute(new Utilidades$4$1$2$1(this));

	}
}
