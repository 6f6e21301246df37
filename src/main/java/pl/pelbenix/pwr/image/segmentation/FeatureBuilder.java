/*
 * Turns each pixel of an IImage into a weka feature vector for clustering or classification. The
 * three flags choose which features are included, and getFeatureSize, buildAttributes and
 * buildInstance all follow the same order: point channels, then four neighbour blocks, then two
 * coordinates. Instances from buildInstance therefore line up with the header from buildInstances.
 * An image must be set before any of these three is called, since each reads its channel count.
 */
package pl.pelbenix.pwr.image.segmentation;

import java.io.Serializable;

import pl.pelbenix.pwr.image.IImage;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Builds weka feature vectors for image pixels: channel values of the point,
 * optionally of its four neighbours, and optionally its scaled coordinates.
 */
public class FeatureBuilder implements Serializable {

  private static final long serialVersionUID = 312293928411391485L;
  /**
   * Source of channel values and sizes; it is null after the no-argument constructor until
   * setImage is called.
   */
  private IImage image;
  private boolean pointFeature;
  private boolean coordinateFeature;
  private boolean neighbours;

  public FeatureBuilder() {
    this(null);
  }

  /**
   * Defaults are point values and coordinates on, neighbours off.
   */
  public FeatureBuilder(IImage image) {
    super();
    this.image = image;
    pointFeature = true;
    coordinateFeature = true;
    neighbours = false;
  }

  public void setPointFeature(boolean active) {
    this.pointFeature = active;
  }

  public void setCoordinateFeature(boolean active) {
    this.coordinateFeature = active;
  }

  public void setNeighboursFeature(boolean active) {
    this.neighbours = active;
  }

  public void setImage(IImage image) {
    this.image = image;
  }

  /**
   * Counts attributes the same way buildAttributes adds them; for 3 channels with all three flags
   * on this is 3 + 3*4 + 2 = 17.
   */
  public int getFeatureSize() {
    int featureSize = 0;
    if (pointFeature) {
      featureSize += image.getNumberOfChannels();
    }
    if (neighbours) {
      featureSize += image.getNumberOfChannels() * 4;
    }
    if (coordinateFeature) {
      featureSize += 2;
    }
    return featureSize;
  }

  protected FastVector buildAttributes() {
    FastVector attrs = new FastVector(getFeatureSize());
    if (pointFeature) {
      for (int i = 0; i < image.getNumberOfChannels(); i++) {
        attrs.addElement(new Attribute("ch" + i));
      }
    }
    if (neighbours) {
      // Neighbour blocks are named nei0 to nei3 in the order buildInstance fills them: left, up,
      // right, down.
      for (int n = 0; n < 4; n++) {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          attrs.addElement(new Attribute("nei" + n + "ch" + i));
        }
      }
    }
    if (coordinateFeature) {
      attrs.addElement(new Attribute("x_coord"));
      attrs.addElement(new Attribute("y_coord"));
    }
    return attrs;
  }

  public Instances buildInstances() {
    // The header holds the attributes in feature order; 10 is only the starting capacity, and
    // callers add the rows.
    return new Instances("pointFeatures", buildAttributes(), 10);
  }

  /**
   * Fills the values left to right through a running index, so the order of the blocks here must
   * match buildAttributes.
   */
  public Instance buildInstance(int x, int y) {
    Instance instance = new Instance(getFeatureSize());
    int index = 0;
    if (pointFeature) {
      for (int i = 0; i < image.getNumberOfChannels(); i++) {
        instance.setValue(index++, image.getChannel(i).getValue(x, y));
      }
    }
    if (neighbours) {
      // The neighbour sits 4 pixels away; when it would leave the image, the point's own values
      // fill its block, so the vector length never changes. For example, x = 3 uses (3, y), and x
      // = 5 uses (1, y).
      if (x > 4) {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x - 4, y));
        }
      } else {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y));
        }
      }

      if (y > 4) {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y - 4));
        }
      } else {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y));
        }
      }

      // Bound for the right neighbour: with width 100, x up to 94 reads x + 4 (at most 98), and
      // larger x falls back to the point itself.
      if (x < image.getXSize() - 5) {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x + 4, y));
        }
      } else {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y));
        }
      }

      if (y < image.getYSize() - 5) {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y + 4));
        }
      } else {
        for (int i = 0; i < image.getNumberOfChannels(); i++) {
          instance.setValue(index++, image.getChannel(i).getValue(x, y));
        }
      }
    }
    // Position as a fraction of the size times 255. For example, x = 50 in a 200-pixel-wide image
    // gives 63.75.
    if (coordinateFeature) {
      // i scale to 0-255
      instance.setValue(index++, ((double) x / (double) image.getXSize())
          * 255);
      instance.setValue(index++, ((double) y / (double) image.getYSize())
          * 255);
    }
    return instance;
  }

}
