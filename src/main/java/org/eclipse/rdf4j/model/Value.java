/*
 * Root type that resources and triple terms extend; declares no members itself.
 */
package org.eclipse.rdf4j.model;

public interface Value {
}
