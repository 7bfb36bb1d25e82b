/*
 * Main-thread task that shows a short video-saved toast. The disk save task posts it only after
 * its copy finishes without an exception.
 */
package videos.para.whatsapp;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

class Utilidades$4$1$2$1 implements Runnable {
	final Utilidades$4$1$2 outer;

	Utilidades$4$1$2$1(Utilidades$4$1$2 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		 Toasty.normal(Utilidades.getContext(), R.string.video_saved, Toast.LENGTH_SHORT).show();
	}
}
