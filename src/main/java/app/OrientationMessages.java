package app;

public final class OrientationMessages {

	/**
	 * Each canvas draws each entry on its own centred line while the display is turned.
	 */
	public static String[] messages = {
		"Landscape view is not supported.",
		" Please switch back to Portrait view." 
	};

}
