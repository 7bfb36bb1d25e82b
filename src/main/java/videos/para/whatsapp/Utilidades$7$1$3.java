/*
 * Share-selected callback for the GIF chooser; its body is empty, so a selection does nothing
 * more.
 */
package videos.para.whatsapp;

class Utilidades$7$1$3 implements Utilidades.OnShareSelected {
	final Utilidades$7$1 outer;

	Utilidades$7$1$3(Utilidades$7$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onSelected()
	{
	}
}
