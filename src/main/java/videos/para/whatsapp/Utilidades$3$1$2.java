package videos.para.whatsapp;

/**
 * Chooser callback for image shares; picking a target triggers nothing further.
 */
class Utilidades$3$1$2 implements Utilidades.OnShareSelected {
	final Utilidades$3$1 outer;

	Utilidades$3$1$2(Utilidades$3$1 outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onSelected()
	{
	}
}
