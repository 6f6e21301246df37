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
 * <p>Instances of this class can be used to decompose document represented
 * as image, using the outcome of the segmentation/classification stage, which
 * is the input file containing lines with element regions. The decomposition is 
 * done into xml file.</p>
 */
public class DekompozycjaDokumentu {
    /**
     * Entry point. Requires 3 parameters:<br>
     * <ol>
     * <li>Sometimes called ".file.png" - is the path of image to be decomposed
     * or the path of a folder containing such images (than all images inside will 
     * be scanned and used as parameters for higher order method).</li>
     * <li>Sometimes called ".region" - file extension of input file with lines regions defining
     * elements (for example .expected or .result).</li>
     * <li>Sometimes called ".temp" - the explicit path to folder where temporary OCR results
     * will be saved.</li>
     * </ol>
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        System.out.println("XDD build: 23.04.2012");
        if(args.length != 3) {
            System.out.println("Illegal execution arguments!");
            System.out.println("Should be:   java -Xmx1024m -Xms512m -jar " +
                    "XDD.jar [file or folder path] [region extension] [temp folder]");
            System.out.println("For example: java -Xmx1024m -Xms512m -jar " +
                    "XDD.jar C:\\NEKST\\Temp\\b001.f001_02.png .expected C:\\NEKST\\");
        } else {
            DekompozycjaDokumentu XDD = new DekompozycjaDokumentu();
            XDD.TempFolder = args[2];
            // Tesseract is given an output base of TempFolder+"temp" and writes its text to
            // TempFolder+"temp.txt", which GenericTesseractInvocation reads back. TempFolder is
            // joined with no separator, so it must end with one (e.g. "C:\\NEKST\\"). The command
            // is a single string, so exec splits it on spaces and a temp path containing spaces
            // breaks it.
            XDD.OCRExec = "tesseract "+XDD.TempFolder+"temp.png "+XDD.TempFolder+"temp -l pol";
            XDD.ElementExtension = args[1];
            
            File InFile = new File(args[0]);
            // A path that is neither a file nor a folder does nothing and prints nothing further.
            if(InFile.isFile()) {
                String Input = args[0];
                // Output is written next to the input with ".decomp.xml" appended.
                XDD.Decompose(Input, Input+".decomp.xml");
            } else if(InFile.isDirectory()) {
                int N = 0;
                List<File> Images = new ImageFolderScanner().apply(InFile);
                System.out.println();
                for(File CurrentFile : Images) {
                    N ++;
                    System.out.println("File "+N+" out of "+Images.size());
                    XDD.Decompose(CurrentFile.getAbsolutePath(), 
                            CurrentFile.getAbsolutePath()+".decomp.xml");
                }
            }
        }
    }

    /**
     * Path of the OCR program executable (with arguments). To be changed explicitly.
     */
    public String OCRExec = "tesseract";
    /**
     * Temporary folder.
     */
    public String TempFolder = "";
    /**
     * The most important value! The extension of the element file including
     * dot (i.e.: '.region').
     */
    public String ElementExtension = ".result";
    
    /**
     * Text elements of page header.
     */
    public final List<String> HeaderClasses = new ArrayList<String>();
    /**
     * Text elements of title.
     */
    public final List<String> TitleClasses = new ArrayList<String>();
    /**
     * Text elements of content.
     */
    public final List<String> ContentClasses = new ArrayList<String>();
    /**
     * Text elements of page footer.
     */
    public final List<String> FooterClasses = new ArrayList<String>();
    
    /**
     * Stores read text elements of page header (only those of them
     * that were classified properly).
     */
    private List<Element> HeaderElements;
    /**
     * Stores read text elements of title (only those of them
     * that were classified properly).
     */
    private List<Element> TitleElements;
    /**
     * Stores read text elements of page content (only those of them
     * that were classified properly).
     */
    private List<Element> ContentElements;
    /**
     * Stores read text elements of page footer (only those of them
     * that were classified properly).
     */
    private List<Element> FooterElements;
    /**
     * Stores other elements - used in serialzation (for instance: 
     * regions of notes, charts, diagrams, photos or tables).
     */
    private List<Element> OtherElements;

    /**
     * Constructor.
     */
    public DekompozycjaDokumentu() {
        //Navigation
        HeaderClasses.add("pageheader");
        //Title
        TitleClasses.add("title");
        TitleClasses.add("author");
        TitleClasses.add("abstract");
        //Content
        ContentClasses.add("paragraph");
        // Sub-headers inside the content; page headers are "pageheader" and go to HeaderClasses.
        ContentClasses.add("header"); //Sub-header!
        ContentClasses.add("enumeration");
        ContentClasses.add("mathregion");
        //Footer
        FooterClasses.add("pagefooter");
    }
    
    /**
     * Performs page decomposition (XML output) of references
     * given in files assigned to this object. For instance, file01.png.result
     * and file01.png, allowing the extraction of classes and separation of images and text
     * depending on region position and classes. If any file is missing, the stack trace
     * is printed and the decomposition stops.
     * @param Input Full path to input image to be decomposed (output of scanner + text segmentation).
     *              The path of the text segmentation file is formed by replacing ".jpg" with
     *              ".png" and appending the element extension (suggested: input.png and
     *              input.png.result files).
     * @param Output Full path to output file to which decomposition will be saved (suggesed: 
     *              {@literal Input+".decomp.xml"} as output).
     */
    public void Decompose(String Input, String Output) {
        //Creating null elements
        HeaderElements = new ArrayList<Element>();
        TitleElements = new ArrayList<Element>();
        ContentElements = new ArrayList<Element>();
        FooterElements = new ArrayList<Element>();
        OtherElements = new ArrayList<Element>();
        //Image
        IRGBImage Source = null;
        
        System.out.println("Begining decomposition of: "+Input);
        System.out.println("Will save to:              "+Output);
        
        //The decomposition code -------------------------------------------------
        try {
            System.out.print("Reading Image... ");
            Source = new GenericLoader(Input).apply();
            System.out.println("Ok!");
            System.out.print("Reading Elements... ");
            
            //Reading the regions of elements
            String Line;
            // replaceAll takes a regular expression, so '.' matches any character, and every
            // occurrence in the whole path is replaced, not only the extension.
            BufferedReader In = new BufferedReader(new FileReader(
                    Input.replaceAll(".jpg", ".png")+ElementExtension));
            while((Line=In.readLine())!=null) {
                Element New = Element.ParsujLinie(Line);
                // Types are compared in lower case, so the class lists must hold lower-case names.
                // The first list that matches wins; everything else, including "line" and
                // "caption", goes to OtherElements.
                if(HeaderClasses.contains(New.pobierzTyp().toLowerCase())) {
                    HeaderElements.add(New);
                } else if(TitleClasses.contains(New.pobierzTyp().toLowerCase())) {
                    TitleElements.add(New);
                } else if(ContentClasses.contains(New.pobierzTyp().toLowerCase())) {
                    ContentElements.add(New);
                } else if(FooterClasses.contains(New.pobierzTyp().toLowerCase())) {
                    FooterElements.add(New);
                } else {
                    //All other elements including img,tab objects and others.
                    OtherElements.add(New);
                }
            }
            In.close();
            System.out.println("Ok!");
            System.out.println("  [!] Elements read...");
            System.out.println("  [?] Header Elements:  "+HeaderElements.size());
            System.out.println("  [?] Title Elements:   "+TitleElements.size());
            System.out.println("  [?] Content Elements: "+ContentElements.size());
            System.out.println("  [?] Footer Elements:  "+FooterElements.size());
            System.out.println("  [?] Other Elements:   "+OtherElements.size());
            System.out.println();
            
            //Writing!
            FileWriter Out = new FileWriter(Output);
            Out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            Out.write("<Page version=\"0.0.5\">\n");
            //Metadata
            Out.write("\t<Metadata>\n");
            Out.write("\t\t<PageImage>"+Input+"</PageImage>\n");
            Out.write("\t\t<PageImageWidth>"+Source.getXSize()+"</PageImageWidth>\n");
            Out.write("\t\t<PageImageHeight>"+Source.getYSize()+"</PageImageHeight>\n");
            Out.write("\t\t<PageRegions>"+Input+ElementExtension+"</PageRegions>\n");
            Out.write("\t</Metadata>\n");
            //Body
            Out.write("\t<Body>\n");
            //For Header Elements
            HeaderElements = SzeregowanieParagrafow.Sort(HeaderElements, OtherElements, "header", "line");
            for(Element E : HeaderElements) {
                Out.write(DecomposeGenericTextObject(E, Source)+"\n");
            }
            //For Title Elements
            TitleElements = SzeregowanieParagrafow.Sort(TitleElements, OtherElements, "header", "line");
            for(Element E : TitleElements) {
                Out.write(DecomposeGenericTextObject(E, Source)+"\n");
            }
            //For Content Elements
            ContentElements = SzeregowanieParagrafow.Sort(ContentElements, OtherElements, "header", "line");
            for(Element E : ContentElements) {
                Out.write(DecomposeGenericTextObject(E, Source)+"\n");
            }
            //For Footer Elements
            FooterElements = SzeregowanieParagrafow.Sort(FooterElements, OtherElements, "header", "line");
            for(Element E : FooterElements) {
                Out.write(DecomposeGenericTextObject(E, Source)+"\n");
            }
            Out.write("\t</Body>\n");
            //Objects
            Out.write("\t<Objects>\n");
            //Get Captions - Captionable pairs
            HashMap<Element, Element> Captions = GetCaptions(OtherElements);
            for(Element E : OtherElements) {
                String Current = "";
                // Lines carry only their box; no OCR is run.
                if(E.pobierzTyp().toLowerCase().equals("line")) {
                    Current = DecomposeObjectLine(E);
                } else if(E.pobierzTyp().toLowerCase().equals("note")) {
                    // Notes are OCR'd like body text but are written among the objects.
                    Current = DecomposeGenericTextObject(E, Source);
                } else if(E.pobierzTyp().toLowerCase().equals("chart")) {
                    Current = DecomposeObjectChart(
                            E, Source, Captions.get(E));
                } else if(E.pobierzTyp().toLowerCase().equals("diagram")) {
                    Current = DecomposeObjectDiagram(
                            E, Source, Captions.get(E));
                } else if(E.pobierzTyp().toLowerCase().equals("table")) {
                    Current = DecomposeObjectTable(
                            E, Source, Captions.get(E));
                } else if(E.pobierzTyp().toLowerCase().equals("drawing")) {
                    Current = DecomposeObjectDrawing(
                            E, Source, Captions.get(E));
                } else if(E.pobierzTyp().toLowerCase().equals("photo")) {
                    Current = DecomposeObjectPhoto(
                            E, Source, Captions.get(E));
                } else {
                    // Captions and any unlisted type are not written on their own.
                    continue;
                }
                Out.write(Current+"\n");
            }
            Out.write("\t</Objects>\n");
            Out.write("</Page>");
            Out.close();
        } catch(Exception Ex) {
            //Catching exceptions
            Ex.printStackTrace();
            // Stops this file only; in folder mode main goes on with the next image.
            return;
        }
        //Nadmiarowe endlines
        System.out.println("Decomposition finished...");
        System.out.println();
    }
    
    /**
     * Greedy matching in caption order. Each caption takes the nearest object still free, and a
     * matched object is removed, so it gets at most one caption. Ties keep the first object found,
     * because the comparison is strict. Captions left over when objects run out are never written.
     * The map is keyed by Element, so lookups rely on Element's equals/hashCode.
     */
    private /*Captionable*/HashMap<Element, Element> GetCaptions(List<Element> Elements) {
        /*Return is captionable ---> caption*/
        HashMap<Element, Element> Return = new LinkedHashMap<Element, Element>();
        //Collection
        List<Element> Captions = new ArrayList<Element>();
        List<Element> Captionable = new ArrayList<Element>();
        //Full Collection
        for(Element Current : Elements) {
            if(Current.pobierzTyp().toLowerCase().equals("caption")) {
                Captions.add(Current);
            } else if(Current.pobierzTyp().toLowerCase().equals("chart")
                    || Current.pobierzTyp().toLowerCase().equals("diagram")
                    || Current.pobierzTyp().toLowerCase().equals("table")
                    || Current.pobierzTyp().toLowerCase().equals("photo")
                    || Current.pobierzTyp().toLowerCase().equals("drawing")) {
                Captionable.add(Current);
            }
        }
        /*Associating*/
        for(Element CurrentCaption : Captions) {
            Element Associated = null; //Reset!
            double Distance = Double.POSITIVE_INFINITY;
            for(Element CurrentCaptionable : Captionable) {
                double CurrentDistance;
                if(CurrentCaptionable.pobierzTyp().toLowerCase().equals("table")) {
                    CurrentDistance = GetDistance(
                            CurrentCaption, CurrentCaptionable, true);
                } else {
                    CurrentDistance = GetDistance(
                            CurrentCaption, CurrentCaptionable, false);
                }
                if(Distance>CurrentDistance) {
                    Associated = CurrentCaptionable;
                    Distance = CurrentDistance;
                }
            }
            //Saving with removal
            if(Associated != null) {
                Captionable.remove(Associated);
                Return.put(Associated, CurrentCaption);
            }
        }
        
        //Return
        return Return;
    }
    
    /**
     * Gap between a caption and an object, scaled by weights; smaller is closer. Box indices are
     * [0]=left, [1]=top, [2]=right, [3]=bottom. For tables W={2,1,4}, so a caption above is
     * cheaper; for other objects W={1,2,4}, so a caption below is cheaper. Example: a caption 30
     * px below a photo scores 30, and 30 px above it scores 60. The same gaps for a table score 60
     * and 30, and a caption 30 px to one side scores 120 for either.
     */
    private double GetDistance(Element Caption, Element Object, Boolean IsTable) {
        /*Weights*/
        //Xw, Yw, "edge"
        double TableW[] = new double[] {2,1,4};
        double NormalW[] = new double[] {1,2,4};
        /*Choose*/
        double CurrentW[] = (IsTable ? TableW : NormalW);
        
        boolean Found = false;
        double Return = Double.POSITIVE_INFINITY;
        
        //Centres of the caption and of the object
        double X1 = (Caption.pobierzPudelko()[0] + Caption.pobierzPudelko()[2])/2.0;
        double Y1 = (Caption.pobierzPudelko()[1] + Caption.pobierzPudelko()[3])/2.0;
        double X2 = (Object.pobierzPudelko()[0] + Object.pobierzPudelko()[2])/2.0;
        double Y2 = (Object.pobierzPudelko()[1] + Object.pobierzPudelko()[3])/2.0;
        
        //North-South & South-North
        if(X1 > Object.pobierzPudelko()[0] && 
                X1 < Object.pobierzPudelko()[2]) {
            Found = true;
            double TempReturn;
            //North-South
            TempReturn = Math.abs(Object.pobierzPudelko()[3]-Caption.pobierzPudelko()[1])*CurrentW[0];
            if(TempReturn < Return) {
                Return = TempReturn;
            }
            //South-North
            TempReturn = Math.abs(Object.pobierzPudelko()[1]-Caption.pobierzPudelko()[3])*CurrentW[1];
            if(TempReturn < Return) {
                Return = TempReturn;
            }
        }
        
        //East-West & West-East
        if(Y1 > Object.pobierzPudelko()[1] &&
                Y1 < Object.pobierzPudelko()[3]) {
            Found = true;
            double TempReturn;
            //East-West
            TempReturn = Math.abs(Object.pobierzPudelko()[0]-Caption.pobierzPudelko()[2])*CurrentW[2];
            if(TempReturn < Return) {
                Return = TempReturn;
            }
            //West-East
            TempReturn = Math.abs(Object.pobierzPudelko()[2]-Caption.pobierzPudelko()[0])*CurrentW[2];
            if(TempReturn < Return) {
                Return = TempReturn;
            }
        }
        
        //No overlap on either axis - penalised distance between centres
        if(!Found) {
            double X = X1-X2;
            double Y = Y1-Y2;
            Return = Math.sqrt(X*X+Y*Y) * 10;
        }
        
        //Return
        return Return;
    }
    
    private String DecomposeGenericTextObject(Element E, IRGBImage Source) {
        //Getting String
        String Type = E.pobierzTyp();
            // Throws on an empty type. Only the first letter is raised, so the three multi-word
            // class names are fixed by hand to get their camel-case tag names.
            Type = Type.substring(0, 1).toUpperCase()+Type.substring(1);
            if(Type.compareTo("Pageheader")==0) {Type = "PageHeader";};
            if(Type.compareTo("Mathregion")==0) {Type = "MathRegion";};
            if(Type.compareTo("Pagefooter")==0) {Type = "PageFooter";};
        String Return = "\t\t<"+Type+" "+BuildSize(E)+">";
            Return += GenericTesseractInvocation(E, Source);
        Return += "\t\t</"+Type+">";
        return Return;
    }
    
    private String GenericTesseractInvocation(Element E, IRGBImage Source) {
        //OCR Begin ----------------------------------------------------------
            System.out.print("Invoking TESSERACT... ");
            String Return = "";
            //Getting image
            int MinX = E.pobierzPudelko()[0]-10;
            if(MinX < 0) {MinX = 0;};
            int MinY = E.pobierzPudelko()[1]-10;
            if(MinY < 0) {MinY = 0;};
            int MaxX = E.pobierzPudelko()[2]+10;
            if(MaxX >= Source.getXSize()) {MaxX = Source.getXSize()-1;};
            int MaxY = E.pobierzPudelko()[3]+10;
            if(MaxY >= Source.getYSize()) {MaxY = Source.getYSize()-1;};
            IRGBImage Temp = new RGBImage(MaxX-MinX+1, MaxY-MinY+1);
            for(int C=0; C<3; C++)
                for(int x=0; x<Temp.getXSize(); x++)
                    for(int y=0; y<Temp.getYSize(); y++)
                        Temp.getChannel(C).setValue(x, y, Source.getChannel(C).getValue(x+MinX, y+MinY));
            // One temp.png/temp.txt per temp folder, so two runs sharing that folder would
            // overwrite each other's files.
            new GenericSaver(Temp, new File(TempFolder+"temp.png")).apply();
            //Trying to call an invocation of Tesseract with cmd commands
            try {
                // Deleted first so a failed OCR run cannot return text left from the previous
                // element; a missing file then falls into the catch.
                new File(TempFolder+"temp.txt").delete();
                Process OCR = Runtime.getRuntime().exec(OCRExec);
                // Blocks until Tesseract exits, so the output file is complete before it is read.
                OCR.waitFor();
                //Trying to read a file
                Scanner ReadFile = new Scanner(new FileReader(TempFolder+"temp.txt"));
                while(ReadFile.hasNextLine()) {
                    // Each line is prefixed with a newline, so the text starts on its own line
                    // after the opening tag.
                    Return += "\n"+ReadFile.nextLine();
                }
                ReadFile.close();
                //Status
                System.out.println("Ok!");
            } catch(Exception Ex) {
                //Status
                System.out.println("TESSERACT OR IO ERROR!");
                Return = "TESSERACT OR IO ERROR!";
            }
            //XML Replace for '<' and stuff ('&' first, so the entities stay intact)
            Return = Return.replaceAll("&", "&amp;");
            Return = Return.replaceAll("<", "&lt;");
            Return = Return.replaceAll(">", "&gt;");
            Return = Return.replaceAll("\"", "&quot;");
            // The error message above has none of these characters and passes unchanged.
            Return = Return.replaceAll("'", "&apos;");
            //OCR End ----------------------------------------------------------
            //Return
            return Return;
    }
    
    private String DecomposeObjectLine(Element E) {
        String Return = "\t\t<Line "+BuildSize(E)+">";
            Return += "</Line>";
        return Return;
    }
    
    private String DecomposeObjectChart(Element E, IRGBImage Source, Element C) {
        String Return = "\t\t<Chart "+BuildSize(E)+">";
        if(C != null) {
            Return += "\n\t\t\t<Caption "+BuildSize(C)+">";
                Return += GenericTesseractInvocation(C, Source);
            Return += "\t\t\t</Caption>";
        }
        Return += "\n\t\t</Chart>";
        return Return;
    }
    private String DecomposeObjectDiagram(Element E, IRGBImage Source, Element C) {
        String Return = "\t\t<Diagram "+BuildSize(E)+">";
        if(C != null) {
            Return += "\n\t\t\t<Caption "+BuildSize(C)+">";
                Return += GenericTesseractInvocation(C, Source);
            Return += "\t\t\t</Caption>";
        }
        Return += "\n\t\t</Diagram>";
        return Return;
    }
    private String DecomposeObjectTable(Element E, IRGBImage Source, Element C) {
        String Return = "\t\t<Table "+BuildSize(E)+">";
        if(C != null) {
            Return += "\n\t\t\t<Caption "+BuildSize(C)+">";
                Return += GenericTesseractInvocation(C, Source);
            Return += "\t\t\t</Caption>";
        }
        Return += "\n\t\t</Table>";
        return Return;
    }
    private String DecomposeObjectDrawing(Element E, IRGBImage Source, Element C) {
        String Return = "\t\t<Drawing "+BuildSize(E)+">";
        if(C != null) {
            Return += "\n\t\t\t<Caption "+BuildSize(C)+">";
                Return += GenericTesseractInvocation(C, Source);
            Return += "\n\t\t\t</Caption>";
        }
        Return += "\n\t\t</Drawing>";
        return Return;
    }
    private String DecomposeObjectPhoto(Element E, IRGBImage Source, Element C) {
        String Return = "\t\t<Photo "+BuildSize(E)+">";
        if(C != null) {
            Return += "\n\t\t\t<Caption "+BuildSize(C)+">";
                Return += GenericTesseractInvocation(C, Source);
            Return += "\n\t\t\t</Caption>";
        }
        Return += "\n\t\t</Photo>";
        return Return;
    }
    
    /**
     * Creates a size string from given element, suitable for 
     * add of many elements. Correct format can be represented 
     * as: x="xcoord" y="ycoord" w="width" h="height" xml:id="type.xcoord.ycoord" 
     * (for example: x="100" y="50" w="250" h="400" xml:id="photo.100.50").
     * @param E Element from which the size string will be created.
     * @return Created string.
     */
    public String BuildSize(Element E) {
        String Return = "x=\"";
            Return += E.pobierzPudelko()[0];
        Return += "\" y=\"";
            Return += E.pobierzPudelko()[1];
        Return += "\" w=\"";
            // Width and height are plain differences, one less than the inclusive pixel count used
            // when cropping.
            Return += (E.pobierzPudelko()[2]-E.pobierzPudelko()[0]);
        Return += "\" h=\"";
            Return += (E.pobierzPudelko()[3]-E.pobierzPudelko()[1]);
        // The id is built from type and top-left corner only, so two elements of one type at the
        // same corner get the same id.
        Return += "\" xml:id=\"";
            Return += E.pobierzTyp().toLowerCase()+"."+E.pobierzPudelko()[0]+"."+E.pobierzPudelko()[1];
        Return += "\"";
        return Return;
    }
}
