/*
 * Loads an annotated image dataset from fixed file names in one folder. A words file gives the
 * dictionary. Training and test word-index files are read in that order into one annotation list.
 * Blob-count and blob files are read in the same order into one feature list, so index i refers to
 * the same image in both lists when the files agree in length. Training and test index ranges are
 * recorded as they are read and exposed as a single split.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.dataset.splits.ISplitProvider;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;
import pl.pelbenix.pwr.feature.io.RestoreFeatureFromText;
import pl.pelbenix.pwr.file.text.DeserializeText;

public class ECCV2002DataSet implements IFeatureListSet, IAnnotatedSet, ISplitProvider {
    private String folder;
    private List<String> words;
    private List<List<String>> imageAnnotations;
    private List<MutableFeatureVectorSet> imageFeatures;
    private int[] trainingIndexes;
    private int[] testIndexes;

    public ECCV2002DataSet(String folder) {
        this.folder = folder;
        this.words = new ArrayList<String>();
        this.imageAnnotations = new ArrayList<List<String>>();
        this.imageFeatures = new ArrayList<MutableFeatureVectorSet>();

        this.initialize();
    }

    private void initialize() {
        // load words list
        String text = new DeserializeText(new File(this.folder, "words")).apply();
        StringTokenizer tokenizer = new StringTokenizer(text, "\r\n");
        while (tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken();
            this.words.add(line.trim());
        }

        // Training must be read before test, because each call records the index range it
        // appended, and the blob files below are read in the same order.
        this.readDocumentWords("document_words", true);
        this.readDocumentWords("test_1_document_words", false);

        this.readBlobs("blob_counts", "blobs");
        this.readBlobs("test_1_blob_counts", "test_1_blobs");
    }

    private void readDocumentWords(String name, boolean training) {
        String text = new DeserializeText(new File(this.folder, name)).apply();
        int startIndex = imageAnnotations.size();

        StringTokenizer tokenizer = new StringTokenizer(text, "\r\n");
        while (tokenizer.hasMoreTokens()) {
            String line = tokenizer.nextToken();

            StringTokenizer itemTokenizer = new StringTokenizer(line, " ");
            List<String> imageAnnotation = new ArrayList<String>();
            while (itemTokenizer.hasMoreElements()) {
                String indexString = itemTokenizer.nextToken();
                int index = -1;
                try {
                    // Indices are 1-based into the dictionary; a token that fails to parse keeps
                    // -1 and, like 0, is skipped, so the line "3 0 5" yields words 3 and 5.
                    index = Integer.parseInt(indexString);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (index > 0) {
                    imageAnnotation.add(this.words.get(index - 1));
                }
            }
            imageAnnotations.add(imageAnnotation);
        }

        int endIndex = imageAnnotations.size();
        // Records the positions this call added; for example, 4 training lines and then 2 test
        // lines give training [0,1,2,3] and test [4,5].
        int[] indexes = new int[endIndex - startIndex];

        for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
            indexes[j] = i;
        }

        if (training) {
            this.trainingIndexes = indexes;
        } else {
            this.testIndexes = indexes;
        }
    }

    private void readBlobs(String blobCounts, String blobs) {
        String textBlobCounts = new DeserializeText(new File(this.folder, blobCounts)).apply();
        String textBlobs = new DeserializeText(new File(this.folder, blobs)).apply();

        StringTokenizer tokenizerBlobCounts = new StringTokenizer(textBlobCounts, "\r\n");
        StringTokenizer tokenizerBlobs = new StringTokenizer(textBlobs, "\r\n");

        while (tokenizerBlobCounts.hasMoreTokens()) {
            String lineBlobCounts = tokenizerBlobCounts.nextToken();
            int blobCount = Integer.parseInt(lineBlobCounts);

            MutableFeatureVectorSet imageFeature = new MutableFeatureVectorSet();
            for (int i = 0; i < blobCount; i++) {
                String blobLine = tokenizerBlobs.nextToken();
                float[] vector = new RestoreFeatureFromText().apply(blobLine);
                imageFeature.add(vector);
            }

            this.imageFeatures.add(imageFeature);
        }
    }

    @Override
    public IFeatureVectorSet getFeatures(int i) {
        return this.imageFeatures.get(i);
    }

    @Override
    public int size() {
        return this.imageAnnotations.size();
    }

    @Override
    public List<String> getAnnotation(int index) {
        return this.imageAnnotations.get(index);
    }

    @Override
    public List<String> getDictionary() {
        return this.words;
    }

    @Override
    public int getSplitCount() {
        // There is one fixed split, so the split argument is ignored and the same stored arrays
        // are returned.
        return 1;
    }

    @Override
    public int[] getTrainingElements(int split) {
        return this.trainingIndexes;
    }

    @Override
    public int[] getTestElements(int split) {
        return this.testIndexes;
    }

	@Override
	public String toString() {
		return "ECCV2002";
	}
}
