/*
 * Reads and writes lists of Element boxes in a text file whose path is the given file's path with
 * rozszerzenie appended, e.g. scan.png becomes scan.png.images. Each line holds a type and four
 * box coordinates separated by spaces. zapisz writes that form, and wczytaj hands each line to
 * Element.ParsujLinie.
 */
package dokumenty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class SerializatorElementow
{

    private String rozszerzenie = ".images";

    public SerializatorElementow(String rozszerzenie)
    {
        this.rozszerzenie = rozszerzenie;
    }

    public boolean czyIstnieje(File plik)
    {
        File tekst = new File(plik.getPath() + rozszerzenie);
        return tekst.exists();
    }

    public List<Element> wczytaj(File plik)
    {
        File tekst = new File(plik.getPath() + rozszerzenie);
        List<Element> wynik = new ArrayList<Element>();

        try
        {
            BufferedReader in = new BufferedReader(new FileReader(tekst));
            String str;

            while ((str = in.readLine()) != null)
            {
                Element e = Element.ParsujLinie(str);

                // Lines the parser rejects with null are skipped instead of ending the read.
                if (e != null) wynik.add(e);
            }

            in.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return wynik;
    }

    /**
     * Overwrites any existing file, returning true on success and false after printing the trace
     * if writing fails.
     */
    public boolean zapisz(List<Element> elementy, File plik)
    {
        File tekst = new File(plik.getPath() + rozszerzenie);

        PrintWriter out = null;

        try
        {
            out = new PrintWriter(new FileWriter(tekst));

            for (Element element : elementy)
            {
                String nazwa = element.pobierzTyp();
                int[] box = element.pobierzPudelko();

                out.println(nazwa + " " + box[0] + " " + box[1] + " " + box[2]
                        + " " + box[3]);
            }

            out.flush();
            out.close();

            return true;
        } catch (IOException ioe)
        {
            if (out != null) try
            {
                out.close();
            } catch (Exception e)
            {

            }
            ioe.printStackTrace();
            return false;
        }
    }

}
