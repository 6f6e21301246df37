package dokumenty;

/**
 * Reprezentuje pojedynczy wykryty element dokumentu.
 *
 */
public class Element {

	private String typ; // np. Image, Inversion
	/**
	 * Order is {x1, y1, x2, y2}. The array is stored and returned as given.
	 */
	private int[] pudelko;

	public Element(String typ, int[] pudelko) {
		this.typ = typ;
		this.pudelko = pudelko;
	}

	public String pobierzTyp() {
		return typ;
	}

	public int[] pobierzPudelko() {
		return pudelko;
	}

	/**
	 * Parsuje napisowa reprezentację obszaru do obiektu tego typu.
	 *
	 * @param linia Napis w postaci: "Nazwa x1 y1 x2 y2"
	 * @return
	 */
	public static Element ParsujLinie(String linia) {
		// Splitting on single spaces means a double space yields an empty token, so the line is
		// rejected.
		String napisy[] = linia.split(" ");

		if (napisy.length != 5) {
			return null;
		}
		// Each coordinate must be an optional sign followed by digits. Otherwise the method
		// returns null.
		for (int i = 1; i < 5; i++) if (!napisy[i].matches("[-+]?\\d+")) return null;

		String typ  = napisy[0];
		int xTop    = Integer.parseInt(napisy[1]);
		int yTop    = Integer.parseInt(napisy[2]);
		int xBot    = Integer.parseInt(napisy[3]);
		int yBot    = Integer.parseInt(napisy[4]);

		Element element = new Element(typ, new int[] { xTop, yTop, xBot, yBot });
		return element;
	}


	@Override
	public String toString() {
		// This format differs from the one ParsujLinie reads, so its output cannot be parsed back.
		return typ + " [" + pudelko[0] + "," + pudelko[1] + "," + pudelko[2] + "," + pudelko[3] + "]";
	}



}
