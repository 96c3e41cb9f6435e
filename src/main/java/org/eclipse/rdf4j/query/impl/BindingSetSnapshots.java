/*
 * Builds unmodifiable copies of result rows, passing each binding's name and value through a
 * mapping function; the copy is a private record backed by the filled map.
 */
package org.eclipse.rdf4j.query.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.query.BindingSet;

/**
 * Fixed copies of binding sets.
 */
public final class BindingSetSnapshots {
	public static BindingSet mapValues(BindingSet row, BiFunction<String, Value, Value> mapper) {
		// LinkedHashMap keeps names in the order the row listed them, so the snapshot iterates
		// them the same way.
		Map<String, Value> values = new LinkedHashMap<>();
		for (String name : row.getBindingNames()) {
			values.put(name, mapper.apply(name, row.getValue(name)));
		}
		return new Snapshot(Collections.unmodifiableMap(values));
	}

	private record Snapshot(Map<String, Value> values) implements BindingSet {
		@Override
		public Set<String> getBindingNames() {
			return values.keySet();
		}

		@Override
		public Value getValue(String bindingName) {
			return values.get(bindingName);
		}
	}
}
