/*
 * RequestModel extends ModelNode and declares no members of its own.
 */
package types

public interface RequestModel : ModelNode
