/*
 * Lists image files under a root folder, either that folder alone or its whole tree, and pairs
 * each image with a feature text file. The feature file sits in a mirror of the image's subfolder
 * path under the feature folder. Its name is the lowercased image name plus a configurable suffix.
 * Feature sets are loaded on first request and cached per image index.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.TextFileFeatureVectorSet;
import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.file.ImageTreeScanner;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;

public class DirectoryImageDataSet implements IImageSet, IFeatureListSet {
    protected File imageFolder;
    protected File featureFolder;
    
    private boolean includeSubdirectories;
    private List<File> images;
    /**
     * One slot per image, filled with null at construction and replaced by the loaded set on the
     * first getFeatures call for that index.
     */
    private List<IFeatureVectorSet> features;
    private String extension;
    
    public DirectoryImageDataSet(String imageFolder, String featureFolder) {
        this(imageFolder, featureFolder, false, ".txt");
    }
    
    public DirectoryImageDataSet(String imageFolder, String featureFolder, boolean includeSubdirs) {
        this(imageFolder, featureFolder, includeSubdirs, ".txt");
    }
    
    /**
     * @param extension suffix appended to the image file name, like ".txt"
     */
    public DirectoryImageDataSet(String imageFolder, String featureFolder, boolean includeSubdirs, String extension) {
        this.imageFolder = new File(imageFolder);
        this.featureFolder = new File(featureFolder);
        this.includeSubdirectories = includeSubdirs;
        
        // Scanning must happen before the cache is sized, because size() reads the scanned list.
        this.load();
        
        this.features = new ArrayList<IFeatureVectorSet>(); 
        for(int i = 0; i < this.size(); i++) {
            this.features.add(null);
        }
        
        this.extension = extension;
    }
    
    private void load() {
        if( !this.includeSubdirectories ) {
            ImageFolderScanner scanner = new ImageFolderScanner();
            this.images = scanner.apply( this.imageFolder );
        } else {
            ImageTreeScanner scanner = new ImageTreeScanner();
            this.images = scanner.apply( this.imageFolder );
        }
    }

    @Override
    public IRGBImage getImage(int i) {
        File imageFile = this.getImageFile(i);
        IRGBImage image = new GenericLoader(imageFile).apply();
        return image;
    }
    
    @Override
    public File getImageFile(int i) {
        return this.images.get(i);
    }

    @Override
    public int size() {
        return this.images.size();
    }

    public File getFeatureFile(int i) {
        // For example, with image root /img, feature root /feat and suffix .txt, image
        // /img/a/b/Cat.JPG maps to /feat/a/b/cat.jpg.txt.
        String featureFileName = images.get(i).getName().toLowerCase() + this.extension;

        List<String> featureSubFolders = new ArrayList<String>(); // relative to imageFolder

        File currentFolder = images.get(i).getParentFile();
        // Walks up from the image's folder until it equals imageFolder under File.equals, which
        // compares paths, so each image path must lie under imageFolder exactly as it was given.
        while (!currentFolder.equals(this.imageFolder)) {
            featureSubFolders.add(currentFolder.getName());

            currentFolder = currentFolder.getParentFile();
        }

        // adding these folders to input one
        File featureFolder = this.featureFolder;
        // Folder names were collected from the deepest level upward, so they are appended in
        // reverse to rebuild the path from the top down.
        for (int j = featureSubFolders.size() - 1; j >= 0; j--) {
            featureFolder = new File(featureFolder, featureSubFolders.get(j));
        }

        return new File(featureFolder, featureFileName);
    }
    
    private IFeatureVectorSet loadFeatureVectors(int i) {
        File featureFile = this.getFeatureFile(i);
        IFeatureVectorSet imageFeatures = new TextFileFeatureVectorSet(featureFile);
        
        return imageFeatures;
    }
    
    @Override
    public IFeatureVectorSet getFeatures(int i) {
        if(this.features.get(i) == null) {
            this.features.set(i, this.loadFeatureVectors(i));
        }
        
        return this.features.get(i);
    }
}
