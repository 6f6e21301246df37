package dokumenty.dekompozycja;

import dokumenty.Element;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Scanner;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;

/**
 * Ta klasa jest odpowiedzialna za wydobycie tresci tekstowej dokumentu do jego
 * reprezentacji XML.
 * 
 */
public class DekompozycjaDokumentuTEI 
{
    /**
     * Komenda wykonywana dla Tesseract-a
     */
    public String OCRExec = "tesseract";
    
    /**
     * Folder, w ktorym ma byc zapisywany plik tymczasowy, ktory bedzie
     * analizowany przez Tesseract-a
     */
    public String TempFolder = "";
    
    /**
     * Rozszerzenie plikow zawierajacych opis poszczegolnych
     * elementow znajdujacych sie na stronie bedacej wejsciem dla
     * tego dekompozytora.
     */
    public String ElementExtension = ".result";
    
    /**
     * Funkcja, ktora analizuje argumenty podane przez uzytkownika
     * i na ich podstawie dokonuje dekompozycji strony/stron.
     * 
     * @param Args 
     *  Argumenty podane przez uzytkownika
     */
    public static void main(String[] Args) 
    {
        System.out.println("XDT build: 24.07.2012");
        
        // ---
        // Sprawdzamy, czy podano prawidlowe argumenty
        if (Args.length != 3) 
        {
            System.out.println("Illegal execution arguments!");
            System.out.println("Should be:   java -Xmx1024m -Xms512m -jar XDD.jar [file or folder path] [region extension] [temp folder]");
            System.out.println("For example: java -Xxm1024m -Xms512m -jar XDD.jar C:\\NEKST\\Temp\\b001.f001_02.png .expected C:\\NEKST\\");
            return;
        }
        
        // ---
        // Tworzymy bezargumentowy dekompozytor
        DekompozycjaDokumentuTEI XDD = new DekompozycjaDokumentuTEI();
        
        // ---
        // Ustawiamy folder dla plikow tymczasowych
        XDD.TempFolder = Args[2];
        // Tesseract reads TempFolder + "temp.png" and writes its text to the base name TempFolder
        // + "temp", adding ".txt"; that is the file read back later. TempFolder is concatenated
        // directly, so it must end with a path separator. Runtime.exec(String) splits the command
        // on whitespace, so TempFolder must also not contain spaces. "-l pol" selects the Polish
        // language data.
        XDD.OCRExec = "tesseract " + XDD.TempFolder + "temp.png " + 
                XDD.TempFolder + "temp -l pol";
        
        // ---
        // Ustawiamy rozszerzenie plikow z opisami obszarow
        XDD.ElementExtension = Args[1];
           
        // ---
        // Sprawdzamy, czy dostarczono nam plik, czy folder
        File InFile = new File(Args[0]);
        // If the path is neither a file nor a directory, nothing is processed and the program ends
        // without a message.
        if (InFile.isFile())
        {
            // ---
            // Traktujemy podane wejscie jako plik
            String Input = Args[0];
            
            // The output goes next to the input, e.g. b001.f001_02.png becomes
            // b001.f001_02.png.decomp.tei.xml.
            XDD.Decompose(Input, Input + ".decomp.tei.xml");
        } 
        else if (InFile.isDirectory()) 
        {
            int N = 0; // Licznik znalezionych plikow graficznych we wskazanym folderze
            List<File> Images = new ImageFolderScanner().apply(InFile); // Lista znalezionych plikow tego typu

            System.out.println();

            // ---
            // Dla kazdego z plikow dokonujemy dekompozycji
            for (File CurrentFile : Images) 
            {
                N++;
                System.out.println("File " + N + " out of " + Images.size());
                XDD.Decompose(CurrentFile.getAbsolutePath(), CurrentFile.getAbsolutePath() + ".decomp.tei.xml");
            }
            return;
        }
    }
    
    // ---
    // ---
    // ---
    
    /**
     * Lista klas elementow, ktore beda traktowane jako naglowek
     */
    public final List<String> HeaderClasses = new ArrayList<String>();
    
    /**
     * Lista klas elementow, ktore beda traktowane jako tytul
     */    
    public final List<String> TitleClasses = new ArrayList<String>();
    
    /**
     * Lista klas elementow, ktore beda traktowane jako zawartosc
     */
    public final List<String> ContentClasses = new ArrayList<String>();
    
    /**
     * Lista klas elementow, ktore beda traktowane jako stopka
     */
    public final List<String> FooterClasses = new ArrayList<String>();
    
    /**
     * Lista elementow nalezacych do kalsy Naglowka.
     */
    private List<Element> HeaderElements;
    
    /**
     * Lista elementow nalezacych do kalsy Tytulu.
     */
    private List<Element> TitleElements;
    
    /**
     * Lista elementow nalezacych do kalsy Zawartosci.
     */
    private List<Element> ContentElements;
    
    /**
     * Lista elementow nalezacych do kalsy Stopki.
     */
    private List<Element> FooterElements;
    
    /**
     * Lista pozostalych elementow.
     */
    private List<Element> OtherElements;
    
    /**
     * Konstruktor inicjujacy domyslne wartosci dla klas elementow.
     * 
     */
    public DekompozycjaDokumentuTEI()
    {    
        // "header" counts as content and is kept distinct from "pageheader". "abstract" joins the
        // title section but is written only in the body.
        HeaderClasses.add("pageheader");
        
        TitleClasses.add("title");
        TitleClasses.add("author");
        TitleClasses.add("abstract");
        
        ContentClasses.add("paragraph");
        ContentClasses.add("header");
        ContentClasses.add("enumeration");
        ContentClasses.add("mathregion");
        
        FooterClasses.add("pagefooter");
    }
    
    
    /**
     * Glowna funkcja dekompozytora.
     * 
     * @param Input
     *  Sciezka do pliku ze zdjeciem, ktore nalezy poddac dekompozycji
     * @param Output
     *  Nazwa pliku wyjsciowego, do ktorego nalezy zapisac opis elementow na stronie
     */
    public void Decompose(String Input, String Output)
    {
        // The section lists are rebuilt on every call. One instance can therefore process many
        // files in turn, but calls on the same instance must not overlap.
        HeaderElements = new ArrayList<Element>();
        TitleElements = new ArrayList<Element>();
        ContentElements = new ArrayList<Element>();
        FooterElements = new ArrayList<Element>();
        OtherElements = new ArrayList<Element>();
        
        IRGBImage Source = null;
                
        System.out.println("Begining decomposition of: " + Input);
        System.out.println("Will save to:              " + Output);
        
        // ---
        // Przekazanie kontroli obsludze bledow
        try
        {
            // ---
            // Wczytujemy zdjecie
            System.out.print("Reading Image... ");
            Source = new GenericLoader(Input).apply();
            System.out.println("Ok!");
            
            // ---
            // Przechodzimy do odczytania opisow elementow
            System.out.print("Reading Elements... ");
            // The region file name is the image path with ".jpg" replaced, plus the region
            // extension. For example, "b001.jpg" with ".result" reads "b001.png.result". The file
            // holds one element per line.
            BufferedReader In = new BufferedReader(new FileReader(Input.replaceAll(".jpg", ".png") + ElementExtension));
            String Line;

            while((Line = In.readLine()) != null)
            {
                Element New = Element.ParsujLinie(Line);
               
                // Element types are lower-cased before lookup, so class names in these lists must
                // be lowercase. The first list that matches wins, and anything unmatched goes to
                // OtherElements.
                if (HeaderClasses.contains(New.pobierzTyp().toLowerCase()))
                {
                    HeaderElements.add(New);
                }
                else if(TitleClasses.contains(New.pobierzTyp().toLowerCase()))
                {
                    TitleElements.add(New);
                }
                else if(ContentClasses.contains(New.pobierzTyp().toLowerCase()))
                {
                    ContentElements.add(New);
                }
                else if(FooterClasses.contains(New.pobierzTyp().toLowerCase()))
                {
                    FooterElements.add(New);
                }
                else
                {
                    OtherElements.add(New);
                }
            }
            In.close();
            System.out.println("Ok!");
            
            System.out.println("  [!] Elements read...");
            System.out.println("  [?] Header Elements:  " + HeaderElements.size());
            System.out.println("  [?] Title Elements:   " + TitleElements.size());
            System.out.println("  [?] Content Elements: " + ContentElements.size());
            System.out.println("  [?] Footer Elements:  " + FooterElements.size());
            System.out.println("  [?] Other Elements:   " + OtherElements.size());
            System.out.println();
            
            // Sortujemy poszczegolne sekcje
            HeaderElements = SzeregowanieParagrafow.Sort(HeaderElements, OtherElements, "header", "line");
            TitleElements = SzeregowanieParagrafow.Sort(TitleElements, OtherElements, "header", "line");
            ContentElements = SzeregowanieParagrafow.Sort(ContentElements, OtherElements, "header", "line");
            FooterElements = SzeregowanieParagrafow.Sort(FooterElements, OtherElements, "header", "line");
        
            // ---
            // Tworzymy nowy plik wyjsciowy
            FileWriter Out = new FileWriter(Output);
            
            // Zapisujemy pocatek pliku
            Out.write("<TEI xml:lang=\"en\" xmlns=\"http://www.tei-c.org/ns/1.0\">");
            
            Out.write("\t<teiHeader>\n");
            Out.write("\t\t<fileDesc>");           
            Out.write("\t\t\t<titleStmt>");

            // ---
            // Dekompozycja tytulu
            for(Element E: TitleElements)
            {
                // All titles are written before all authors, whatever their order in the section.
                // Each title and author is run through OCR again when the section is written into
                // the body.
                if (E.pobierzTyp().equalsIgnoreCase("title"))
                {
                    Out.write("\t\t\t\t<title>" + GenericTesseractInvocation(E, Source) + "</title>");
                }
            }
            
            for(Element E: TitleElements)
            {
                if (E.pobierzTyp().equalsIgnoreCase("author"))
                {
                    Out.write("\t\t\t\t<author>" + GenericTesseractInvocation(E, Source) + "</author>");
                }
            }

            Out.write("\t\t\t</titleStmt>");
            Out.write("\t\t</fileDesc>");                    
            Out.write("\t</teiHeader>\n");

            Out.write("\t<text><body>\n");

            // ---
            // Dokonujemy zapisu naglowka
            for(Element E: HeaderElements)
            {
                Out.write(DecomposeGenericTextObject(E, Source) + "\n");
            }

            // ---
            // Dokonujemy zapisu tytulow
            for(Element E: TitleElements)
            {
                // Title elements appear a second time here, in the body: a title as <p><title>, an
                // author as <p>, and an abstract as a plain <p>.
                Out.write(DecomposeGenericTextObject(E, Source) + "\n");
            }

            // ---
            // Dokonujemy zapisu zawartosci
            for(Element E: ContentElements)
            {
                Out.write(DecomposeGenericTextObject(E, Source) + "\n");
            }

            // ---
            // Dokonujemy zapisu stopki
            for(Element E: FooterElements)
            {
                Out.write(DecomposeGenericTextObject(E, Source) + "\n");
            }
            
            // ---
            // Dokonujemy zapisu pozostalych elementow
            HashMap<Element, Element> Captions = GetCaptions(OtherElements);
            
            for(Element E: OtherElements)
            {
                String Current = "";
                
                if (E.pobierzTyp().toLowerCase().equals("line"))
                {
                    Current = DecomposeObjectLine(E);
                }
                else if (E.pobierzTyp().toLowerCase().equals("note"))
                {
                    Current = DecomposeGenericTextObject(E, Source);
                } 
                else if (E.pobierzTyp().toLowerCase().equals("chart"))
                {
                    Current = DecomposeObjectChart(E, Source, Captions.get(E));
                }
                else if (E.pobierzTyp().toLowerCase().equals("diagram"))
                {
                    Current = DecomposeObjectDiagram(E, Source, Captions.get(E));
                }  
                else if (E.pobierzTyp().toLowerCase().equals("table"))
                {
                    Current = DecomposeObjectTable(E, Source, Captions.get(E));
                }  
                else if (E.pobierzTyp().toLowerCase().equals("drawing"))
                {
                    Current = DecomposeObjectDrawing(E, Source, Captions.get(E));
                }  
                else if (E.pobierzTyp().toLowerCase().equals("photo"))
                {
                    Current = DecomposeObjectPhoto(E, Source, Captions.get(E));
                }                           
                else
                {
                    // Types not listed above, caption included, are skipped. A caption reaches the
                    // output only inside the object it was assigned to.
                    continue;
                }

                Out.write(Current + "\n");
            }
             
            Out.write("\t</body></text>\n");
                    
            // ---
            // Zamykamy plik wyjsciowy
            Out.write("</TEI>");
            Out.close();
        }
        catch (Exception Ex)
        {
            // Any exception ends work on this file only. In folder mode the next image is still
            // processed, and "Decomposition finished" is not printed for the failed one.
            Ex.printStackTrace();
            return;
        }
        
        System.out.println("Decomposition finished...");
        System.out.println();
    }
    
    // ---
    // ---
    // ---
        
    /**
     * Funkcja, ktora za zadanych wejsciem elementow, znajduje te, ktore sa opisami
     * dla pozostalych elementow
     * 
     * @param Elements
     *  Elementy dokumentu dla ktorych nalezy znalezc opisy
     * 
     * @return
     *  Hashmapa modeli elementow dokumentu ze znalezionymi dla nich opisami
     */
    private HashMap<Element, Element> GetCaptions(List<Element> Elements)
    {
        // ---
        // grupujemy elementy
        HashMap<Element, Element> Return = new LinkedHashMap<Element, Element>();
        
        // Only "caption" elements are candidates, and only chart, diagram, table, photo and
        // drawing elements can receive one. Type names are compared in lower case.
        List<Element> Captions = new ArrayList<Element>();
        List<Element> Captionable = new ArrayList<Element>();
        
        for(Element Current: Elements)
        {
            if (Current.pobierzTyp().toLowerCase().equals("caption"))
            {
                Captions.add(Current);
            }
            else if(Current.pobierzTyp().toLowerCase().equals("chart") || Current.pobierzTyp().toLowerCase().equals("diagram") || Current.pobierzTyp().toLowerCase().equals("table") || Current.pobierzTyp().toLowerCase().equals("photo") || Current.pobierzTyp().toLowerCase().equals("drawing"))
            {
                Captionable.add(Current);
            } 
        }
        
        // ---
        // Dla wszystkich opisow szukamy ich przypisania do elementow dokumentu
        for(Element CurrentCaption: Captions)
        {
            // Captions are matched in input order, and each one takes the closest object that is
            // still free. An earlier caption can therefore claim an object that a later caption is
            // nearer to.
            Element Associated = null;
            double Distance = Double.POSITIVE_INFINITY;
            
            for(Element CurrentCaptionable: Captionable)
            {
                double CurrentDistance;
                
                if (CurrentCaptionable.pobierzTyp().toLowerCase().equals("table"))
                {
                    CurrentDistance = GetDistance(CurrentCaption, CurrentCaptionable, true);
                }
                else
                {
                    CurrentDistance = GetDistance(CurrentCaption, CurrentCaptionable, false);
                }
                
                // The comparison is strict, so on a tie the first object found is kept.
                if (Distance > CurrentDistance)
                {
                    Associated = CurrentCaptionable;
                    Distance = CurrentDistance;
                }
            }
            
            if (Associated != null)
            {  
                // Removing the object means every object gets at most one caption. A caption left
                // with no free object is dropped and does not appear in the output.
                Captionable.remove(Associated);
                Return.put(Associated, CurrentCaption);
            }
        }
        
        return Return;
    }  
    
    /**
     * Funkcja sluzaca do okreslenia dystansu pomiedzy opisem a senarzanym dla
     * niego obiektem.
     * 
     * @param Caption
     *  Opis, ktorego dystans chcemy obliczyc
     * 
     * @param Object
     *  Obiekt, do ktorego opis zostal przypisany
     * 
     * @param IsTable
     *  Za pomoca tej flagi okreslamy czy obiektem jest tabela
     * 
     * @return 
     *  Modelowany dystans pomiedzy opisem a obiektem
     */
    private double GetDistance(Element Caption, Element Object, Boolean IsTable)
    {
        // Weights are {below, above, beside}. A table pays 2 for a caption under it and 1 for one
        // above it; other objects pay 1 below and 2 above. Tables therefore favour captions above
        // them and figures favour captions below them. A caption beside either kind of object
        // costs 4.
        double[] TableW = {2, 1, 4};
        double[] NormalW = {1, 2, 4};
        double[] CurrentW = (IsTable) ? TableW : NormalW;
        
        boolean Found = false;
        double Return = Double.POSITIVE_INFINITY;
        
        // Srodki opisu (X1, Y1) i obiektu (X2, Y2)
        double X1 = (Caption.pobierzPudelko()[0] + Caption.pobierzPudelko()[2])/2.0;
        double Y1 = (Caption.pobierzPudelko()[1] + Caption.pobierzPudelko()[3])/2.0;

        double X2 = (Object.pobierzPudelko()[0] + Object.pobierzPudelko()[2])/2.0;
        double Y2 = (Object.pobierzPudelko()[1] + Object.pobierzPudelko()[3])/2.0;

        // ---
        // Sprawdzamy, czy srodek opisu lezy w poziomym zakresie obiektu
        // (opis nad lub pod obiektem).
        if (X1 > Object.pobierzPudelko()[0] && X1 < Object.pobierzPudelko()[2])
        {
            // The bounds are strict, so a caption centre lying exactly on the object's left or
            // right edge does not count as inside the range.
            Found = true;
            double TempReturn = 0;
            
            // This is the gap from the object's bottom edge to the caption's top edge, weighted as
            // "below". Take an object (100,100,300,200) and a caption (150,210,250,230): the gap
            // is |200-210| = 10, giving 10 for a figure and 20 for a table.
            TempReturn = Math.abs(Object.pobierzPudelko()[3] - Caption.pobierzPudelko()[1]) * CurrentW[0];
            if (TempReturn < Return)
            {
                Return = TempReturn;
            }

            // This is the gap from the object's top edge to the caption's bottom edge, weighted as
            // "above". In the same example the gap is |100-230| = 130, giving 260 for a figure and
            // 130 for a table, so the "below" value wins in both cases.
            TempReturn = Math.abs(Object.pobierzPudelko()[1] - Caption.pobierzPudelko()[3]) * CurrentW[1];
            if (TempReturn < Return)
            {
                Return = TempReturn;
            }
        }

        // ---
        // Sprawdzamy, czy srodek opisu lezy w pionowym zakresie obiektu
        // (opis obok obiektu).
        if (Y1 > Object.pobierzPudelko()[1] && Y1 < Object.pobierzPudelko()[3])
        {
            // The bounds are strict here as well. When the caption centre lies inside the object,
            // both checks apply and the smallest of all four gaps is kept.
            Found = true;
            double TempReturn = 0;
            
            TempReturn = Math.abs(Object.pobierzPudelko()[0] - Caption.pobierzPudelko()[2]) * CurrentW[2];
            if (TempReturn < Return)
            {
                Return = TempReturn;
            }

            TempReturn = Math.abs(Object.pobierzPudelko()[2] - Caption.pobierzPudelko()[0]) * CurrentW[2];
            if (TempReturn < Return)
            {
                Return = TempReturn;
            }

        }  

        // ---
        // W przypadku, gdy opis nie lezy w zakresie obiektu
        if (!Found)
        {
            // This is reached only when the caption centre is outside both ranges. The centre
            // distance is multiplied by 10, which makes misaligned captions costlier. Example:
            // centres 30 apart in x and 40 apart in y give 50 × 10 = 500.
            double X = X1 - X2;
            double Y = Y1 - Y2;
            
            // Odleglosc srodkow z kara, do porownan jest w porzadku
            Return = Math.sqrt((X * X) + (Y * Y)) * 10;
        }
        
        return Return;
    }
    
    /**
     * Funkcja, ktorej zadaniem jest dekompozycja ZWYKLEGO obiektu tekstowego.
     * 
     * @param E
     *  Element do ktorego nalezy przygotowac dekompozycje
     * 
     * @param Source
     *  Zdjecie, z ktorego wyciagana jest informacja
     * 
     * @return
     *  Tekst, ktory reprezentuje opisany element
     */
    private String DecomposeGenericTextObject(Element E, IRGBImage Source)
    {
        // ---
        // Najpierw pobieramy nazwe typu
        String Type = E.pobierzTyp(); 
        Type = Type.toLowerCase();
        
        // ---
        // Mamy do czynienia z elementem typu "tytul"
        if (Type.compareTo("title") == 0)
        {
            String Return = "\t\t<p>" + "<title>" + GenericTesseractInvocation(E, Source) + "</title></p>";
            return Return;
        }
        
        // ---
        // Mamy do czynienia z elementem typu "autor"
        if (Type.compareTo("author") == 0)
        {
            String Return = "\t\t<p>" + GenericTesseractInvocation(E, Source) + "</p>";
            return Return;
        }
        
        // ---
        // Mamy do czynienia z elementem typu "naglowek"
        if (Type.compareTo("pageheader") == 0)
        {
            String Return = "\t\t<p type=\"header\">" + GenericTesseractInvocation(E, Source) + "</p>";
            return Return;
        } 
        
        // ---
        // Mamy do czynienia z elementem typu "wzor" (bez rozpoznawania tresci)
        if (Type.compareTo("mathregion") == 0)
        {
            // Math regions get an empty formula and no OCR call.
            String Return = "\t\t<formula>" + "</formula>";
            return Return;
        }
        
        // ---
        // Mamy do czynienia z elementem typu "stopka"
        if (Type.compareTo("pagefooter") == 0)
        {
            String Return = "\t\t<p type=\"footer\">" + GenericTesseractInvocation(E, Source) + "</p>";
            return Return;
        }
        
        // ---
        // Mamy do czynienia z elementem typu "naglowek"
        if (Type.compareTo("header") == 0)
        {
            // Only "header" becomes <head>. Every other type that reaches this point, such as
            // paragraph, enumeration, abstract or note, becomes <p>.
            Type = "head";
        }
        else
        {
            Type = "p";
        }
        
        // ---
        // Formatujemy wyjscie
        String Return = "\t\t" + "<" + Type + ">";
        Return += GenericTesseractInvocation(E, Source);
        Return += "</" + Type + ">";
        
        // ---
        // Zwracamy wynik
        return Return;
    } 
        
    /**
     * Funkcja zajmujaca sie prostym wywolaniem biblioteki Tesseract
     * 
     * @param E
     *  Opis elementu, ktory nalezy poddac interpretacji
     * 
     * @param Source
     *  Przetwarzane zdjecie
     * 
     * @return
     *  Zwraca informacje zwrotna z Tesseract-a
     */
    private String GenericTesseractInvocation(Element E, IRGBImage Source)
    {
        System.out.print("Invoking TESSERACT... ");
                
        String Return = "";
        
        // ---
        // Wycinamy fragment z oryginalnego zdjecia
        int MinX = E.pobierzPudelko()[0] - 10;
        if (MinX < 0)
        {
            MinX = 0;
        }
        int MinY = E.pobierzPudelko()[1] - 10;
        if (MinY < 0)
        {
            MinY = 0;
        }
        
        int MaxX = E.pobierzPudelko()[2] + 10;
        if (MaxX >= Source.getXSize())
        {
            MaxX = Source.getXSize() - 1;
        }
        int MaxY = E.pobierzPudelko()[3] + 10;
        if (MaxY >= Source.getYSize())
        {
            MaxY = Source.getYSize() - 1;
        }
        
        // The +1 is needed because MaxX and MaxY are inclusive pixel indices.
        IRGBImage Temp = new RGBImage(MaxX - MinX + 1, MaxY - MinY + 1);
        
        for(int C = 0 ; C < 3 ; C++)
        {
            for(int x = 0; x < Temp.getXSize(); x++)
            {
                for(int y = 0; y < Temp.getYSize(); y++)
                {
                   Temp.getChannel(C).setValue(x, y, Source.getChannel(C).getValue(x + MinX, y + MinY)); 
                }
            }
        }
            
        // Every call overwrites the same temp.png and temp.txt in TempFolder, so calls sharing a
        // TempFolder must not run concurrently.
        new GenericSaver(Temp, new File(TempFolder + "temp.png")).apply();
        
        try
        {
            // ---
            // Wywolanie Tesseracta (bez wyniku poprzedniego elementu)
            new File(TempFolder + "temp.txt").delete();
            Process OCR = Runtime.getRuntime().exec(OCRExec);
            // Waiting for the process is required before reading. The exit status is not examined,
            // so a failure shows up only as a missing temp.txt.
            OCR.waitFor();

            // ---
            // Wczytujemy wynik
            Scanner ReadFile = new Scanner(new FileReader(TempFolder + "temp.txt"));
            while(ReadFile.hasNextLine())
            {
                // Each line is prefixed with a newline, so non-empty output starts with "\n" and
                // empty output yields "".
                Return += "\n" + ReadFile.nextLine();
            }
            ReadFile.close();
            System.out.println("Ok!");
        }
        catch (Exception Ex)
        {
            System.out.println("TESSERACT OR IO ERROR!");
            // This marker is written into the XML as the element's text.
            Return = "TESSERACT OR IO ERROR!";
        }
        
        // ---
        // Znaki specjalne XML ('&' najpierw)
        Return = Return.replaceAll("&", "&amp;");
        // This must stay after the '&' pass; otherwise the '&' in "&lt;" and "&gt;" would be
        // escaped again, giving "&amp;lt;". Quotes are left as they are, which is enough only
        // because the text goes into element content, never into attributes.
        Return = Return.replaceAll("<", "&lt;");
        Return = Return.replaceAll(">", "&gt;");
        
        return Return;
    }
    
    /**
     * Ta funkcja sluzy do zapisu linii
     * 
     * @param E
     *  Opis zapisywanej linii
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywana linie
     */
    private String DecomposeObjectLine(Element E)
    {
        String Return = "\t\t<figure>";
        // Line elements carry geometry only and no OCR text.
        Return += "\n" + "\t\t\t<figDesc>Line: " + BuildSize(E) + "</figDesc>";          
        Return += "\n" + "\t\t</figure>";     
        
        return Return;
    }
    
    /**
     * Ta funkcja sluzy do zapisu wykresow.
     * 
     * @param E
     *  Opis zapisywanego wykresu
     * 
     * @Param Source
     *  Stan zascienia oryginalnego zdjecia
     * 
     * @param C
     *  Nagolowek dla danego wykresu, o ile jakis istnieje
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywany wykres
     */
    private String DecomposeObjectChart(Element E, IRGBImage Source, Element C)
    {
        String Return = "\t\t<figure>";
        // Only the caption's OCR text is written; the chart's own region is not processed.
        if (C != null)
        {
            Return += "\n" + "\t\t\t<p>";          
            Return += GenericTesseractInvocation(C, Source);
            Return += "\n" + "\t\t\t</p>";                   
        }
        Return += "\n" + "\t\t</figure>";     
        
        return Return;
    }
    
    /**
     * Ta funkcja sluzy do zapisu diagramow. 
     * 
     * @param E
     *  Opis zapisywanego diagramu
     * 
     * @Param Source
     *  Stan zascienia oryginalnego zdjecia
     * 
     * @param C
     *  Nagolowek dla danego diagramu, o ile jakis istnieje
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywany diagram
     */
    private String DecomposeObjectDiagram(Element E, IRGBImage Source, Element C)
    {
        String Return = "\t\t<figure>";
        if (C != null)
        {
            Return += "\n" + "\t\t\t<p>";          
            Return += GenericTesseractInvocation(C, Source);
            Return += "\n" + "\t\t\t</p>";                   
        }
        Return += "\n" + "\t\t</figure>";     
        
        return Return;
    }    
   
    /**
     * Ta funkcja sluzy do zapisu tabeli. 
     * 
     * @param E
     *  Opis zapisywanej tabeli
     * 
     * @Param Source
     *  Stan zascienia oryginalnego zdjecia
     * 
     * @param C
     *  Nagolowek dla danego tabeli, o ile jakis istnieje
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywany tabeli
     */
    private String DecomposeObjectTable(Element E, IRGBImage Source, Element C)
    {
        String Return = "\t\t<table>";
        // For a table, the caption text goes into the table's <head> instead of a <p>.
        if (C != null)
        {
            Return += "\n" + "\t\t\t<head>";          
            Return += GenericTesseractInvocation(C, Source);
            Return += "\n" + "\t\t\t</head>";                   
        }
        Return += "\n" + "\t\t</table>";     
        
        return Return;
    }   
    
    /**
     * Ta funkcja sluzy do zapisu drawingu. 
     * 
     * @param E
     *  Opis zapisywanej ilustracji
     * 
     * @Param Source
     *  Stan zascienia oryginalnego zdjecia
     * 
     * @param C
     *  Nagolowek dla danego drawingu, o ile jakis istnieje
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywana ilustracje
     */
    private String DecomposeObjectDrawing(Element E, IRGBImage Source, Element C)
    {
        String Return = "\t\t<figure>";
        if (C != null)
        {
            Return += "\n" + "\t\t\t<p>";          
            Return += GenericTesseractInvocation(C, Source);
            Return += "\n" + "\t\t\t</p>";                   
        }
        Return += "\n" + "\t\t</figure>";     
        
        return Return;
    }

    /**
     * Ta funkcja sluzy do zapisu fotografii. 
     * 
     * @param E
     *  Opis zapisywanej fotografii
     * 
     * @Param Source
     *  Stan zascienia oryginalnego zdjecia
     * 
     * @param C
     *  Nagolowek dla danej fotografii, o ile jakis istnieje
     * 
     * @return
     *  Ciag znakow, ktory modelowac bedzie zapisywana fotografie
     */
    private String DecomposeObjectPhoto(Element E, IRGBImage Source, Element C)
    {
        String Return = "\t\t<figure>";
        if (C != null)
        {
            Return += "\n" + "\t\t\t<p>";          
            Return += GenericTesseractInvocation(C, Source);
            Return += "\n" + "\t\t\t</p>";                   
        }
        Return += "\n" + "\t\t</figure>";     
        
        return Return;
    }
    
    /**
     * Metoda posredniczaca wyciagajaca informacje o rozmiarze
     * dla obiektow
     * 
     * @param E
     *  Wskazany obiekt
     * 
     * @return
     *  Opis rozmiarow obiektu
     */
    public String BuildSize(Element E)
    {
        String Return = "";
        
        Return += E.pobierzPudelko()[0];
        Return += "\n";
        Return += E.pobierzPudelko()[1];
        Return += "\n";

        // Width and height are max minus min without +1, unlike the crop. Example: box
        // (10,20,110,25) gives "10\n20\n100\n5".
        Return += (E.pobierzPudelko()[2] - E.pobierzPudelko()[0]);
        Return += "\n";
        Return += (E.pobierzPudelko()[3] - E.pobierzPudelko()[1]);
        
        return Return;
    } 
}
