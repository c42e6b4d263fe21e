/*
 * Wraps one non-null object as a Glide Resource. get returns the object, size always reports 1,
 * recycle does nothing, and the resource class is the object's runtime class.
 */
package resource;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
  protected final T data;

  public SimpleResource(@NonNull T data) {
    // checkNotNull rejects null here, so get never returns null.
    this.data = Preconditions.checkNotNull(data);
  }

  @NonNull
  @Override
  public final T get() {
    return data;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }
}
