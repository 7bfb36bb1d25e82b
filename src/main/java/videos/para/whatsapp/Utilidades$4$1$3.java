/*
 * Share-selected callback handed to the chooser in the video flow; its body is empty, so picking a
 * target does nothing extra.
 */
package videos.para.whatsapp;

class Utilidades$4$1$3 implements Utilidades.OnShareSelected {
	final Utilidades$4$1 outer;

	Utilidades$4$1$3(Utilidades$4$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onSelected()
	{
	}
}
