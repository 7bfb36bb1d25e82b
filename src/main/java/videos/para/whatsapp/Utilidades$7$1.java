/*
 * Runs after the interstitial and handles the prepared GIF clip. Media type 3 saves it once the
 * file exists and permission is granted. Type 0 with WhatsApp installed shares it directly to
 * WhatsApp, and anything else opens a chooser. Both share paths use share type 7 and forward the
 * ad result.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;

class Utilidades$7$1 implements Anuncios.OnIntersticialCompleted {
	final Utilidades$7 outer;
	final File file;
	final Uri uri;

	Utilidades$7$1(Utilidades$7 outer, File file, Uri uri)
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
	    	        // Without permission, the request is posted to the main thread and nothing is
	    	        // saved by this call.
	    	        outer.executors.getMainThreadExecutor().execute(new Utilidades$7$1$1(this));
	    	        return;
	    	    }
	    		
				// Saving happens on the disk executor, which later posts the toast back to the
				// main thread.
				outer.executors.getDiskExecutor().execute(new Utilidades$7$1$2(this));
	    	}else
	    	{
	    		Toasty.normal(Utilidades.getContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
	    	}
	     } else 	if (outer.mediaType == 0 && Utilidades.isWhatsappInstalled()) {
        	
            AppShare shareItem = new AppShare( "com.whatsapp",  Intent.ACTION_SEND, "Whatsapp", 2131231045,  "whatsapp");

            Utilidades.shareMediaItem(shareItem, outer.activity, uri, "video/*", "",  outer.id,  adSuccess, 7);
	     }  else {

		    Utilidades.shareWithChooser(outer.activity, outer.id, 7, "video/*", uri, "",  adSuccess, 7, new Utilidades$7$1$3(this));
	     }
	}
}
