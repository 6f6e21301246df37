/*
 * Computes the optimal-string-alignment edit distance between two strings by filling one
 * dynamic-programming table row by row and reading its last cell.
 */
package dokumenty.dekompozycja;

/**
 * Odleglosc edycyjna Damerau-Levenshteina: wstawienie, usuniecie, zamiana
 * znaku oraz przestawienie dwoch sasiednich znakow.
 */
public class LevenshteinDistance {

	public static int damlev(String a, String b) {
		// d[i][j] is the distance between the first i characters of a and the first j of b. Row 0
		// and column 0 hold the cost of inserting or deleting everything.
		int[][] d = new int[a.length() + 1][b.length() + 1];
		for (int i = 0; i <= a.length(); i++)
			d[i][0] = i;
		for (int j = 0; j <= b.length(); j++)
			d[0][j] = j;
		for (int i = 1; i <= a.length(); i++) {
			for (int j = 1; j <= b.length(); j++) {
				int koszt = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1),
						d[i - 1][j - 1] + koszt);
				// An adjacent swap costs one step. For "ab" against "ba", d[2][2] drops from 2 to
				// d[0][0] + 1 = 1.
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2)
						&& a.charAt(i - 2) == b.charAt(j - 1))
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + koszt);
			}
		}
		return d[a.length()][b.length()];
	}
}
