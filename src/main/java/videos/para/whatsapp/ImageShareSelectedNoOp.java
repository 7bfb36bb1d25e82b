/*
 * Implements the share chooser callback with an empty onSelected, holding the ImageShareFileWriter
 * that created it.
 */
package videos.para.whatsapp;

/**
 * Chooser callback for image shares; picking a target triggers nothing further.
 */
class ImageShareSelectedNoOp implements Utilidades.OnShareSelected {
	final ImageShareFileWriter outer;

	ImageShareSelectedNoOp(ImageShareFileWriter outer)
	{
		this.outer = outer;
	}
	
	@Override
	public void onSelected()
	{
	}
}
