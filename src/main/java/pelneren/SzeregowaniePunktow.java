/*
 * Orders the pixels of a curve region into a walk. It starts at the first termination point found
 * by TerminationDetector. If there are no termination points, it starts at the first ROI
 * coordinate and appends that point again at the end, closing the loop. Each step moves to the
 * nearest unvisited ROI pixel among the eight neighbours and stops when none is left.
 */
package pelneren;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.skeletonization.TerminationDetector;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Klasa ta szereguje punkty krzywej, zaczynając od jej zakończenia
 * (lub od dowolnego punktu, gdy krzywa jest zamknięta).
 */

public class SzeregowaniePunktow {
    
    private TerminationDetector tDetector = new TerminationDetector();
    
    public SzeregowaniePunktow() {
    }

    public List<int[]> szeregujPunkty(IROI roi, IImageChannel channel) {
        List<int[]> krzywa = roi.getROICoordinates();  
        IROI term = tDetector.apply(roi, channel);
        List<int[]> tPoints = term.getROICoordinates();
        List<int[]> uszeregowanie = new ArrayList<>();
        int[] nastepny = null;
        int[] rozciecie = null;
        // With no termination points and an empty region, get(0) throws.
        if (tPoints.size() == 0) {
            rozciecie = krzywa.get(0);
            nastepny = rozciecie;
        } else {
            nastepny = tPoints.get(0);
        }
        do {    
            uszeregowanie.add(nastepny);
            int[] aktualny = uszeregowanie.get(uszeregowanie.size() - 1);
            // Squared distance below 3 admits only 1 (side neighbour) and 2 (diagonal). The strict
            // comparison prefers a side neighbour, and among equals the earlier pixel in krzywa.
            int minDist = 3;
            nastepny = null;
            for (int[] punkt : krzywa) {
                // contains compares int[] by reference, so a pixel counts as visited only as the
                // same array object. Each check scans the whole walk.
                if (uszeregowanie.contains(punkt)) continue;
                int dx = aktualny[0] - punkt[0];
                int dy = aktualny[1] - punkt[1];
                int dist = dx*dx + dy*dy;
                if (dist < minDist) {
                    minDist = dist;
                    nastepny = punkt;
                }
            }
        } while(nastepny != null);
        // The walk is repeated at the end so a closed curve ends where it started.
        if (rozciecie != null) uszeregowanie.add(rozciecie);
        return uszeregowanie;
    }
    
}
