package videos.para.whatsapp;

import es.dmoral.toasty.Toasty;

/**
 * Runnable that only shows a toast, so it must run on the main thread.
 */
class Utilidades$8$1$2$1 implements Runnable {
	final Utilidades$8$1$2 outer;

	Utilidades$8$1$2$1(Utilidades$8$1$2 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Toasty.q(Utilidades.getAppContext(), 2131951801, 0).show();
	}
}
