package pl.pelbenix.pwr.annotation;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;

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
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;

public class AnnotatorsTest {

	/** Six items: sky ones near 0, sea ones near 10; the sea ones also say "water". */
	@Test
	public void annotatorsRankRightWordFirst() {
		List<IFeatureVectorSet> data = new ArrayList<IFeatureVectorSet>();
		List<List<String>> annotations = new ArrayList<List<String>>();
		for (int i = 0; i < 6; i++) {
			data.add(MCMLAnnotationTest.item(i % 2 == 0 ? 0 : 10, i));
			annotations.add(i % 2 == 0 ? Arrays.asList("sky") : Arrays.asList("sea", "water"));
		}
		for (IAnnotatorFactory factory : new IAnnotatorFactory[] { new CMRMAnnotator(2), new NNAnnotator(new IRMDistance()), new RankedAnnotator(),
				new CRMAnnotator(), new MoriAnnotator(2), new SimilarityAnnotator(), new WrapperAnnotator(new RankedAnnotator()), new GRWCOAnnotator(new RankedAnnotator()) }) {
			GenericAnnotationFramework framework = new GenericAnnotationFramework(factory);
			framework.setDictionary(Arrays.asList("sky", "sea", "water"));
			framework.setTrainingData(data, annotations);
			SortedSet<Annotation> sky = framework.apply(MCMLAnnotationTest.item(0, 7));
			assertEquals(factory.toString(), "sky", sky.first().getWord());
			SortedSet<Annotation> sea = framework.apply(MCMLAnnotationTest.item(10, 8));
			assertEquals(factory.toString(), "sky", sea.last().getWord());
			assertEquals(2, new TopNSelection(2).apply(sea).size());
			assertFalse(new TopNSelection(2).apply(sea).contains(new Annotation("sky")));
		}
	}

	@Test
	public void dictionaryOperatorsCutRankedWords() {
		SortedSet<Annotation> ranked = new java.util.TreeSet<Annotation>(Arrays.asList(new Annotation("a", 0.9), new Annotation("b", 0.5), new Annotation("c", 0.1)));
		assertEquals("[(a,0.9), (b,0.5)]", new TopNSelection(2).apply(ranked).toString());
		assertEquals("[(a,0.9)]", new CutAnnotationByThreshold(0.5).apply(ranked).toString());
		assertEquals(3, new TopNSelection(5).apply(ranked).size());
	}
}
