/*
 * Entry point that passes all command-line arguments to PelnerenObrazu.przetworz.
 */
package pelneren;

public class ImageVectorizationApplication {

    public static void main(String[] args) {
        
        PelnerenObrazu vectorizer = new PelnerenObrazu();
        vectorizer.przetworz(args);
        
    }
    
}
