package pl.pelbenix.pwr.roi;

import java.io.Serializable;
import java.util.List;

/**
 * Model for Region Of Interest (ROI). The ROI is a region which is a part of
 * an image.
 */
public interface IROI extends Serializable {
    /**
     * Add coordinates to ROI.
     *
     * @param x
     *            X-coordinate
     * @param y
     *            Y-coordinate
     * @return true if value is successfully added
     */
    public boolean add(int x, int y);

    /**
     * Remove coordinates X, Y from ROI
     *
     * @param x
     *            X-coordinate
     * @param y
     *            Y-coordinate
     * @return true if coordinates already existed and they are removed
     */
    public boolean remove(int x, int y);

    /**
     * Check if the ROI contains given coordinates.
     *
     * @param x
     *            X-coordinate
     * @param y
     *            Y-coordinate
     * @return true if ROI contains given coordinates
     */
    public boolean contains(int x, int y);

    /**
     * Getting the size of the ROI space in x-coordinates
     *
     * @return ROI size in x-coordinates
     */
    public int getSizeX();

    /**
     * Getting the size of the ROI space in y-coordinates
     *
     * @return ROI size in y-coordinates
     */
    public int getSizeY();

    /**
     * Getting all coordinates of ROI.
     */
    public List<int[]> getROICoordinates();
}
