package resource;

import com.bumptech.glide.load.Transformation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A noop {@link Transformation} that returns the original resource.
 *
 * @param <T> The type of the resource we are working on.
 */
public final class UnitTransformation<T> implements Transformation<T> {

  /**
   * One raw instance serves every T. The unchecked cast in getInstance holds because no method
   * depends on T.
   */
  @SuppressWarnings("rawtypes")
  private static final Transformation<?> INSTANCE = new UnitTransformation();

  @SuppressWarnings("unchecked")
  @NonNull
  public static <T> UnitTransformation<T> getInstance() {
    return (UnitTransformation<T>) INSTANCE;
  }

  private UnitTransformation() { }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
      int outWidth, int outHeight) {
    // The input comes back as the same object, so no new resource is allocated.
    return resource;
  }

  // Intentionally empty.
  @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) { }
}
