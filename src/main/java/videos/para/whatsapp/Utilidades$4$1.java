/*
 * Runs once the interstitial ad completes and decides what to do with the prepared video. Media
 * type 3 saves the file to storage after checking that it exists and that permission is granted.
 * Type 0 with WhatsApp installed shares straight to WhatsApp, and any other case opens a chooser
 * with share type 2. The ad result is passed on to the share helpers.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;

class Utilidades$4$1 implements Anuncios.OnIntersticialCompleted {
	final Utilidades$4 outer;
	final File file;
	final Uri uri;

	Utilidades$4$1(Utilidades$4 outer, File file, Uri uri)
	{
		this.outer = outer;
		this.file = file;
		this.uri = uri;
	}
	
	@Override
	public void onResult(boolean adSuccess)
	{
	    if (outer.mediaType == 3) {

	    	if (file.exists())
	    	{
	    		// Storage Permissions
	            if (!Utilidades.hasStoragePermission()) {
	    			// Without permission, the request is posted to the main thread and this call
	    			// returns without saving or retrying.
	    			outer.executors.getMainThreadExecutor().execute(new Utilidades$4$1$1(this));
	    	        return;
	    	    }
	    		 
	    		// The copy runs on the disk executor so file I/O stays off the calling thread.
	    		outer.executors.getDiskExecutor().execute(new Utilidades$4$1$2(this));
	    	}
	    	else
	    	{
	    		// A file that has vanished since preparation gets the save-error toast instead.
	    		Toasty.normal(Utilidades.getContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
	    	}
	    } else 	if (outer.mediaType == 0 && Utilidades.isWhatsappInstalled()) {

            AppShare shareItem = new AppShare( "com.whatsapp", Intent.ACTION_SEND, "Whatsapp", 2131231045,  "whatsapp");

            Utilidades.shareMediaItem(shareItem, outer.activity, uri, "video/*", "",   outer.id,  adSuccess, 2);
    	}  else {
    		
    		Utilidades.shareWithChooser(outer.activity, outer.id, 2, "video/*", uri, "",  adSuccess, 2, new Utilidades$4$1$3(this));
    	}
	    	
	}
}
