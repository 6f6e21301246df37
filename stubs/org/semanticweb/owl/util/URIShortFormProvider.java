/*
 * Stand-in for OWL API 2's org.semanticweb.owl.util.URIShortFormProvider,
 * which no registry serves: gives the short form of a URI.
 */
package org.semanticweb.owl.util;

import java.net.URI;

public interface URIShortFormProvider {

	String getShortForm(URI uri);
}
