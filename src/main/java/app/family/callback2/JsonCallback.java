/*
 * Turns a text reply into a typed result, picking the target type from the subclass's type
 * argument.
 */
package app.family.callback2;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<Result> implements ResponseCallback {

    @Override
    public void onSuccess(String string) {
        // With new JsonCallback<String>(){...} this resolves to String.class, so Gson is skipped
        // and the raw text goes to onText.
        Class<?> cls = getResultClass(this);
        if (cls == String.class) {
            onText(string);
        } else {
            Gson gson = new Gson();
            Result result = (Result) gson.fromJson(string, cls);
            onParsed(result);
        }
    }

    // Resolves the type argument given by the concrete subclass.
    public Class<?> getResultClass(Object receiver) {
        // Works only for a direct subclass that names a concrete class as the argument; otherwise
        // the casts throw.
        return (Class<?>) ((ParameterizedType) receiver.getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onText(String string) {
    }

    public void onParsed(Result result) {

    }
}
