/*
 * Runs single-channel operations on small synthetic images: filters, edges, morphology,
 * statistics, normalisation, drawing, thresholding, region growing, segmentation, skeletons, shape
 * measures and histograms. Most inputs come from rectangles(), which sets each given box to 1 on a
 * blank 20x20 channel, so the expected counts and positions can be worked out by hand. One test
 * runs the CubicBezier program in a temporary folder and reads back its PNG. The pooling check
 * goes through the static methods of ImageChannelManager.
 */
package pl.pelbenix.pwr.imagechannel;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.distance.L1HistogramDistance;
import pl.pelbenix.pwr.histogram.imagechannel.IntensityHistogramBuilder;
import pl.pelbenix.pwr.histogram.statistic.HistogramMean;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.image.segmentation.UnsupervisedSegmentation;
import pl.pelbenix.pwr.imagechannel.basic.CopyChannel;
import pl.pelbenix.pwr.imagechannel.basic.Maximize;
import pl.pelbenix.pwr.imagechannel.basic.Normalize;
import pl.pelbenix.pwr.imagechannel.basic.TransposeByValue;
import pl.pelbenix.pwr.imagechannel.contrast.LocalLinearContrastNormalization;
import pl.pelbenix.pwr.imagechannel.draw.CreateGrid;
import pl.pelbenix.pwr.imagechannel.draw.CubicBezier;
import pl.pelbenix.pwr.imagechannel.draw.FillSelectedRegions;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelManager;
import pl.pelbenix.pwr.imagechannel.filter.LoGFilter;
import pl.pelbenix.pwr.imagechannel.filter.TophatFilter;
import pl.pelbenix.pwr.imagechannel.edges.Sobel;
import pl.pelbenix.pwr.imagechannel.filter.median.MedianFilter;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.imagechannel.morphology.BinaryHitAndMissTransform;
import pl.pelbenix.pwr.imagechannel.morphology.BinaryKernel;
import pl.pelbenix.pwr.imagechannel.morphology.GrayscaleDilation;
import pl.pelbenix.pwr.imagechannel.optimization.MaximumDetection;
import pl.pelbenix.pwr.imagechannel.segmentation.SplitSeparate;
import pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing.DistanceLimitedRegionGrowing;
import pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing.GlobalThresholdRegionGrowing;
import pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity.DistanceMetricTortuosity;
import pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity.MeanDirectionAngleChange;
import pl.pelbenix.pwr.imagechannel.skeletonization.BranchDetector;
import pl.pelbenix.pwr.imagechannel.skeletonization.FastParallelThinning;
import pl.pelbenix.pwr.imagechannel.skeletonization.TerminationDetector;
import pl.pelbenix.pwr.imagechannel.statistic.FastMaskedLocalImageChannelMean;
import pl.pelbenix.pwr.imagechannel.statistic.ImageChannelMean;
import pl.pelbenix.pwr.imagechannel.statistic.ImageChannelStandardDev;
import pl.pelbenix.pwr.imagechannel.thresholding.BasicThreshold;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.basic.LargestROI;
import pl.pelbenix.pwr.roi.basic.ROIFromThreshold;
import pl.pelbenix.pwr.roi.model.ROIPixels;
import testutil.Programs;

public class ChannelProcessingTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** A 20x20 channel: value 1 inside the rectangle, 0 outside. */
	static IImageChannel rectangles(int[]... boxes) {
		// Each box is {x0, y0, x1, y1} with both ends included, so {5,5,14,14} sets 10x10 = 100
		// pixels; with no boxes the channel keeps its initial values.
		IImageChannel channel = new ImageChannel(20, 20);
		for (int[] b : boxes) {
			for (int x = b[0]; x <= b[2]; x++) {
				for (int y = b[1]; y <= b[3]; y++) {
					channel.setValue(x, y, 1f);
				}
			}
		}
		return channel;
	}

	@Test
	public void filtersEdgesMorphologyAndStatistics() {
		IImageChannel square = rectangles(new int[] { 5, 5, 14, 14 });
		// A lone speck away from the square, which the median filter must remove while the inside
		// of the square stays 1.
		square.setValue(2, 2, 1f);
		IImageChannel median = new MedianFilter().apply(square);
		assertEquals(0f, median.getValue(2, 2), 0);
		assertEquals(1f, median.getValue(10, 10), 0);

		IImageChannel edges = new Sobel(0.1f).apply(square);
		assertTrue(edges.getValue(5, 10) > 0);
		// Inside the flat square the gradient is zero, so the Sobel response is 0.
		assertEquals(0f, edges.getValue(10, 10), 0);

		IImageChannel dilated = new GrayscaleDilation(square, new BinaryKernel(1)).apply();
		// A radius-1 kernel grows the square by one pixel, so column 4 joins on row 10 while
		// column 2 stays 0.
		assertEquals(1f, dilated.getValue(4, 10), 0);
		assertEquals(0f, dilated.getValue(2, 10), 0);

		double mean = new ImageChannelMean().applyDouble(square);
		// The 100 square pixels plus the speck make 101 of 400.
		assertEquals(101 / 400.0, mean, 1e-6);
		double p = 101 / 400.0;
		// For a channel of only 0 and 1, the standard deviation is sqrt(p(1-p)), where p is the
		// share of ones.
		assertEquals(Math.sqrt(p * (1 - p)), new ImageChannelStandardDev(square, (float) mean).applyDouble(), 1e-2);
	}

	@Test
	public void flatAndWrappedValues() {
		IImageChannel flat = rectangles(new int[] { 0, 0, 19, 19 });
		// A flat channel has no range, so normalising gives 0 and maximising gives 1.
		assertEquals(0f, new Normalize().apply(flat).getValue(3, 3), 0);
		assertEquals(1f, new Maximize().apply(flat).getValue(3, 3), 0);
		assertEquals(0f, new LocalLinearContrastNormalization(flat, new ImageChannel(20, 20), flat, 2).apply().getValue(10, 10), 0);
		assertEquals(1f, new CopyChannel(flat).apply().getValue(5, 5), 0);
		// 0 moved by -0.25 wraps to 0.75
		assertEquals(0.75f, new TransposeByValue(new ImageChannel(2, 2), -0.25f, false).apply().getValue(1, 1), 1e-6);
	}

	@Test
	public void fillBetweenBordersAndDrawGrid() {
		// row 0: borders at 2, 8 and an unclosed one at 14; row 1: a single border at 4
		IImageChannel rows = new ImageChannel(20, 2);
		for (int[] p : new int[][] { { 2, 0 }, { 8, 0 }, { 14, 0 }, { 4, 1 } }) {
			rows.setValue(p[0], p[1], 1f);
		}
		// Filling runs between pairs of borders along a row: 2 to 8 is closed, so x 5 fills. The
		// border at 14 has no partner, and neither has the single border in row 1, so those
		// stretches stay 0.
		IImageChannel filled = new FillSelectedRegions(rows, 1f).apply();
		assertEquals(1f, filled.getValue(5, 0), 0);
		assertEquals(0f, filled.getValue(17, 0), 0);
		assertEquals(0f, filled.getValue(10, 1), 0);

		// On a 10x10 grid with spacing 5, (5,3) lies on the line x = 5 and (1,4) lies on no line.
		IImageChannel grid = new CreateGrid(new int[] { 10, 10 }, 1f, 5).apply();
		assertEquals(1f, grid.getValue(5, 3), 0);
		assertEquals(0f, grid.getValue(1, 4), 0);
	}

	@Test
	public void morphologyMaximaAndLocalMeans() {
		// a dark hole in a bright field: the black top-hat finds it
		IImageChannel hole = rectangles(new int[] { 0, 0, 19, 19 });
		hole.setValue(10, 10, 0f);
		// The black top-hat is the closing minus the original: the closing fills the one-pixel
		// hole with 1, so the difference there is 1.
		assertEquals(1f, new TophatFilter(hole, 1, false).apply().getValue(10, 10), 1e-6);

		// a pixel with a foreground pixel on its left
		BinaryKernel left = new BinaryKernel(1);
		// Every cell is set to don't-care, then only the centre (1,1) and its left neighbour (0,1)
		// are required to be foreground.
		left.fill(BinaryKernel.State.Any);
		left.set(0, 1, BinaryKernel.State.Foreground);
		left.set(1, 1, BinaryKernel.State.Foreground);
		IImageChannel pair = rectangles(new int[] { 4, 5, 5, 5 });
		IImageChannel hits = new BinaryHitAndMissTransform(pair, left).apply();
		assertEquals(1f, hits.getValue(5, 5), 0);
		// In the pair at x 4 and 5 on row 5, only x 5 has a set pixel on its left.
		assertEquals(0f, hits.getValue(4, 5), 0);

		// one bright pixel on a black background: one maximum
		IImageChannel dot = rectangles(new int[] { 10, 10, 10, 10 });
		// The mean over 400 pixels times 400 counts the marked maxima: exactly one.
		assertEquals(1, new ImageChannelMean().applyDouble(new MaximumDetection(dot, 2).apply()) * 400, 1e-6);

		// Laplacian of Gaussian of a flat image: nothing
		IImageChannel grey = new ImageChannel(40, 40);
		for (int i = 0; i < grey.getMaxIndex(); i++) {
			grey.setValue(i, 0.5f);
		}
		assertEquals(0, new LoGFilter().apply(grey).getValue(20, 20), 0.05);

		// masked mean of 3x3: the left column (0, 1, 2) and the centre (10)
		IImageChannel values = new ImageChannel(3, 3), mask = new ImageChannel(3, 3);
		for (int y = 0; y < 3; y++) {
			values.setValue(0, y, y);
			mask.setValue(0, y, 1f);
		}
		values.setValue(1, 1, 10f);
		mask.setValue(1, 1, 1f);
		// 3.25 is (0 + 1 + 2 + 10) / 4, the mean of the four masked pixels in the 3x3 window
		// around (1,1); unmasked pixels are not counted.
		assertEquals(3.25f, new FastMaskedLocalImageChannelMean(values, mask, 1).apply().getValue(1, 1), 1e-6);

		IImageChannel returned = ImageChannelManager.get(7, 5, true);
		ImageChannelManager.ret(returned);
		// A channel handed back with ret is returned again by the next get of the same size.
		assertSame(returned, ImageChannelManager.get(7, 5, true));
	}

	@Test
	public void thresholdRegionsAndSegmentation() {
		IImageChannel two = rectangles(new int[] { 1, 1, 4, 4 }, new int[] { 10, 10, 18, 18 });
		// 0.4 falls below the threshold of 0.5 and becomes 0.
		two.setValue(0, 19, 0.4f);
		IImageChannel binary = new BasicThreshold(two, 0.5).apply();
		assertEquals(0f, binary.getValue(0, 19), 0);
		assertEquals(1f, binary.getValue(2, 2), 0);

		IROI[] parts = new SplitSeparate(binary).apply();
		// The two rectangles are separate regions: 4x4 = 16 pixels and 9x9 = 81 pixels.
		assertEquals(2, parts.length);
		IROI largest = new LargestROI(parts).apply();
		assertEquals(81, largest.getROICoordinates().size());
		// Thresholding the original takes both boxes: 16 + 81 = 97 pixels.
		assertEquals(97, new ROIFromThreshold(0.5f).apply(two).getROICoordinates().size());

		ROIPixels seed = new ROIPixels(20, 20);
		seed.add(2, 2);
		// Growth from (2,2) at threshold 0.5 covers the small box but cannot cross the zero gap to
		// the large one.
		IImageChannel grown = new GlobalThresholdRegionGrowing(two, seed, 0.5f).apply();
		assertEquals(1f, grown.getValue(4, 4), 0);
		assertEquals(0f, grown.getValue(12, 12), 0);

		IImageChannel bar = rectangles(new int[] { 0, 5, 19, 5 });
		seed = new ROIPixels(20, 20);
		seed.add(0, 5);
		// Growth along the bar from (0,5) is limited to distance 5, so x 3 is reached and x 6 is
		// not.
		IImageChannel limited = new DistanceLimitedRegionGrowing(bar, seed, 0.5, 5).apply();
		assertTrue(limited.getValue(3, 5) > 0);
		assertEquals(0f, limited.getValue(6, 5), 0);

		RGBImage image = new RGBImage(two, two, two);
		IROI[] segments = new UnsupervisedSegmentation(2).apply(image);
		assertEquals(2, segments.length);
		// Exactly one of (2,2), inside a box, and (0,0), in the background, belongs to the first
		// segment.
		assertTrue(segments[0].contains(2, 2) != segments[0].contains(0, 0));
	}

	@Test
	public void skeletonBranchesEndsAndTortuosity() {
		// Two 3-wide bars crossing at the centre make a plus of 48 + 48 - 9 = 87 pixels.
		IImageChannel cross = rectangles(new int[] { 2, 9, 17, 11 }, new int[] { 9, 2, 11, 17 });
		IImageChannel skeleton = new FastParallelThinning(cross).apply();
		IROI roi = new ROIFromThreshold(0.5f).apply(skeleton);
		// Thinning must leave fewer than 40 of the 87 pixels.
		assertTrue(roi.getROICoordinates().size() < 40);
		assertEquals(1, new BranchDetector().apply(roi, skeleton).getROICoordinates().size());
		// The thinned plus has one branch point where the lines meet and four end points.
		assertEquals(4, new TerminationDetector().apply(roi, skeleton).getROICoordinates().size());

		IImageChannel line = rectangles(new int[] { 2, 10, 17, 10 });
		// 16 pixels over 15 from end to end
		assertEquals(16 / 15f, new DistanceMetricTortuosity(line, new ROIFromThreshold(0.5f).apply(line)).apply(), 1e-5);
		IImageChannel bent = rectangles(new int[] { 2, 10, 10, 10 }, new int[] { 10, 2, 10, 9 });
		// The L shape has 9 + 8 = 17 pixels, and its ends (2,10) and (10,2) are 8 apart on each
		// axis.
		assertEquals(17 / (float) Math.hypot(8, 8), new DistanceMetricTortuosity(bent, new ROIFromThreshold(0.5f).apply(bent)).apply(), 1e-5);
		// a path no longer than twice the step has no angle change
		IImageChannel hook = rectangles(new int[] { 2, 10, 8, 10 }, new int[] { 8, 4, 8, 9 });
		assertEquals(0f, new MeanDirectionAngleChange(new ROIFromThreshold(0.5f).apply(hook), hook).apply(), 0);
	}

	@Test
	public void bezierProgramDrawsCurve() throws Exception {
		File dir = temp.getRoot();
		// The folder is created under the temporary root, where the test then looks for
		// bezier.png.
		new File(dir, "d:/temp").mkdirs();
		Programs.runIn(dir, CubicBezier.class);
		IRGBImage drawn = new GenericLoader(new File(dir, "d:/temp/bezier.png")).apply();
		assertEquals(1f, drawn.getRedChannel().getValue(100, 100), 0);
		// B(1/2) = (250, 250), less the truncation of the steps in t
		assertEquals(1f, drawn.getRedChannel().getValue(250, 249), 0);
		assertEquals(0f, drawn.getRedChannel().getValue(250, 100), 0);
	}

	@Test
	public void histogramsOfChannels() {
		IImageChannel dark = rectangles(), light = rectangles(new int[] { 0, 0, 19, 19 });
		IHistogram1D h1 = new IntensityHistogramBuilder(dark).apply();
		IHistogram1D h2 = new IntensityHistogramBuilder(light).apply();
		assertEquals(1, h1.getValue(0), 0);
		// Each histogram has all its mass in one bin, and the bins differ, so the L1 distance is 1
		// + 1 = 2; a histogram against itself gives 0.
		assertEquals(2, new L1HistogramDistance().applyDouble(h1, h2), 0);
		assertEquals(0, new L1HistogramDistance().applyDouble(h1, h1), 0);
		assertTrue(new HistogramMean(h2).applyDouble() > new HistogramMean(h1).applyDouble());
		// the same builder over a larger channel counts all of its pixels
		IntensityHistogramBuilder builder = new IntensityHistogramBuilder(dark, false);
		builder.apply();
		builder.setInputChannel(new ImageChannel(30, 30));
		// After the input channel is replaced, a second apply counts the new 30x30 channel, giving
		// 900 in bin 0 rather than the 1 read from the earlier builder.
		assertEquals(900, builder.apply().getValue(0), 0);
	}
}
