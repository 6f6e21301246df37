/*
 * Checks three clusterers and a nearest-neighbour classifier on six points in two well-separated
 * groups. assertTwoGroups compares labels only within and across groups, so any numbering of the
 * clusters passes. KMeans is seeded through its random field to make runs repeatable. Its main is
 * also run, and its printed lines are parsed.
 */
package pl.pelbenix.pwr.clustering.basic;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import pl.pelbenix.pwr.classification.NearestNeighborClassifier;
import pl.pelbenix.pwr.clustering.WekaClustering;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import testutil.Programs;
import weka.clusterers.SimpleKMeans;

public class ClusteringTest {

	private static final float[][] TWO_GROUPS = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 10, 10 }, { 11, 10 }, { 10, 11 } };

	private static void assertTwoGroups(int[] clusters) {
		assertEquals(clusters[0], clusters[1]);
		assertEquals(clusters[0], clusters[2]);
		assertEquals(clusters[3], clusters[4]);
		assertEquals(clusters[3], clusters[5]);
		assertNotEquals(clusters[0], clusters[3]);
	}

	@Test
	public void kMeansSeparatesTwoGroups() throws Exception {
		KMeans kMeans = new KMeans(2);
		// random is reached directly from the same package, and seeding it fixes the clusterer's
		// random choices.
		kMeans.random.setSeed(1);
		int[] clusters = kMeans.cluster(TWO_GROUPS);
		assertTwoGroups(clusters);
		// (12, 12) is nearest the upper group, so it takes point 5's label.
		assertEquals(clusters[5], kMeans.getCluster(new float[] { 12, 12 }));

		// the demo prints each of its ten values in exactly one of four clusters
		String printed = Programs.run(KMeans.class);
		// Splitting on "Cluster " yields one more piece than there are matches, hence the minus
		// one.
		assertEquals(4, printed.split("Cluster ").length - 1);
		// Lines holding " -- " start with a value. Sorted, these must give 0 to 9 once each, so no
		// value is missing or repeated.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 },
				Arrays.stream(printed.split("\n")).filter(line -> line.contains(" -- ")).mapToInt(line -> Integer.parseInt(line.split(" ")[0])).sorted().toArray());
	}

	@Test
	public void minimumSpanningTreeClusteringCutsLongestEdge() {
		assertTwoGroups(new MinimumSpanningTreeClustering(new EuclideanDistance(), 2).cluster(TWO_GROUPS));
		// identical points: edges of length zero in the tree
		int[] clusters = new MinimumSpanningTreeClustering(new EuclideanDistance(), 2).cluster(new float[][] { { 0, 0 }, { 0, 0 }, { 10, 10 }, { 10, 10 } });
		assertArrayEquals(new int[] { 0, 0, 1, 1 }, clusters);
	}

	@Test
	public void kMeansClustersALargerSetNext() {
		KMeans kMeans = new KMeans(2);
		kMeans.random.setSeed(1);
		// A call on two points comes first, so the six-point call must succeed with whatever state
		// the earlier call left behind.
		kMeans.cluster(new float[][] { { 0, 0 }, { 10, 10 } });
		assertTwoGroups(kMeans.cluster(TWO_GROUPS));
	}

	@Test
	public void wekaClustering() throws Exception {
		SimpleKMeans kMeans = new SimpleKMeans();
		// Seed 3 makes Weka's SimpleKMeans repeatable, and the wrapper gets 2 as its second
		// argument.
		kMeans.setSeed(3);
		WekaClustering clustering = new WekaClustering(kMeans, 2);
		int[] clusters = clustering.cluster(TWO_GROUPS);
		assertTwoGroups(clusters);
		assertEquals(clusters[4], clustering.getCluster(new float[] { 12, 12 }));
	}

	@Test
	public void nearestNeighbourClassification() {
		NearestNeighborClassifier classifier = new NearestNeighborClassifier();
		classifier.train(TWO_GROUPS, new int[] { 0, 0, 0, 1, 1, 1 });
		assertEquals(0, classifier.classify(new float[] { 2, 2 }));
		assertEquals(1, classifier.classify(new float[] { 9, 8 }));
		// All probability falls on the nearest training point's class: 0 for class 0 and 1 for
		// class 1.
		assertArrayEquals(new double[] { 0, 1 }, classifier.classDistribution(new float[] { 9, 8 }), 0);
	}
}
