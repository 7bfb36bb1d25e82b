/*
 * Runs after the interstitial and shares the prepared audio URI. It goes straight to WhatsApp when
 * the media type is 0 and WhatsApp is installed, and through a chooser otherwise. The item id,
 * share type and ad result come from the enclosing listener.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.net.Uri;

class Utilidades$5$1 implements Anuncios.OnIntersticialCompleted {
	final Utilidades$5 outer;
	final Uri uri;

	Utilidades$5$1(Utilidades$5 outer, Uri uri)
	{
		this.outer = outer;
		this.uri = uri;
	}
	
	@Override
	public void onResult(boolean adSuccess)
	{
	    if (outer.mediaType == 0 && Utilidades.isWhatsappInstalled()) {

            AppShare shareItem = new AppShare( "com.whatsapp",  Intent.ACTION_SEND, "Whatsapp", 2131231045,  "whatsapp");

            Utilidades.shareMediaItem(shareItem, outer.activity, uri, "audio/*", "",  outer.itemId,  adSuccess, outer.shareType);
    	}  else {

    		Utilidades.shareWithChooser(outer.activity, outer.itemId, outer.shareType, "audio/*", uri, "",  adSuccess, outer.shareType, new Utilidades$5$1$1(this));
    	}
	}
}
