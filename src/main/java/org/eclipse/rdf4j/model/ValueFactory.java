/*
 * Creates blank nodes, IRIs (whole or from namespace plus local name) and triple terms.
 */
package org.eclipse.rdf4j.model;

public interface ValueFactory {
	BNode createBNode(String label);

	IRI createIRI(String uri);

	IRI createIRI(String namespace, String localName);

	TripleTerm createTripleTerm(Resource subj, IRI pred, Value obj);
}
