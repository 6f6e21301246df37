/*
 * Command-line tool that loads an image and converts it to grayscale. It inverts the gray channel,
 * skeletonizes it with SzybkiSzkielet at the given threshold, and saves the result as RGB. Any
 * exception only prints the parameter message.
 */
package pelneren;

import dokumenty.SzybkiSzkielet;

import java.io.File;

import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.Invert;

/**
 * Prosty program tworzacy szkielet obrazu. 
 * Parametry:
 * - nazwa pliku (obraz)
 * - nazwa pliku wyjściowego (szkieletyzowanego obrazu)
 * - próg (float)
 */
public class Szkieletyzacja {
    
     public static void main(String[] args) {
        try {
            File img = new File(args[0]);
            File out = new File(args[1]);
            // A non-numeric threshold throws NumberFormatException, and too few arguments throw
            // ArrayIndexOutOfBoundsException. The catch below handles both.
            float prog = Float.parseFloat(args[2]);
            System.out.println("Tansforming...");
            IRGBImage obraz = new GenericLoader(img).apply();
            IGSImage gObraz = new RGBtoGSConverter(obraz).apply();
            IImageChannel kanal = gObraz.getGrayChannel();
            kanal = new Invert(kanal).apply();
            kanal = new SzybkiSzkielet(kanal, prog).apply();
            // Using one channel for red, green and blue saves a gray image in RGB form.
            IRGBImage output = new RGBImage(kanal, kanal, kanal);
            new GenericSaver(output, out).apply();
            System.out.println("Done.");
        } catch (Exception Ex) {
            System.out.println("Parameters should be: input fire (string), output file (string), threshold (float)");
        }
    }
    
}
