/*
 * Paints every ROI into a label map and reports which ROIs touch each other. The report is a
 * square boolean matrix indexed by ROI position, where entry [a][b] is set when a pixel of ROI a
 * has a 4-connected neighbour belonging to ROI b.
 */
package pl.pelbenix.pwr.roi.analysis;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Find neighbors of the ROIs. The neighborhood is a situation when two ROIs are
 * next to each other.
 */
public class FindROINeighbors implements IOperator1P<boolean[][], IROI[]> {

    public boolean[][] apply(IROI[] rois) {
        IROI firstROI = rois[0];
        // The map takes its size from the first ROI, so all ROIs must fit within those bounds.
        // Labels are stored as index+1, so 0 means no ROI, and an ROI painted later overwrites an
        // earlier one where they overlap.
        int[][] roiMap = new int[firstROI.getSizeX()][firstROI.getSizeY()];
        for (int i = 0; i < rois.length; i++) {
            IROI roi = rois[i];
            List<int[]> coords = roi.getROICoordinates();
            for (int[] coord : coords) {
                roiMap[coord[0]][coord[1]] = i + 1;
            }
        }
        boolean[][] roiNeighs = new boolean[rois.length][rois.length];
        // 4-neighbourhood offsets
        int[][] neighCoords = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
        int[] neighs = new int[neighCoords.length];
        // Starting at 1 and stopping one short of each edge keeps the ±1 offsets inside the array,
        // so pixels on the border are never examined as centres.
        for (int x = 1; x < roiMap.length - 1; x++) {
            for (int y = 1; y < roiMap[x].length - 1; y++) {
                int centerROI = roiMap[x][y] - 1;
                if (centerROI < 0) {
                    // pixel outside of every ROI
                    continue;
                }
                for (int n = 0; n < neighs.length; n++) {
                    neighs[n] = roiMap[x + neighCoords[n][0]][y + neighCoords[n][1]] - 1;
                }
                for (int n = 0; n < neighs.length; n++) {
                    // Neighbours outside every ROI (-1) and those in the same ROI are skipped, so
                    // the diagonal stays false.
                    if (neighs[n] >= 0 && neighs[n] != centerROI) {
                        roiNeighs[centerROI][neighs[n]] = true;
                    }
                }
            }
        }
        return roiNeighs;
    }
}
