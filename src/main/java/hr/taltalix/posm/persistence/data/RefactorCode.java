/*
 * Marker annotation with no elements; it declares no retention or target.
 */
package hr.taltalix.posm.persistence.data;

public @interface RefactorCode {
}
