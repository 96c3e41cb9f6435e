/*
 * Models a result row: a set of binding names, each looked up for its value.
 */
package org.eclipse.rdf4j.query;

import java.util.Set;

import org.eclipse.rdf4j.model.Value;

public interface BindingSet {
	Set<String> getBindingNames();

	Value getValue(String bindingName);
}
