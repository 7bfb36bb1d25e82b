/*
 * Share-selected callback for the audio chooser; its body is empty, so a selection triggers no
 * further work.
 */
package videos.para.whatsapp;

class Utilidades$5$1$1 implements Utilidades.OnShareSelected {
	final Utilidades$5$1 outer;

	Utilidades$5$1$1(Utilidades$5$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onSelected()
	{
	}
}
