/*
 * Declares an empty public class with no fields or methods.
 */
package app.channel.stub;

public class ChannelStub {
}
