package observable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A value shared between screens that is also an event: observeEvent hands each value set to one observer once,
 * so a screen that comes back does not take an old value again.
 */
public class ObservableData<T> extends MutableLiveData<T> {
    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        int[] seen = {version};
        observe(owner, value -> {
            if (seen[0] != version) {
                seen[0] = version;
                observer.onChanged(value);
            }
        });
    }
}
