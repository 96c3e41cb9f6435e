/*
 * Turns IRIs that carry the triple-term prefix back into triple terms through the given factory,
 * recursing so nested encoded triples decode too; other values pass through unchanged.
 */
package org.eclipse.rdf4j.rio.helpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.eclipse.rdf4j.model.IRI;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.model.ValueFactory;

/**
 * Decodes triple terms carried as IRIs: the prefix, then the URL-safe base64 of "S P O" in N-Triples terms.
 */
public final class TripleTermUtil {
	private static final String TRIPLE_TERM_URI_PREFIX = "urn:rdf4j:tripleTerm:";

	public static Value fromRDFEncodedValue(Value value, ValueFactory vf) {
		if (!(value instanceof IRI iri) || !iri.stringValue().startsWith(TRIPLE_TERM_URI_PREFIX)) {
			return value;
		}
		String encoded = iri.stringValue().substring(TRIPLE_TERM_URI_PREFIX.length());
		// Split on single spaces: terms past the third are ignored, and fewer than three throw on
		// indexing.
		String[] terms = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8).split(" ");
		return vf.createTripleTerm((Resource) fromTerm(terms[0], vf), (IRI) fromTerm(terms[1], vf),
				fromTerm(terms[2], vf));
	}

	private static Value fromTerm(String term, ValueFactory vf) {
		// Example: "_:a" becomes blank node "a"; "<p>" loses its brackets to IRI "p", which is
		// then checked again for a nested encoding.
		return term.startsWith("_:")
				? vf.createBNode(term.substring(2))
				: fromRDFEncodedValue(vf.createIRI(term.substring(1, term.length() - 1)), vf);
	}
}
