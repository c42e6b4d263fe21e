/*
 * Envelope for a request to a device. RequestBuilder gathers the target device, an optional
 * message, channel extra data, a callback and a list of RequestItems. build then draws a fresh id
 * from IdGenerator and copies these references into a Request2.
 */
package evrivia;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import idgen.IdGenerator;
import priority.Priority;
import family.theme.callback.RequestCallback;
import protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class Request2 {
    List<RequestItem> items;
    public MessageModel message;
    /**
     * The builder never sets this, so it starts false and changes only by direct assignment.
     */
    public boolean retryable;
    long requestId;
    Device device;
    /**
     * True whenever setMessage was called, even with a null message.
     */
    public boolean hasMessage;
    RequestCallback options;
    QuecIotChannelExtraData extraData;

    Request2(RequestBuilder builder) {
        // The item list is the builder's own list, not a copy, so items added to the builder after
        // build also show up in this request.
        this.items = builder.items;
        this.message = builder.message;
        this.requestId = builder.requestId;
        this.device = builder.device;
        this.hasMessage = builder.messageSet;
        this.options = builder.options;
        this.extraData = builder.extraData;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public Device getDevice() {
        return device;
    }

    public List<RequestItem> getItems() {
        return items;
    }

    public static class RequestBuilder {
        long requestId;
        List<RequestItem> items = new ArrayList<>();
        MessageModel message;
        Device device;
        boolean messageSet;
        private RequestCallback options;
        QuecIotChannelExtraData extraData;

        public RequestBuilder setOptions(RequestCallback options) {
            this.options = options;
            return this;
        }

        public Request2 build() {
            // Each build draws a new id: building twice gives two requests with different ids that
            // share one item list.
            requestId = IdGenerator.nextId();
            return new Request2(this);
        }

        public RequestBuilder setDevice(Device device) {
            this.device = device;
            return this;
        }

        /**
         * Items keep their insertion order, and duplicates are kept.
         */
        public RequestBuilder addItem(int requestCode, ResponseData responseData, Priority priority) {
            items.add(new RequestItem(requestCode, responseData, priority));
            return this;
        }

        public RequestBuilder setMessage(MessageModel message) {
            this.message = message;
            this.messageSet = true;
            return this;
        }

        public RequestBuilder setExtraData(QuecIotChannelExtraData extraData) {
            this.extraData = extraData;
            return this;
        }
    }

}
