package app.matter;

public interface CommissionCallback {
    /**
     * 添加设备成功
     *
     * @param nodeId 节点 id
     * */
    void onSuccess(int nodeId);

    /**
     * 添加设备失败
     * */
    void onError( int code,Exception e);
}
