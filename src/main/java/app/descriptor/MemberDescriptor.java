/*
 * Marker interface that extends DeclarationBase without adding any members.
 */
package app.descriptor;

public interface MemberDescriptor extends DeclarationBase {
}
