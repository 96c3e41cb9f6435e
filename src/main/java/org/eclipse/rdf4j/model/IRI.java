/*
 * Models an IRI resource, read back as its full string form.
 */
package org.eclipse.rdf4j.model;

public interface IRI extends Resource {
	String stringValue();
}
