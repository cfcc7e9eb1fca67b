/*
 * Attributed declaration base exposing five boolean modifier queries.
 */
package app.descriptor;

public interface FunctionDescriptor extends DeclarationBase, core.Attributed {

    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isSuspend();
    boolean isOperator();

}
