package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Operator tworzy siatkę. Przyjmuje jako parametry rozmiar tworzonej siatki (można podać
 * ImageChannel, a rozmiar zostanie wzięty z niego), jak i zagęszczenie.
 *
 */
public class CreateGrid implements IOperator<IImageChannel> {

    private int[] size;
    private float value;
    private int density;

    /**
     * Tworzy siatkę o rozmiarze size i gęstości density.
     *
     */
    public CreateGrid(int[] size, float value, int density) {
        this.size = size;
        this.value = value;
        this.density = density;
    }

    public CreateGrid(IImageChannel channel, float value, int density) {
        this(channel.getSize(), value, density);
    }

    /**
     * Sets pixels whose x or y is a multiple of density, so width 25 with density 10 marks columns
     * 0, 10 and 20. Density must be positive, because zero throws ArithmeticException. Other
     * pixels keep the factory's values.
     */
    @Override
    public IImageChannel apply() {
        final IImageChannel gridChannel;
        gridChannel = new ImageChannelFactory(size).apply();

        // setting grid
        for (int x = 0; x < gridChannel.getXSize(); x++) {
            for (int y = 0; y < gridChannel.getYSize(); y++) {
                if (x % density == 0 || y % density == 0) {
                    gridChannel.setValue(x, y, value);
                }
            }
        }

        return gridChannel;
    }

}
