package pl.pelbenix.pwr.annotation.dictionary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.string.ExtractFileName;

/**
 * Restore annotation from file's name.
 *
 */
public class RestoreAnnotationFromName implements IOperator1P<List<String>, File> {

    /**
     * Go for the element to be skipped in split line. We want to skip as this is actually not an annotation but the index number.
     */
    private int skipElement;

    /**
     * Ctror which skips the last element.
     */
    public RestoreAnnotationFromName() {
        this.skipElement = -1;
    }

    /**
     * Ctror with skipping.
     * 
     * @param skip index of element to skip
     */
    public RestoreAnnotationFromName(int skip) {
        this.skipElement = skip;
    }

    /**
     * Split by _ and skip the selected element (the last one by default) when reconstructing the annotation.
     *
     * @param file file to process
     * @return reconstructed annotation
     */
    @Override
    public List<String> apply(File file) {
        String name = new ExtractFileName(file).apply();
        // String.split drops trailing empty strings, so a name ending in "_" yields no empty last
        // element.
        String[] annots = name.split("_");
        List<String> annotation = new ArrayList<>();
        // A value of -1 means the last element, so "cat_dog_12" gives [cat, dog]. An index outside
        // the split range skips nothing.
        int skip = skipElement != -1 ? skipElement : annots.length - 1;
        for (int i = 0; i < annots.length; i++) {
            if (i != skip) {
                annotation.add(annots[i]);
            }
        }
        return annotation;
    }
}
