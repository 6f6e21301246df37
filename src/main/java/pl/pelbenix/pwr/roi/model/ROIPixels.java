/*
 * Stores an ROI as a list of pixel coordinate arrays, together with the width and height of the
 * area they live in. add, remove and contains all go through a linear search for the first
 * matching x and y, while quickAdd appends directly.
 */
package pl.pelbenix.pwr.roi.model;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.roi.IROI;

/**
 * Region of Interest (ROI) implementation based on pixel coordinates.
 */
public class ROIPixels implements IROI {

    private static final long serialVersionUID = -2687608818148098821L;

    private int sizeX;

    private int sizeY;

    private List<int[]> coordinates;

    public ROIPixels(int sizeX, int sizeY) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.coordinates = new ArrayList<int[]>();
    }

    /**
     * For creating ROI from other model
     */
    public ROIPixels(int sizeX, int sizeY, List<int[]> coords) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        // The given list is kept by reference, so later changes made by the caller show up in this
        // ROI.
        this.coordinates = coords;
    }

    /**
     * Returns position of the coordinates, or -1 if they are not present.
     */
    private int search(int x, int y) {
        for (int i = 0; i < coordinates.size(); i++) {
            int coord[] = coordinates.get(i);
            if (coord[0] == x && coord[1] == y) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adding without checking double coordinates
     */
    public void quickAdd(int x, int y) {
        // Duplicates added here are kept, and remove deletes only the first copy it finds.
        coordinates.add(new int[] { x, y });
    }

    public void quickAdd(int x, int y, int weight) {
        // The weight is stored as a third element. search compares only x and y, so weighted
        // entries still match.
        coordinates.add(new int[] { x, y, weight });
    }

    /**
     * Search => add
     */
    public boolean add(int x, int y) {
        // The scan is linear, so adding n pixels this way costs O(n²) in total.
        int i = search(x, y);
        if (i >= 0) {
            return false;
        }
        coordinates.add(new int[] { x, y });
        return true;
    }

    public boolean remove(int x, int y) {
        int i = search(x, y);
        if (i == -1)
            return false;
        // Because i is an int, this call removes the entry by its position.
        coordinates.remove(i);
        return true;
    }

    public boolean contains(int x, int y) {
        if (search(x, y) >= 0)
            return true;
        return false;
    }

    public List<int[]> getROICoordinates() {
        // Returns the live list rather than a copy, so callers that modify it change this ROI.
        return coordinates;
    }

    public int getSizeX() {
        return sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ROIPixels[");
        b.append(this.getSizeX());
        b.append(", ");
        b.append(this.getSizeY());
        b.append(", ");
        // Prints only the number of coordinates, not the coordinates themselves.
        b.append(this.coordinates.size());
        b.append("]");
        return b.toString();
    }
}
