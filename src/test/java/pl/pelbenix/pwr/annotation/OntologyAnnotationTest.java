/*
 * Loads a small hand-written OWL ontology and runs a four-word ranked annotation through a
 * processing chain, then checks the resulting order and scores. In the ontology, sea is a subclass
 * of water and of a near-something restriction. Sky is disjoint with sea and with the union of
 * grass and water. The expected result keeps sky at 0.6, raises water from 0.1 to 0.5 (sea's
 * score), leaves grass at 0.05 and drops sea to 0.0. A last pair of checks covers short names
 * taken from URIs with no fragment.
 */
package pl.pelbenix.pwr.annotation;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.util.SimpleURIShortFormProvider;

import pl.pelbenix.pwr.annotation.processor.OWLAnnotationConflictResolver;
import pl.pelbenix.pwr.annotation.processor.OWLAnnotationProcessingChain;
import pl.pelbenix.pwr.annotation.processor.OWLAnnotationStructureSupervisor;
import pl.pelbenix.pwr.annotation.processor.OWLOntologyAnnotationProcessor;
import pl.pelbenix.pwr.ontology.io.OWLOntologyLoader;
import testutil.Programs;

public class OntologyAnnotationTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void ontologyRaisesSuperclassAndSuppressesDisjointWord() throws Exception {
		// a name with a space; sea is also near something, sky disjoint with a union
		File file = Programs.write(new File(temp.getRoot(), "scene one.owl"), "<?xml version=\"1.0\"?>\n"
				+ "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\""
				+ " xml:base=\"http://example.org/scene\">\n"
				+ "<owl:Ontology rdf:about=\"http://example.org/scene\"/>\n"
				+ "<owl:Class rdf:about=\"#water\"/>\n"
				+ "<owl:ObjectProperty rdf:about=\"#near\"/>\n"
				+ "<owl:Class rdf:about=\"#sea\"><rdfs:subClassOf rdf:resource=\"#water\"/><rdfs:subClassOf><owl:Restriction>"
				+ "<owl:onProperty rdf:resource=\"#near\"/><owl:someValuesFrom rdf:resource=\"#water\"/></owl:Restriction></rdfs:subClassOf></owl:Class>\n"
				+ "<owl:Class rdf:about=\"#sky\"><owl:disjointWith rdf:resource=\"#sea\"/><owl:disjointWith><owl:Class>"
				+ "<owl:unionOf rdf:parseType=\"Collection\"><owl:Class rdf:about=\"#grass\"/><owl:Class rdf:about=\"#water\"/></owl:unionOf>"
				+ "</owl:Class></owl:disjointWith></owl:Class>\n"
				+ "</rdf:RDF>\n");
		// The loader gets the absolute file, and the non-null check confirms that the file, whose
		// name holds a space, was read.
		OWLOntology ontology = new OWLOntologyLoader().apply(file.getAbsoluteFile());
		assertNotNull(ontology);

		OWLAnnotationProcessingChain chain = new OWLAnnotationProcessingChain();
		// The chain is a list filled in this order: the structure supervisor first, then the
		// conflict resolver.
		chain.getChain().add(new OWLAnnotationStructureSupervisor(ontology));
		chain.getChain().add(new OWLAnnotationConflictResolver(ontology));
		// Scores order the TreeSet highest first, so the input reads sky, sea, water, grass.
		SortedSet<Annotation> annotation = new TreeSet<Annotation>();
		annotation.add(new Annotation("sky", 0.6));
		annotation.add(new Annotation("sea", 0.5));
		annotation.add(new Annotation("water", 0.1));
		annotation.add(new Annotation("grass", 0.05));

		// The result is iterated in sorted order, and sea's 0.0 puts it last, below grass at 0.05.
		Iterator<Annotation> result = new OWLOntologyAnnotationProcessor(ontology, chain).apply(annotation).iterator();
		assertEquals("(sky,0.6)", result.next().toString());
		assertEquals("(water,0.5)", result.next().toString());
		assertEquals("(grass,0.05)", result.next().toString());
		assertEquals("(sea,0.0)", result.next().toString());

		// a name with no fragment: the path's last part, or the whole URI where that is empty
		assertEquals("sea", new SimpleURIShortFormProvider().getShortForm(java.net.URI.create("http://example.org/sea")));
		assertEquals("http://example.org/", new SimpleURIShortFormProvider().getShortForm(java.net.URI.create("http://example.org/")));
	}
}
