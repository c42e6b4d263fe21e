/*
 * Turns the callback-based Matter controller calls for connecting a device and for the On/Off,
 * Level Control, Color Control and Descriptor clusters into blocking methods that either return a
 * value or throw. Every method follows one shape. It creates a one-count CountDownLatch and a
 * two-slot Object array, then starts the asynchronous call with an anonymous callback. That
 * callback stores an exception in slot 0 or a result in slot 1 and then counts the latch down,
 * while the calling thread waits on the latch for up to the given number of milliseconds. After
 * the wait, a filled slot 0 is thrown, otherwise slot 1 is unboxed and returned. Each call owns
 * its own latch and array, so calls share no state.
 */
package app.matter.sync;

import app.matter.controller.ChipClient;
import app.matter.converter.ConvertRecord.AttributeWrite;
import chip.devicecontroller.ChipClusters.BooleanAttributeCallback;
import chip.devicecontroller.ChipClusters.ColorControlCluster;
import chip.devicecontroller.ChipClusters.DefaultClusterCallback;
import chip.devicecontroller.ChipClusters.DescriptorCluster;
import chip.devicecontroller.ChipClusters.IntegerAttributeCallback;
import chip.devicecontroller.ChipClusters.LevelControlCluster;
import chip.devicecontroller.ChipClusters.LevelControlCluster.CurrentLevelAttributeCallback;
import chip.devicecontroller.ChipClusters.OnOffCluster;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.NodeState;
import device.control.ConnectedDeviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MatterSync {

    /**
     * Blocks until the ChipClient singleton reports a connection outcome for deviceId or
     * timeoutMillis runs out, then returns the id handed to onDeviceConnected. Failures, timeouts
     * and interrupts all surface as an unchecked RuntimeException wrapping the underlying
     * exception, so callers need no throws clause.
     */
    public static long connectDevice(long deviceId, long timeoutMillis) {
        final CountDownLatch latch = new CountDownLatch(1);
        // Slot 0 holds a failure and slot 1 the connected id. The array is final and only its
        // elements change, which lets the anonymous callback write results that a reassigned local
        // variable could not carry.
        final Object[] result = new Object[2];
        ChipClient.getInstance().getConnectedDevice(deviceId, new ConnectedDeviceCallback() {
            @Override
            public void onConnectionFailure(long deviceId, Exception exception) {
                result[0] = exception;
                latch.countDown();
            }

            @Override
            public void onDeviceConnected(long deviceId) {
                result[1] = deviceId;
                // Storing before counting down matters: if the two lines were swapped, await could
                // return while slot 1 is still null, and the final unboxing would throw
                // NullPointerException.
                latch.countDown();
            }
        });
        try {
            // await returns false only when time runs out before either callback fires. A zero or
            // negative timeoutMillis makes it return at once unless the latch is already at zero.
            boolean waitResult = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            // The slot 1 check keeps a success that landed as the wait expired; then no timeout is
            // recorded and the id is returned. Example: timeoutMillis 3000 with no callback yields
            // "connect device timeout after 3000 " followed by the id.
            if (!waitResult && result[1] == null) {
                result[0] = new Exception("connect device timeout after " + timeoutMillis + " " + deviceId);
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait becomes the failure, with the InterruptedException kept
            // as its cause.
            result[0] = new Exception("connect device " + deviceId + "interrupted ", e);
        }
        if (result[0] != null) {
            // A connection failure from the callback is wrapped rather than rethrown, so callers
            // find the original exception through getCause().
            throw new RuntimeException((Exception) result[0]);
        } else {
            // Reaching this line means slot 0 is null, which, given the checks above, implies
            // onDeviceConnected stored a Long that is unboxed here.
            return (long) result[1];
        }
    }

    /**
     * Blocking wrappers for reads and move commands on an already-bound ColorControlCluster. Each
     * takes a millisecond timeout and throws a checked Exception wrapping any failure.
     */
    public static class ColorControlSync {
        /**
         * Returns the raw colorMode integer from onSuccess; this code does not map it to named
         * modes.
         */
        public static int readColorMode(ColorControlCluster colorControlCluster, long timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.readColorModeAttribute(new IntegerAttributeCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(int value) {
                    result[1] = value;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                // A success written before this check still wins, so a timeout is recorded only
                // when slot 1 is still empty.
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readModeSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readModeSync interrupted ", e);
            }
            if (result[0] != null) {
                // new Exception(cause) sets the thrown message to the cause's toString(), so the
                // original exception's class name appears in the message.
                throw new Exception((Exception) result[0]);
            } else {
                return (int) result[1];
            }
        }

        /**
         * Reads currentHue in the same way as readColorMode; the int timeout is widened to long
         * for await.
         */
        public static int readHue(ColorControlCluster colorControlCluster, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.readCurrentHueAttribute(new IntegerAttributeCallback() {

                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(int value) {
                    result[1] = value;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readHSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readHSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                return (int) result[1];
            }
        }


        /**
         * Reads currentSaturation with the same pattern; its timeout and interrupt messages carry
         * the same readHSync text as readHue.
         */
        public static int readSaturation(ColorControlCluster colorControlCluster, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.readCurrentSaturationAttribute(new IntegerAttributeCallback() {

                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(int value) {
                    result[1] = value;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readHSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readHSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                return (int) result[1];
            }
        }

        /**
         * Returns the AttributeList attribute as Long ids, using a cluster-specific callback type
         * rather than IntegerAttributeCallback.
         */
        public static List<Long> readAttributeList(ColorControlCluster colorControlCluster, long timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.readAttributeListAttribute(new ColorControlCluster.AttributeListAttributeCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(List<Long> attributeList) {
                    // A null list is replaced with an empty ArrayList, so callers never receive
                    // null on success. This also makes slot 1 non-null, which the timeout check
                    // relies on.
                    result[1] = attributeList != null ? attributeList : new ArrayList<Long>();
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readAttributeListAttribute timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readAttributeListAttribute interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                // Unchecked cast from Object; the list reference passed to onSuccess is returned
                // directly, not copied here.
                return (List<Long>) result[1];
            }
        }

        /**
         * Reads colorTemperatureMireds and returns the value unchanged, in the units the attribute
         * reports.
         */
        public static int readColorTemperature(ColorControlCluster colorControlCluster, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.readColorTemperatureMiredsAttribute(new IntegerAttributeCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(int value) {
                    result[1] = value;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readTempSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readTempSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                return (int) result[1];
            }
        }

        /**
         * Sends moveToColorTemperature with level as the target value and returns nothing; success
         * shows only as the absence of an exception.
         */
        public static void writeColorTemperature(ColorControlCluster colorControlCluster, int level, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            // The same timeout value goes to the command as its final argument and to the await
            // below.
            colorControlCluster.moveToColorTemperature(new DefaultClusterCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    // Slot 1 only marks completion and its value is never read, but it must be
                    // non-null so the timeout check recognises the success.
                    result[1] = true;
                    latch.countDown();
                }
            }, level, 0, 0, 0, timeout);
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("writeTempSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("writeTempSync interrupted ", e);
            }
            // A write ends normally only when onSuccess ran, or when slot 1 was set by the time
            // the timeout check ran.
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }

        /**
         * Same pattern as writeColorTemperature, using moveToSaturation with the given level.
         */
        public static void writeSaturation(ColorControlCluster colorControlCluster, int level, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.moveToSaturation(new DefaultClusterCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    result[1] = true;
                    latch.countDown();
                }
            }, level, 0, 0, 0, timeout);
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("writeSSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("writeSSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }


        /**
         * Same pattern as writeColorTemperature, using moveToHue with the given hue.
         */
        public static void writeHue(ColorControlCluster colorControlCluster, int hue, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            colorControlCluster.moveToHue(new DefaultClusterCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    result[1] = true;
                    latch.countDown();
                }
            }, hue, 0, 0, 0, timeout);
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readHSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readHSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }

    }

    /**
     * Blocking On/Off helpers. They cover one read of the onOff attribute, the on and off
     * commands, and a controller-level read of that attribute across several endpoints.
     */
    public static class OnOffSync {
        /**
         * delayMs is the wait limit for the read, not a delay before it. The boolean from
         * onSuccess is autoboxed into slot 1 and unboxed on return.
         */
        public static boolean readOnOff(OnOffCluster onOffCluster, long delayMs) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            onOffCluster.readOnOffAttribute(new BooleanAttributeCallback() {
                @Override
                public void onSuccess(boolean isOn) {
                    result[1] = isOn;
                    latch.countDown();
                }

                @Override
                public void onError(Exception e) {
                    result[0] = e;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(delayMs, TimeUnit.MILLISECONDS);
                // Example: delayMs 2000 with no callback throws an Exception whose cause message
                // is "readOnOffSync timeout after 2000".
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readOnOffSync timeout after " + delayMs);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readOnOffSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                return (boolean) result[1];
            }
        }

        /**
         * Sends the on command, passing timeoutMs to the command and also using it to bound the
         * wait. A reply arriving after the wait and check have finished is ignored, and the call
         * throws a timeout.
         */
        public static void writeOn(OnOffCluster onOffCluster, int timeoutMs) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            onOffCluster.on(new DefaultClusterCallback() {
                @Override
                public void onSuccess() {
                    result[1] = true;
                    latch.countDown();
                }

                @Override
                public void onError(Exception ex) {
                    result[0] = ex;
                    latch.countDown();
                }
            }, timeoutMs);
            try {
                boolean waitResult = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("writeOnSync timeout after " + timeoutMs);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("writeOnSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }


        /**
         * Mirrors writeOn using the off command, with its own writeOffSync messages.
         */
        public static void writeOff(OnOffCluster onOffCluster, int timeoutMs) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            onOffCluster.off(new DefaultClusterCallback() {
                @Override
                public void onSuccess() {
                    result[1] = true;
                    latch.countDown();
                }

                @Override
                public void onError(Exception ex) {
                    result[0] = ex;
                    latch.countDown();
                }
            }, timeoutMs);
            try {
                boolean waitResult = latch.await(timeoutMs, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("writeOffSync timeout after " + timeoutMs);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("writeOffSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }

        /**
         * Reads the onOff attribute of each endpoint named in attributeWrites with one readPath
         * request. It returns the NodeState held in slot 1 after the first report or error
         * releases the wait. Only endpointId is taken from each AttributeWrite.
         */
        public static NodeState readAttributes(long deviceId, List<AttributeWrite> attributeWrites, long timeoutMillis) throws Exception {
            // Null or empty input returns an empty NodeState built on a new HashMap without
            // contacting the controller or the device.
            if (attributeWrites == null || attributeWrites.isEmpty()) {
                return new NodeState(new HashMap<>());
            }
            CountDownLatch latch = new CountDownLatch(1);
            Object[] result = new Object[2];
            List<ChipAttributePath> attributePaths = new ArrayList<>();
            // Builds one path per entry in input order, so two entries with the same endpointId
            // produce two identical paths.
            for (AttributeWrite attributeWrite : attributeWrites) {
                // cluster 6 (On/Off), attribute 0 (OnOff)
                attributePaths.add(ChipAttributePath.newInstance(attributeWrite.endpointId, 6L, 0L));
            }
            // Goes through the controller's readPath with deviceId instead of a cluster object.
            // The fixed true and 5000 arguments are independent of timeoutMillis, which only
            // bounds the wait below.
            ChipClient.getInstance().getController().readPath(new ReportCallback() {
                @Override
                public void onError(ChipAttributePath attributePath, ChipEventPath eventPath, Exception e) {
                    // Any error, whether tied to an attribute path or an event path, fails the
                    // whole read; the paths passed in are not examined.
                    result[0] = e;
                    latch.countDown();
                }

                @Override
                public void onReport(NodeState nodeState) {
                    result[1] = nodeState;
                    latch.countDown();
                }
            }, deviceId, attributePaths, new ArrayList<>(), true, 5000);
            try {
                boolean waitResult = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    // Unlike the other methods, a timeout here is a RuntimeException with no
                    // method prefix. For example, timeoutMillis 3000 gives "timeout after 3000".
                    result[0] = new RuntimeException("timeout after " + timeoutMillis);
                }
            } catch (InterruptedException e) {
                // The InterruptedException itself is stored and later rethrown unwrapped.
                result[0] = e;
            }
            if (result[0] != null) {
                // Stored exceptions are thrown unwrapped, so callers receive the controller's own
                // exception type, not an Exception wrapper.
                throw (Exception) result[0];
            } else {
                return (NodeState) result[1];
            }
        }
    }

    /**
     * Blocking read of a DescriptorCluster's partsList attribute as a list of Integer.
     */
    public static class DescriptorSync {
        /**
         * Declares no checked exceptions: failures, timeouts and interrupts are wrapped in
         * RuntimeException, as in connectDevice.
         */
        public static List<Integer> readPartsList(DescriptorCluster descriptorCluster, long timeout) {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            descriptorCluster.readPartsListAttribute(new DescriptorCluster.PartsListAttributeCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(List<Integer> partsList) {
                    // Null becomes an empty list, so a null report and an empty one look the same
                    // to callers, and slot 1 is non-null for the timeout check.
                    result[1] = partsList != null ? partsList : new ArrayList<Integer>();
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readParListSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readParListSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new RuntimeException((Exception) result[0]);
            } else {
                return (List<Integer>) result[1];
            }
        }
    }

    public static class LevelControlSync {
        /**
         * Sends moveToLevel with level as the target, passing the same timeout value to the
         * command and to the wait.
         */
        public static void writeLevel(LevelControlCluster levelControlCluster, int level, int timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            levelControlCluster.moveToLevel(new DefaultClusterCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess() {
                    result[1] = true;
                    latch.countDown();
                }
            }, level, 0, 0, 0, timeout);
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("writeLevelSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("writeLevelSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            }
        }


        /**
         * Reads currentLevel, whose callback delivers a boxed Integer that can be null.
         */
        public static int readLevel(LevelControlCluster levelControlCluster, long timeout) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            final Object[] result = new Object[2];
            levelControlCluster.readCurrentLevelAttribute(new CurrentLevelAttributeCallback() {
                @Override
                public void onError(Exception exception) {
                    result[0] = exception;
                    latch.countDown();
                }

                @Override
                public void onSuccess(Integer value) {
                    // A null level is recorded as an error in slot 0 before the latch opens, so it
                    // is thrown below instead of failing during unboxing.
                    if (value == null) {
                        result[0] = new Exception("readLevelSync null current level");
                    }
                    result[1] = value;
                    latch.countDown();
                }
            });
            try {
                boolean waitResult = latch.await(timeout, TimeUnit.MILLISECONDS);
                if (!waitResult && result[1] == null) {
                    result[0] = new Exception("readLevelSync timeout after " + timeout);
                }
            } catch (InterruptedException e) {
                result[0] = new Exception("readLevelSync interrupted ", e);
            }
            if (result[0] != null) {
                throw new Exception((Exception) result[0]);
            } else {
                // Reached only with a non-null Integer, because a null value filled slot 0 and was
                // thrown above.
                return (int) result[1];
            }
        }
    }

}
