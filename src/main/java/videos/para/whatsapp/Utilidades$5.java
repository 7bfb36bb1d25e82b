/*
 * Listener for a prepared audio file. It closes the progress dialog, rejects a null or missing
 * file and gives the file an .mp3 name when it lacks one. It then builds a FileProvider URI and
 * shows an interstitial whose handler shares the audio. Unlike the video listeners, it has no save
 * branch and holds no executors.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import java.io.File;

final class Utilidades$5 implements VideoCacheExoPlayer.ListenerFilePrepared {
	final ProgressDialog dialog;
	final Activity activity;
	final int mediaType;
	final int itemId;
	final int shareType;

	Utilidades$5(ProgressDialog dialog, Activity activity, int mediaType, int itemId, int shareType)
	{
		this.dialog = dialog;
		this.activity = activity;
		this.mediaType = mediaType;
		this.itemId = itemId;
		this.shareType = shareType;
	}
	
	@Override
	public void onFilePrepared(File file)
	{
	    if (dialog != null)
	    {
	      // A finishing activity's dialog is left alone, as the video flow does.
	      if (dialog.isShowing() && activity != null && !activity.isFinishing()) {
	    	  // Dismissal only happens while the activity is present and not finishing.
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
	    
	    // The extension is compared to "mp3" with a case-sensitive equals, so an "MP3" file is
	    // also renamed.
	    String ext = Utilidades.getFileExtension(file.getAbsolutePath());
	    
	    // shared audio always gets an .mp3 extension
	    if (!ext.equals("mp3"))
	    {
	        String path = FilenameUtils.getFullPath(file.getAbsolutePath());
	        String name =  FilenameUtils.getBaseName(file.getAbsolutePath());
	    	
	    	// The new file keeps the directory and base name of the original and only swaps the
	    	// extension.
	    	File renamed = new File(path, name + ".mp3");
	    	file.renameTo(renamed);
	    	// From here on, the renamed file is the one wrapped in the content URI.
	    	file = renamed;
	    }
        
    	final Uri uri = FileProvider.getUriForFile(Utilidades.getContext(), Utilidades.getContext().getPackageName() +  ".fileprovider", file);
    	
    	// Only the URI is passed on, because the share handler never reads the file itself.
    	Anuncios.showInterstitial(activity , new Utilidades$5$1(this, uri));
	}
}
