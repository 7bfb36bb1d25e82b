/*
 * Listener for a prepared GIF clip. It dismisses the progress dialog, drops a null file, toasts
 * when the file is missing, and otherwise wraps the file in a FileProvider URI. It then shows an
 * interstitial whose handler saves or shares the clip using the fields held here.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import java.io.File;

final class Utilidades$7 implements VideoCacheExoPlayer.ListenerFilePrepared {
	final ProgressDialog dialog;
	final Activity activity;
	final int mediaType;
	final ApplicationExecutors executors;
	final int id;

	Utilidades$7(ProgressDialog dialog, Activity activity, int mediaType, ApplicationExecutors executors, int id)
	{
		this.dialog = dialog;
		this.activity = activity;
		this.mediaType = mediaType;
		this.executors = executors;
		this.id = id;
	}
	
	@Override
	public void onFilePrepared(File file)
	{
	    if (dialog != null)
	    {
	      // Here the dialog is dismissed whenever it is showing, without the activity checks or
	      // exception guard used by the video listener.
	      if (dialog.isShowing()) {
	    	  dialog.dismiss();
	      }
	    }
	    
	    if (file == null) {
		      return;
		    }
	    
	    if (!file.exists()) {
	      Toasty.normal(Utilidades.getContext(), R.string.video_unavailable, Toast.LENGTH_SHORT).show();
	      return;
	    }
        
    	final Uri uri = FileProvider.getUriForFile(Utilidades.getContext(), Utilidades.getContext().getPackageName() +  ".fileprovider", file);
    	
    	// The file is passed along with its URI, because the save branch copies from the file
    	// directly.
    	Anuncios.showInterstitial(activity , new Utilidades$7$1(this, file, uri));
	}
}
