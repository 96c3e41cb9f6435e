/*
 * Wraps a value factory for reading tuple results. Blank nodes come from the supplied label
 * function, and can optionally be shared so that a repeated label yields one node. IRI creation
 * records whether any IRI begins with the encoded triple-term prefix. Triple terms keep the
 * RemoteBNode provenance of their subject and object. decodeEncodedTriples then converts a row
 * only if such an IRI was seen. The flag and the label map are mutable instance state and are
 * never reset.
 */
package org.eclipse.rdf4j.query.resultio;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.rdf4j.common.annotation.InternalUseOnly;
import org.eclipse.rdf4j.model.BNode;
import org.eclipse.rdf4j.model.IRI;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.TripleTerm;
import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.model.ValueFactory;
import org.eclipse.rdf4j.model.base.DelegatingValueFactory;
import org.eclipse.rdf4j.query.BindingSet;
import org.eclipse.rdf4j.query.impl.BindingSetSnapshots;
import org.eclipse.rdf4j.query.impl.RemoteBNode;
import org.eclipse.rdf4j.rio.helpers.TripleTermUtil;

/**
 * Builds incoming tuple-result values with a query-local blank-node label map and a lazy encoded-triple decode flag.
 */
@InternalUseOnly
public final class TupleResultValueFactory extends DelegatingValueFactory {
	private static final String TRIPLE_TERM_URI_PREFIX = "urn:rdf4j:tripleTerm:";

	private final Function<String, BNode> labels;
	private final boolean internLabels;
	/**
	 * Created lazily on the first interned call, so it stays null when internLabels is false.
	 */
	private Map<String, BNode> nodes;
	private boolean encodedTripleSeen;

	public TupleResultValueFactory(ValueFactory delegate, Function<String, BNode> labels, boolean internLabels) {
		super(delegate);
		this.labels = labels;
		this.internLabels = internLabels;
	}

	@Override
	public BNode createBNode(String label) {
		if (!internLabels) {
			return labels.apply(label);
		}

		if (nodes == null) {
			nodes = new HashMap<>();
		}
		// labels runs once per distinct label, and later calls return the cached node.
		return nodes.computeIfAbsent(label, labels);
	}

	// Remembers whether any IRI carrying an encoded triple term has been created.
	@Override
	public IRI createIRI(String uri) {
		encodedTripleSeen |= uri.startsWith(TRIPLE_TERM_URI_PREFIX);
		return delegate.createIRI(uri);
	}

	@Override
	public IRI createIRI(String namespace, String localName) {
		// Also catches a prefix split across the two parts: namespace "urn:rdf4j:" is a prefix of
		// the constant, so the local name must start with the remaining "tripleTerm:".
		encodedTripleSeen |= namespace.startsWith(TRIPLE_TERM_URI_PREFIX)
				|| TRIPLE_TERM_URI_PREFIX.startsWith(namespace)
						&& localName.startsWith(TRIPLE_TERM_URI_PREFIX.substring(namespace.length()));
		return delegate.createIRI(namespace, localName);
	}

	// Keeps the RemoteBNode provenance of the given subject and object on the created triple.
	@Override
	public TripleTerm createTripleTerm(Resource subj, IRI pred, Value obj) {
		TripleTerm triple = delegate.createTripleTerm(subj, pred, obj);
		Resource tripleSubj = triple.getSubject();
		Value tripleObj = triple.getObject();
		// If the delegate kept the given instances, there is no provenance to carry over.
		if (subj == tripleSubj && obj == tripleObj) {
			return triple;
		}

		Resource subjectWithProvenance = (Resource) RemoteBNode.preserveProvenance(subj, tripleSubj);
		Value objectWithProvenance = RemoteBNode.preserveProvenance(obj, tripleObj);
		// A copy is made only when preservation returned a different instance for the subject or
		// the object.
		return subjectWithProvenance == tripleSubj && objectWithProvenance == tripleObj
				? triple
				: RemoteBNode.copyTriple(triple, subjectWithProvenance, triple.getPredicate(), objectWithProvenance);
	}

	BindingSet decodeEncodedTriples(BindingSet row) {
		// Once set, the flag stays true, so every later row is mapped.
		return encodedTripleSeen
				? BindingSetSnapshots.mapValues(row, (name, value) -> TripleTermUtil.fromRDFEncodedValue(value, this))
				: row;
	}
}
