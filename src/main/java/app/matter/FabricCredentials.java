/*
 * Serializable holder for a fabric id, a node id, encoded certificate and key strings, and a
 * `userId`. All fields are public and are filled either directly or by `defaultValue`.
 */
package app.matter;

import java.io.Serializable;

public class FabricCredentials implements Serializable {
    public long fabricId;
    public long nodeId;
    public String rcac;
    public String icac;
    public String icacPublicKey;
    public String icacPrivateKey;
    public String userId;

    /**
     * Overwrites `fabricId`, `nodeId`, `rcac`, `icac`, `icacPublicKey` and `icacPrivateKey` with
     * fixed built-in values, replacing anything set before, while `userId` is left as it was.
     * Without this call the fields start as 0 or null.
     */
    public void defaultValue(){
        this.fabricId = 1065194997084643328L;
        this.nodeId = 1065390178228531200L;
        // Each literal is one continuous encoded string, so any edit must keep every character
        // intact.
        this.rcac = "MIIBrDCCAVGgAwIBAgIUBcQ32KM7N/yOFSYfY0b05ynUIKIwCgYIKoZIzj0EAwIwIjEgMB4GCisGAQQBgqJ8AQQMEDAwMDAwMDAwMDAwMDAwMDEwIBcNMjMwMjIxMTExOTU0WhgPMjA1MzAyMTMxMTE5NTRaMCIxIDAeBgorBgEEAYKifAEEDBAwMDAwMDAwMDAwMDAwMDAxMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEcHC6VTiCvEYN12tHpBCGY/7BsQStckkBo/O81tnCFckai9IWYFFFy0rmDSybctjqcHTf2fBVQEJrPNy/sxUA4qNjMGEwHQYDVR0OBBYEFNhsgZpE5Se8JQ4ZpbDogkMBKWu+MB8GA1UdIwQYMBaAFNhsgZpE5Se8JQ4ZpbDogkMBKWu+MA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgEGMAoGCCqGSM49BAMCA0kAMEYCIQCs6sYr5eqPDrUtDJnxC9fvoieqPsmx3KMImUiuIrAxeAIhAPSCLRZqJ9IXDWEoThF6XnxIWXBHhStCdci5Qd/UuaCd";
        this.icacPublicKey = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEoJZ7edExvDZgU7er7BLQCuoHx6r4J2vqnT789W31MA8/E2/QdgpLsx+/n4jwQsTbMhC21IUDNQ98pKUuF8OyLw==";
        this.icacPrivateKey = "ICAC_PRIVATE_KEY_PLACEHOLDER";
        this.icac = "MIIBpzCCAU6gAwIBAgIRALLB36qxCxHtilvkVOjg/2QwCgYIKoZIzj0EAwIwIjEgMB4GCisGAQQBgqJ8AQQMEDAwMDAwMDAwMDAwMDAwMDEwIBcNMjMwMjIwMTA0NTMyWhgPMjA1MzAyMjAxMDQ1MzJaMCIxIDAeBgorBgEEAYKifAEDDBAwMDAwMDAwMDAwMDAwMDBDMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEoJZ7edExvDZgU7er7BLQCuoHx6r4J2vqnT789W31MA8/E2/QdgpLsx+/n4jwQsTbMhC21IUDNQ98pKUuF8OyL6NjMGEwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwHQYDVR0OBBYEFI5BFQrvEmVaSiDiA71J9LARGTHRMB8GA1UdIwQYMBaAFNhsgZpE5Se8JQ4ZpbDogkMBKWu+MAoGCCqGSM49BAMCA0cAMEQCICUlBnwdTcuiP3XPxAXFrkD53exJFR0jxJFriytP8LFqAiAdziUUxy8GuGa1RFwYy8lAK6ggw+N2MPGZXDpD3qyDsw==";


    }
}
