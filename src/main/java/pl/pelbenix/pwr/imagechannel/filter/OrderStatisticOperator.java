package pl.pelbenix.pwr.imagechannel.filter;

import java.util.Arrays;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator which calculates operation based on pixel structures order.
 *
 */
public abstract class OrderStatisticOperator extends ImageChannelMaskedOperator{

    public OrderStatisticOperator(IMask mask) {
        super(mask);
    }
    protected OrderStatisticOperator() {

    }
    
    /**
     * Fetches the order of mask from image channel for given position.
     * Requires at least a mask.
     * 
     * @param inputChannel input image channel
     * @param i target x position
     * @param j target y position
     * @return sorted values of the neighborhood
     */
    public float[] fetchOrder(IImageChannel inputChannel, int i, int j){

        // Throws if mask is null; subclasses built with the no-argument constructor must set it
        // first.
        int hX = mask.getHalfXSize();
        int hY = mask.getHalfYSize();
        int startY = Math.max(j - hY, 0);
        int endY = Math.min(j + hY, inputChannel.getYSize() - 1);
        int startX = Math.max(i - hX, 0);
        int endX = Math.min(i + hX, inputChannel.getXSize() - 1);
        int ySize = endY - startY + 1;
        int xSize = endX - startX + 1;
        // The window is cut at the borders. A 3x3 mask at a corner yields only 4 values, so ranks
        // must come from the length of the returned array.
        float[] order = new float[ySize * xSize];
        int counter = 0;
        for (int y = startY; y <= endY; y++)
            for (int x = startX; x <= endX; x++) {
                order[counter++] = inputChannel.getValue(x, y);
            }

        // Sorting makes the fill order irrelevant and gives ascending values.
        Arrays.sort(order);
        return order;
    }
}
