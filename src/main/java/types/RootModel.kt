package types

/**
 * Marker interface at the root of the model hierarchy.
 */
public interface RootModel
