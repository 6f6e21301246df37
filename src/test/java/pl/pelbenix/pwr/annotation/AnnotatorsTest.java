/*
 * Trains each annotator on six small region sets and checks how it ranks dictionary words. It then
 * checks two models' scores by hand, and the two word-cutting operators. Ranking goes through
 * GenericAnnotationFramework in three steps: setDictionary, then setTrainingData, then apply on a
 * new item. apply returns a SortedSet of Annotation, highest score first. Items come from
 * MCMLAnnotationTest.item, which places three two-dimensional regions near a centre. The score
 * tests call train and annotate directly, and annotate returns one score per dictionary word, in
 * dictionary order.
 */
package pl.pelbenix.pwr.annotation;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;

import pl.pelbenix.pwr.annotation.annotators.CMRMAnnotator;
import pl.pelbenix.pwr.annotation.annotators.CRMAnnotator;
import pl.pelbenix.pwr.annotation.annotators.GRWCOAnnotator;
import pl.pelbenix.pwr.annotation.annotators.MoriAnnotator;
import pl.pelbenix.pwr.annotation.annotators.NNAnnotator;
import pl.pelbenix.pwr.annotation.annotators.RankedAnnotator;
import pl.pelbenix.pwr.annotation.annotators.SimilarityAnnotator;
import pl.pelbenix.pwr.annotation.annotators.WrapperAnnotator;
import pl.pelbenix.pwr.annotation.dictionary.CutAnnotationByThreshold;
import pl.pelbenix.pwr.annotation.dictionary.TopNSelection;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;

public class AnnotatorsTest {

	/** Six items: sky ones near 0, sea ones near 10; the sea ones also say "water", the first one "cloud", a word out of the dictionary. */
	@Test
	public void annotatorsRankRightWordFirst() {
		List<IFeatureVectorSet> data = new ArrayList<IFeatureVectorSet>();
		List<List<String>> annotations = new ArrayList<List<String>>();
		for (int i = 0; i < 6; i++) {
			// Even indices get centre 0 and odd ones centre 10. The index also seeds small
			// offsets, so no two training items are equal.
			data.add(MCMLAnnotationTest.item(i % 2 == 0 ? 0 : 10, i));
			// Odd items carry both sea and water, so water only ever appears in training together
			// with sea.
			annotations.add(i == 0 ? Arrays.asList("sky", "cloud") : i % 2 == 0 ? Arrays.asList("sky") : Arrays.asList("sea", "water"));
		}
		// Each factory gets a fresh framework. The factory's toString is the assertion message, so
		// a failure names the annotator.
		for (IAnnotatorFactory factory : new IAnnotatorFactory[] { new CMRMAnnotator(2), new NNAnnotator(new IRMDistance()), new RankedAnnotator(),
				new CRMAnnotator(), new MoriAnnotator(2), new SimilarityAnnotator(), new WrapperAnnotator(new RankedAnnotator()), new GRWCOAnnotator(new RankedAnnotator()) }) {
			GenericAnnotationFramework framework = new GenericAnnotationFramework(factory);
			framework.setDictionary(Arrays.asList("sky", "sea", "water"));
			framework.setTrainingData(data, annotations);
			// Seeds 7 and 8 are not among the training seeds 0 to 5, so these are unseen items
			// near each centre.
			SortedSet<Annotation> sky = framework.apply(MCMLAnnotationTest.item(0, 7));
			assertEquals(factory.toString(), "sky", sky.first().getWord());
			SortedSet<Annotation> sea = framework.apply(MCMLAnnotationTest.item(10, 8));
			// For a sea item, sky ranks last: in training sky never shares an item with sea or
			// water.
			assertEquals(factory.toString(), "sky", sea.last().getWord());
			assertEquals(2, new TopNSelection(2).apply(sea).size());
			// The two words kept for a sea item exclude sky, leaving sea and water.
			assertFalse(new TopNSelection(2).apply(sea).contains(new Annotation("sky")));
		}
	}

	/** CMRM: P(b|J) over the image's words and regions, and a blob found three times counts to the third power. */
	@Test
	public void relevanceModelsWeighRegionsOfEachImage() {
		List<String> dictionary = Arrays.asList("sky", "sea");
		CMRMAnnotator cmrm = new CMRMAnnotator(2);
		cmrm.train(dictionary, Arrays.asList(MCMLAnnotationTest.item(0, 0), MCMLAnnotationTest.item(10, 1)), Arrays.asList(Arrays.asList("sky"), Arrays.asList("sea")));
		// J0 counts 1 word and 3 regions, so each count is out of 4: 1/4 for sky and 3/4 per
		// region. This gives 0.25 * 0.421875 / 2 = 0.052734375 over the two training images, the
		// value expected below within 1e-5.
		assertEquals(1 + 3, cmrm.getJ(0));
		// sky: P(sky|J0) = 1/4, P(b|J0) = 3/4 for each of the three regions, over two images
		assertEquals(0.25 * Math.pow(0.75, 3) / 2, cmrm.annotate(MCMLAnnotationTest.item(0, 2))[0], 1e-5);

		// CRM: an image of three like regions is no likelier than one of a single such region
		MutableFeatureVectorSet one = new MutableFeatureVectorSet(), three = new MutableFeatureVectorSet();
		one.add(new float[] { 0, 0 });
		// three holds the same point three times and one holds it once. Each set's region count
		// differs, but the two training images are expected to score alike for one.
		for (int r = 0; r < 3; r++) {
			three.add(new float[] { 0, 0 });
		}
		CRMAnnotator crm = new CRMAnnotator();
		crm.train(dictionary, Arrays.<IFeatureVectorSet> asList(one, three), Arrays.asList(Arrays.asList("sky"), Arrays.asList("sea")));
		double[] p = crm.annotate(one);
		assertEquals(p[0], p[1], 1e-12);
	}

	@Test
	public void dictionaryOperatorsCutRankedWords() {
		// The TreeSet orders by Annotation's comparison, and toString prints each entry as
		// (word,score), highest first.
		SortedSet<Annotation> ranked = new TreeSet<Annotation>(Arrays.asList(new Annotation("a", 0.9), new Annotation("b", 0.5), new Annotation("c", 0.1)));
		assertEquals("[(a,0.9), (b,0.5)]", new TopNSelection(2).apply(ranked).toString());
		// b scores exactly 0.5 and is dropped, so the cut keeps only scores strictly above the
		// threshold.
		assertEquals("[(a,0.9)]", new CutAnnotationByThreshold(0.5).apply(ranked).toString());
		// Asking for five of three returns all three rather than failing.
		assertEquals(3, new TopNSelection(5).apply(ranked).size());
	}
}
