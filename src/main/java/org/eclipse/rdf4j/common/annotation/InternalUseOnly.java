/*
 * Declares an annotation type with no elements, usable as a marker.
 */
package org.eclipse.rdf4j.common.annotation;

public @interface InternalUseOnly {
}
