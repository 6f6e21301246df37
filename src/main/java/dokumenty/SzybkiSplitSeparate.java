package dokumenty;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

/**
 * Splits pixels above the threshold into 8-connected regions using a breadth-first flood fill.
 * Each region becomes its own ROIPixels.
 */
public class SzybkiSplitSeparate implements IOperator1P<IROI[], IImageChannel> {

    /**
     * Key filtering threshold. All pixels which overpass this value are retained
     * for processing, rest is ignored.
     */
    private float threshold;

    /**
     * Local working channel. Calculated from input image.
     */
    private boolean[][] workingChanel;

    /**
     * Marks pixels already waiting in the queue, so a pixel is never enqueued twice.
     */
    private boolean[][] fastQueueMap;

    private int xSize;
    private int ySize;

    private List<IROI> imageSegments;

    private ROIPixels workingSegment;
    private Queue<Pixel> positionQueue;

    private IROI[] result;

    class Pixel {

        public int x;
        public int y;

        public Pixel(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object obj) {
            Pixel p = (Pixel) obj;

            if (p.x == this.x && p.y == this.y) {
                return true;
            }

            return false;
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Creates set all-pixels splits operator.
     */
    public SzybkiSplitSeparate(float threshold) {
        this.threshold = threshold;
    }

    public SzybkiSplitSeparate() {
        this(0);
    }

    // -------------------------------------------------------------------------
    private void checkNextPosition(int x, int y) {

        // Neighbours outside the image are ignored.
        if (!(x >= 0 && y >= 0 && x < xSize && y < ySize)) {
            return;
        }

        if (workingChanel[x][y] && !fastQueueMap[x][y]) {
            Pixel nextPosition = new Pixel(x, y);
            positionQueue.add(nextPosition);
            fastQueueMap[x][y] = true;
        }
    }

    private void process() {
        while (!positionQueue.isEmpty()) {

            Pixel position = positionQueue.poll();

            // Both flags are cleared before the neighbours are checked. Because workingChanel is
            // false, no neighbour can put this pixel back in the queue.
            fastQueueMap[position.x][position.y] = false;

            workingChanel[position.x][position.y] = false;
            workingSegment.quickAdd(position.x, position.y);

            int x = position.x;
            int y = position.y;

            checkNextPosition(x - 1, y + 0);
            checkNextPosition(x + 1, y + 0);
            checkNextPosition(x + 0, y - 1);
            checkNextPosition(x + 0, y + 1);

            checkNextPosition(x - 1, y - 1);
            checkNextPosition(x + 1, y - 1);
            checkNextPosition(x - 1, y + 1);
            checkNextPosition(x + 1, y + 1);
        }
    }

    private void processPixel(int x, int y) {
        // Pixels taken by an earlier region are already false, so each pixel ends up in exactly
        // one segment.
        if (workingChanel[x][y]) {
            Pixel position = new Pixel(x, y);

            workingSegment = new ROIPixels(xSize, ySize);
            positionQueue = new LinkedList<Pixel>();
            positionQueue.add(position);

            fastQueueMap[position.x][position.y] = true;

            process();

            imageSegments.add(workingSegment);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Splits an image channel into separate 8-connected pixels. Operator search
     * for whole 8-connected plane, and generates a set piec of that same size,
     * while each of them are containing only one 8-connected pixels plane.
     * 
     * @param imageChannel input image
     * 
     * @return set of image channel, in which each of them contains single
     *         8-connected plane, pieces.
     */
    @Override
    public IROI[] apply(IImageChannel imageChannel) {

        xSize = imageChannel.getXSize();
        ySize = imageChannel.getYSize();

        // Arrays are indexed [x][y].
        workingChanel = new boolean[xSize][ySize];
        fastQueueMap = new boolean[xSize][ySize];

        for (int y = 0; y < ySize; y++) {
            for (int x = 0; x < xSize; x++) {
                // The comparison is strict, so with the default threshold 0 only positive values
                // count.
                workingChanel[x][y] = imageChannel.getValue(x, y) > threshold;
            }
        }

        imageSegments = new ArrayList<IROI>();

        // Process all pixels
        for (int y = 0; y < ySize; y++) {
            // Rows are scanned top to bottom, so segments come out ordered by their first pixel in
            // that scan.
            for (int x = 0; x < xSize; x++) {
                processPixel(x, y);
            }
        }

        result = new IROI[imageSegments.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = imageSegments.get(i);
        }

        return result;
    }
}
