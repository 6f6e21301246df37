/*
 * Saves a list of polylines as a text graph. utworzGraf registers every point as a vertex and then
 * links consecutive points of each polyline. zapiszGraf writes the vertex count, one coordinate
 * pair per line, then one line of integers per vertex in the same order; zapisz chains the two
 * calls.
 */
package pelneren;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class ZapisGrafuWektoryzacji {

    /**
     * All vertices are added before any edge, so both endpoints of each edge are already present;
     * a one-point list adds a vertex but no edge.
     */
    public Graf utworzGraf(List<List<int[]>> krawedzie) {
        Graf graf = new Graf();

        for (List<int[]> krzywa : krawedzie) {
            for (int[] wierzcholek : krzywa) {
                graf.dodajWierzcholek(wierzcholek);
            }
        }

        for (List<int[]> krzywa : krawedzie) {
            for (int i = 0; i < krzywa.size() - 1; i++) {
                graf.dodajKrawedz(krzywa.get(i), krzywa.get(i + 1));
            }
        }

        return graf;
    }

    /**
     * Returns true after writing and closing the file; on IOException it closes the writer if one
     * was opened, prints the trace and returns false.
     */
    public boolean zapiszGraf(Graf graf, File plik) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(plik));

            List<int[]> wierzcholki = graf.pobierzWierzcholki();

            out.println(wierzcholki.size());

            for (int i = 0; i < wierzcholki.size(); i++) {
                int[] w = wierzcholki.get(i);
                out.println(w[0] + " " + w[1]);
            }

            for (int i = 0; i < wierzcholki.size(); i++) {
                List<Integer> krawedzie = graf.E(wierzcholki.get(i));

                for (Integer krawedz : krawedzie) {
                    out.print(krawedz + " ");
                }

                out.println();
            }

            out.flush();
            out.close();
            return true;
        } catch (IOException ioe) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            ioe.printStackTrace();
            return false;
        }
    }

    public boolean zapisz(List<List<int[]>> krawedzie, File plik) {
        Graf graf = utworzGraf(krawedzie);
        return zapiszGraf(graf, plik);
    }
}
