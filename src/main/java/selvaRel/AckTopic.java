package selvaRel;

/**
 * ACK主题常量类
 * <p>
 * 定义ACK消息主题路径
 */
public class AckTopic {
    /**
     * ACK子主题: SENDACK
     */
    public static String sendAck = "SENDACK";
}
