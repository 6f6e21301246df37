package zenredex;

/**
 * Funkcje geometryczne gramatyki: odleglosci i katy w stopniach.
 */
public class Geom {

	/** Odleglosc euklidesowa dwoch punktow. */
	public static double len(int[] a, int[] b) {
		return Math.hypot(a[0] - b[0], a[1] - b[1]);
	}

	/** Roznica dwoch katow bez znaku, w [0, 180]. */
	public static double delta(double a, double b) {
		double d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}

	/** Skret od kata b do kata a ze znakiem, w (-180, 180]. */
	public static double greater(double a, double b) {
		double d = ((a - b) % 360 + 360) % 360;
		return d > 180 ? d - 360 : d;
	}
}
