/*
 * Holds the bit layout and checked identity of a Snowflake-style id generator: 12 sequence bits, 5
 * worker bits and 5 datacenter bits, with shifts and masks derived from them.
 */
package app.device;

public class SnowflakeIdWorker {
    private long twepoch = 1288834974657L;


    private long workerIdBits = 5L;
    private long datacenterIdBits = 5L;

    /**
     * -1L << 5 clears the low five bits, and XOR with -1 keeps only those bits, giving 31.
     */
    private long maxWorkerId = -1L ^ (-1L << workerIdBits);
    private long maxDatacenterId = -1L ^ (-1L << datacenterIdBits);

    private long sequenceBits = 12L;


    /**
     * These derived fields depend on declaration order; if they were moved above the bit widths,
     * they would read zeros. Worker id sits at bit 12, datacenter at 17, timestamp at 22, and
     * sequenceMask is 4095.
     */
    private long workerIdShift = sequenceBits;
    private long datacenterIdShift = sequenceBits + workerIdBits;
    private long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
    private long sequenceMask = -1L ^ (-1L << sequenceBits);


    private long workerId;

    private long datacenterId;

    private long sequence;
    private long lastTimestamp = -1L;

    public SnowflakeIdWorker(long workerId, long datacenterId, long sequence) {

        // Both ids must lie in 0 to 31; otherwise the constructor throws before any field is
        // assigned.
        if (workerId > this.maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", this.maxWorkerId));
        }
        if (datacenterId > this.maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", this.maxDatacenterId));
        }
        System.out.printf("worker starting. timestamp left shift %d, datacenter id bits %d, worker id bits %d, sequence bits %d, workerid %d", timestampLeftShift, datacenterIdBits, workerIdBits, sequenceBits, workerId);

        this.workerId = workerId;
        this.datacenterId = datacenterId;
        this.sequence = sequence;
    }
}
