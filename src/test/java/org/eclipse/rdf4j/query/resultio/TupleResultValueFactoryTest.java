/*
 * Tests TupleResultValueFactory with the test class itself as the underlying factory: it returns
 * lambda nodes and IRIs and copies blank-node subjects of triple terms, so identity assertions can
 * tell remote nodes from copies. The tests cover interning of blank-node labels, keeping remote
 * nodes inside triple terms, and decoding encoded triple IRIs in rows.
 */
package org.eclipse.rdf4j.query.resultio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Base64;
import java.util.Set;

import org.eclipse.rdf4j.model.BNode;
import org.eclipse.rdf4j.model.IRI;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.TripleTerm;
import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.model.ValueFactory;
import org.eclipse.rdf4j.query.BindingSet;
import org.eclipse.rdf4j.query.impl.RemoteBNode;
import org.junit.Test;

public class TupleResultValueFactoryTest implements ValueFactory {
	/**
	 * With the third argument true, the first test shows equal labels return the same node.
	 */
	private final TupleResultValueFactory values = new TupleResultValueFactory(this, RemoteBNode::new, true);

	private record Triple(Resource getSubject, IRI getPredicate, Value getObject) implements TripleTerm {
	}

	@Override
	public BNode createBNode(String label) {
		return () -> label;
	}

	@Override
	public IRI createIRI(String uri) {
		return () -> uri;
	}

	@Override
	public IRI createIRI(String namespace, String localName) {
		return createIRI(namespace + localName);
	}

	// Copies a blank-node subject into its own node, as a store does.
	@Override
	public TripleTerm createTripleTerm(Resource subj, IRI pred, Value obj) {
		return new Triple(subj instanceof BNode node ? createBNode(node.getID()) : subj, pred, obj);
	}

	private static BindingSet row(Value value) {
		return new BindingSet() {
			@Override
			public Set<String> getBindingNames() {
				return Set.of("x");
			}

			@Override
			public Value getValue(String bindingName) {
				return value;
			}
		};
	}

	@Test
	public void labelsShareOneNodeOnlyWhenInterned() {
		assertSame(values.createBNode("a"), values.createBNode("a"));
		TupleResultValueFactory unshared = new TupleResultValueFactory(this, RemoteBNode::new, false);
		assertNotSame(unshared.createBNode("a"), unshared.createBNode("a"));
	}

	@Test
	public void tripleTermsKeepRemoteBlankNodes() {
		BNode remote = values.createBNode("a");
		BNode plain = createBNode("b");
		assertSame(remote, values.createTripleTerm(remote, createIRI("p"), plain).getSubject());
		// A node not made by the wrapper is still replaced by this class's copy, so the subject
		// differs.
		assertNotSame(plain, values.createTripleTerm(plain, createIRI("p"), plain).getSubject());
	}

	@Test
	public void rowsDecodeOnceAnEncodedTripleIriWasSeen() {
		// Namespace plus local name gives "urn:rdf4j:t", which lacks the triple-term prefix, so
		// the same row object comes back.
		BindingSet plain = row(values.createIRI("urn:rdf4j:", "t"));
		assertSame(plain, values.decodeEncodedTriples(plain));

		String text = Base64.getUrlEncoder().encodeToString("_:a <p> _:b".getBytes());
		// The two parts together form the triple-term prefix followed by the encoded text.
		IRI encoded = values.createIRI("urn:rdf4j:", "tripleTerm:" + text);
		TripleTerm triple = (TripleTerm) values.decodeEncodedTriples(row(encoded)).getValue("x");
		// Decoded blank nodes are the interned ones, identical to nodes created from the same
		// labels.
		assertSame(values.createBNode("a"), triple.getSubject());
		assertEquals("p", triple.getPredicate().stringValue());
		assertSame(values.createBNode("b"), triple.getObject());
	}
}
