/*
 * Abstract value factory holding another factory in a protected final field that subclasses can
 * call.
 */
package org.eclipse.rdf4j.model.base;

import org.eclipse.rdf4j.model.ValueFactory;

public abstract class DelegatingValueFactory implements ValueFactory {
	protected final ValueFactory delegate;

	protected DelegatingValueFactory(ValueFactory delegate) {
		this.delegate = delegate;
	}
}
