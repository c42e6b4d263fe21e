/*
 * Component factory that builds the barcode component, taking the MlKitContext it needs from the
 * Firebase component container at creation time.
 */
package barcode.result;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.internal.zzi;

/** Creates the barcode component from its dependency in the container. */
public final class BarcodeComponentFactory implements ComponentFactory {

  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new zzi(
        componentContainer.get(MlKitContext.class)
    );
  }
}
