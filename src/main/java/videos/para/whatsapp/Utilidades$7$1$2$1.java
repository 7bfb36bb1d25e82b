/*
 * Main-thread task that shows a short gif-saved toast. The GIF disk save task posts it only after
 * a save that did not return early.
 */
package videos.para.whatsapp;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

class Utilidades$7$1$2$1 implements Runnable {
	final Utilidades$7$1$2 outer;

	Utilidades$7$1$2$1(Utilidades$7$1$2 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Toasty.normal(Utilidades.getContext(), R.string.gif_saved, Toast.LENGTH_SHORT).show();
	}
}
