/*
 * Declares BaseModel as a direct extension of the RootModel marker.
 */
package types

public interface BaseModel : RootModel
