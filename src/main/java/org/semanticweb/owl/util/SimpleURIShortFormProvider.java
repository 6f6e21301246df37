package org.semanticweb.owl.util;

import java.net.URI;

/**
 * A very simple short form provider that looks for a fragment.
 * If no fragment is present, the last part of the path is
 * returned.
 * If no path, then the full URI is returned.
 */
public class SimpleURIShortFormProvider implements URIShortFormProvider {

	public String getShortForm(URI uri) {
		String rendering = uri.getFragment();
		if (rendering != null){
			return rendering;
		}
		String path = uri.getPath();
		// An empty path or one ending in '/' has no last segment, so the whole URI is used.
		if (path != null && path.length() > 0 && !path.endsWith("/")){
			int lastSeparatorIndex = path.lastIndexOf("/");
			// Without a '/' the index is -1, so the whole path is returned.
			return path.substring(lastSeparatorIndex + 1);
		}
		return uri.toString();
	}

}
