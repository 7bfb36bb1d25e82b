/*
 * Disk-executor task that saves the prepared GIF clip as an MP4 and then posts the gif-saved toast
 * to the main thread. On Android Q and later it adds a MediaStore video row under Movies and
 * streams the file into it. Older versions copy it into the getFolderOne folder and scan it. An
 * I/O failure on the Q path stops the run before the toast.
 */
package videos.para.whatsapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class Utilidades$7$1$2 implements Runnable {
	final Utilidades$7$1 outer;

	Utilidades$7$1$2(Utilidades$7$1 outer)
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
	        	// The display name is GIF_ plus the id; for example, id 42 gives GIF_42.
	        	contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "GIF_" + outer.outer.id);
	        	contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
	        	// The Q path names its subfolder after getFolderThree, while the older path writes
	        	// into getFolderOne.
	        	contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + Utilidades.getFolderThree().getName());
	        	
	        	Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
	        	// A null insert result becomes an IOException, so the catch below ends the run
	        	// without the toast.
	        	if (videoUri == null) throw new IOException("no media store row");

	        	// Both streams are closed whether or not the copy succeeds.
	        	try (OutputStream fos = resolver.openOutputStream(videoUri);
	        	     InputStream in = new FileInputStream(outer.file)) {
        		
        		// Copies in 8 KB chunks until read reports end of stream.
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
	        } catch (IOException e) {
	                e.printStackTrace();
	                return;
	        }
        }else
        {
	        File custfolder = Utilidades.getFolderOne();
	        
	    	// For id 42 this builds gif_42.mp4 inside the getFolderOne directory.
	    	File customFile = new File(custfolder.getPath(), "/gif_" + Long.toString(outer.outer.id) + ".mp4");
	    	Utilidades.copyFile(outer.file, customFile);
	
	    	Utilidades.scanMediaFile(Utilidades.getContext(), customFile);
        }
    	
    	 // Reached on both branches once the save has gone through.
    	 outer.outer.executors.getMainThreadExecutor().execute(new Utilidades$7$1$2$1(this));
	}
}
