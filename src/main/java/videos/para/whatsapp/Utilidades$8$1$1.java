/*
 * Runnable that requests storage permission, with code 0, for the activity reached through its two
 * enclosing objects.
 */
package videos.para.whatsapp;

class Utilidades$8$1$1 implements Runnable {
	final Utilidades$8$1 outer;

	Utilidades$8$1$1(Utilidades$8$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void run()
	{
		Utilidades.requestStoragePermission( outer.outer.activity, 0);
	}
}
