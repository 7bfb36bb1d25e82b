/*
 * Runnable that shows a short gif-saved toast from the application context. It reads nothing from
 * its outer reference.
 */
package videos.para.whatsapp;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

class Utilidades$8$1$2$1 implements Runnable {
	final Utilidades$8$1$2 outer;

	Utilidades$8$1$2$1(Utilidades$8$1$2 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Toasty.normal(Utilidades.getContext(), R.string.gif_saved, Toast.LENGTH_SHORT).show();
	}
}
