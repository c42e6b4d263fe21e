package selvaRel;

/**
 * 属性操作主题常量类
 * <p>
 * 定义设备属性读取和写入的主题路径
 * </p>
 */
public class AttrTopic {
  /**
   * 状态设备操作主题子路径: STATUS-DEVICE
   */
  public static String statusDevice = "STATUS-DEVICE";
  /**
   * 读取属性主题子路径: READ-ATTR
   */
  public static String readAttr = "READ-ATTR";
  /**
   * 写入属性主题子路径: WRITE-ATTR
   */
  public static String writeAttr = "WRITE-ATTR";
}
