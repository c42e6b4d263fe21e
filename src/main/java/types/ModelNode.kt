/*
 * ModelNode extends BaseModel and adds no members of its own.
 */
package types

public interface ModelNode : BaseModel
