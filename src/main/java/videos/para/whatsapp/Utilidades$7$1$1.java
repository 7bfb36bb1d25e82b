/*
 * Main-thread task that asks for storage permission, with request code 0, on the activity held by
 * the enclosing GIF share flow.
 */
package videos.para.whatsapp;

class Utilidades$7$1$1 implements Runnable {
	final Utilidades$7$1 outer;

	Utilidades$7$1$1(Utilidades$7$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Utilidades.requestStoragePermission( outer.outer.activity, 0);
	}
}
