/*
 * Marker type joining Declaration and Annotated, adding no members of its own.
 */
package app.descriptor;

public interface ClassDescriptor extends Declaration, Annotated {

}
