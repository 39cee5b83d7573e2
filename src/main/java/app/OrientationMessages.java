package app;

public final class OrientationMessages {

	/**
	 * HelpCanvas draws each entry on its own centred line while the screen is flagged too small.
	 */
	public static String[] messages = {
		"Landscape view is not supported.",
		" Please switch back to Portrait view." 
	};

}
