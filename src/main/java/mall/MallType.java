package mall;

/** How a mall entry is laid out: ONE fills its row, TWO shares a row with its pair. */
public enum MallType {
    ONE, TWO
}
