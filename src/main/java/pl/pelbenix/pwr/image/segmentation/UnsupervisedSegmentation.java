/*
 * Splits an image into regions by clustering per-pixel feature vectors with a weka Clusterer.
 * apply points the shared FeatureBuilder at the image, builds one instance per pixel, and trains
 * the clusterer on a regular grid sample of those instances. It then assigns every pixel to the
 * ROIPixels of its cluster, giving one region per cluster. If training or assignment throws, apply
 * prints the error and returns null.
 */
package pl.pelbenix.pwr.image.segmentation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

import weka.clusterers.Clusterer;
import weka.clusterers.SimpleKMeans;
import weka.core.Instance;
import weka.core.Instances;

/**
 *This class represents unsupervised segmentation using Clusterer interface
 */
public class UnsupervisedSegmentation implements
    IOperator1P<IROI[], IImage> {
  private static final long serialVersionUID = -1021503080021469808L;
  private Clusterer clusterer;
  /**
   * Shared across apply calls and re-pointed at each new image; configured for channel values only
   * (and no coordinates) in the Clusterer constructor.
   */
  private FeatureBuilder featureBuilder = new FeatureBuilder();
  /**
   * Step between sampled pixels in both directions.
   */
  private int trainingSetSkip;
  /**
   * Margin of pixels left out of both training and assignment; those pixels get no instance and
   * belong to no region.
   */
  private int borderSkipSize;

  /**
   * Construct segmentation object with k means clusterer generating 8
   * segments
   */
  public UnsupervisedSegmentation() {
    this(8);
  }

  /**
   * Construct segmentation object with k means clusterer generating specified
   * number of segments
   * 
   * @param kMeansSegments
   */
  public UnsupervisedSegmentation(int kMeansSegments) {
    // If setting the cluster count throws, the error is only printed and the k-means object keeps
    // its own setting.
    this(null);
    SimpleKMeans kMeans = new SimpleKMeans();
    try {
      kMeans.setNumClusters(kMeansSegments);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    clusterer = kMeans;
  }

  public UnsupervisedSegmentation(Clusterer clusterer) {
    super();
    // Switching coordinates off makes the clusters depend on channel values alone.
    featureBuilder.setCoordinateFeature(false);
    trainingSetSkip = 2; // every 2nd pixel in each direction to training set
    borderSkipSize = 0;
    this.clusterer = clusterer;
  }

  public IROI[] apply(IImage image) {
    featureBuilder.setImage(image);
    // Instances are kept by position so that training samples and assignment read the same vectors
    // without rebuilding them.
    Instance[][] imageInstances = new Instance[image.getXSize()][image
        .getYSize()];
    Instances trainingImageInstances = featureBuilder.buildInstances();
    for (int x = borderSkipSize; x < image.getXSize() - borderSkipSize; x++) {
      for (int y = borderSkipSize; y < image.getYSize() - borderSkipSize; y++) {
        imageInstances[x][y] = featureBuilder.buildInstance(x, y);
      }
    }
    // With skip 2 and a 10x10 image, x and y take 0, 2, 4, 6 and 8, which gives 25 training
    // instances.
    for (int x = borderSkipSize; x < image.getXSize() - borderSkipSize; x += trainingSetSkip) {
      for (int y = borderSkipSize; y < image.getYSize() - borderSkipSize; y += trainingSetSkip) {
        Instance instance = imageInstances[x][y];
        trainingImageInstances.add(instance);
      }
    }

    int numberOfClusters = 0;
    try {
      clusterer.buildClusterer(trainingImageInstances);
      numberOfClusters = clusterer.numberOfClusters();
    } catch (Exception e) {
      System.err.println(e);
      System.err.println(e.getMessage());
      return null;
    }
    // One region per cluster reported after training, each sized like the whole image.
    IROI imageSegments[] = new IROI[numberOfClusters];
    for (int i = 0; i < imageSegments.length; i++) {
      imageSegments[i] = new ROIPixels(image.getXSize(), image.getYSize());
    }

    for (int x = borderSkipSize; x < image.getXSize() - borderSkipSize; x++) {
      for (int y = borderSkipSize; y < image.getYSize() - borderSkipSize; y++) {
        Instance instance = imageInstances[x][y];
        try {
          // The cluster index, from 0 to numberOfClusters - 1, selects the region that receives
          // this pixel.
          int result = clusterer.clusterInstance(instance);
          ((ROIPixels) imageSegments[result]).quickAdd(x, y);
        } catch (Exception e) {
          System.err.println(e);
          System.err.println(e.getMessage());
          return null;
        }
      }
    }
    return imageSegments;
  }
}
