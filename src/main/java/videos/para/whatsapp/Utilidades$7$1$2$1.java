package videos.para.whatsapp;

import es.dmoral.toasty.Toasty;

/**
 * Toast posted at the end of the clip save task, shown on the main thread.
 */
class Utilidades$7$1$2$1 implements Runnable {
	final Utilidades$7$1$2 outer;

	Utilidades$7$1$2$1(Utilidades$7$1$2 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Toasty.q(Utilidades.getAppContext(), 2131951801, 0).show();
	}
}
