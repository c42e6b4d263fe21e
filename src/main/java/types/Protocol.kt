/*
 * Protocol and its nested ProtocolHandler both extend RootModel directly and declare no members.
 */
package types

public interface Protocol : RootModel {
    public interface ProtocolHandler : RootModel
}
