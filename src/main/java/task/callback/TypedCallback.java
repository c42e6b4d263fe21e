package task.callback;

import java.lang.reflect.Type;

/**
 * The returned type should keep its generic arguments so the result can be built with the right
 * element types.
 */
public interface TypedCallback<ResultType> extends Callback<ResultType> {

    /**
     * 返回处理结果的类型, 如: String, JSONObject, MyEntity等. 为了能创建正确的结果对象, 请尽可能完整包含泛型信息.
     */
    Type getResultType();
}
