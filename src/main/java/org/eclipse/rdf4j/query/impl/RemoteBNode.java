package org.eclipse.rdf4j.query.impl;

import org.eclipse.rdf4j.model.BNode;
import org.eclipse.rdf4j.model.IRI;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.TripleTerm;
import org.eclipse.rdf4j.model.Value;

/**
 * A blank node read from a remote result: its ID is the label that the result gave it. Triple terms
 * keep it where a delegate stored another node.
 */
public class RemoteBNode implements BNode {
	private final String id;

	public RemoteBNode(String id) {
		this.id = id;
	}

	@Override
	public String getID() {
		return id;
	}

	public static Value preserveProvenance(Value given, Value stored) {
		return given instanceof RemoteBNode && !(stored instanceof RemoteBNode) ? given : stored;
	}

	public static TripleTerm copyTriple(TripleTerm triple, Resource subj, IRI pred, Value obj) {
		return new Triple(subj, pred, obj);
	}

	private record Triple(Resource getSubject, IRI getPredicate, Value getObject) implements TripleTerm {
	}
}
