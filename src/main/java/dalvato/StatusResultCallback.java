/*
 * Completes a pending call from a status code: zab wraps the code in a new Status and hands it to
 * the result holder, for example a ServiceCallMethod.
 */
package dalvato;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.zaa;

public final class StatusResultCallback extends zaa {
  public final BaseImplementation.ResultHolder resultHolder;

  public StatusResultCallback(BaseImplementation.ResultHolder resultHolder) {
    this.resultHolder = resultHolder;
  }

  @Override
  public final void zab(int statusCode) {
    Status status = new Status(statusCode);
    resultHolder.setResult(status);
  }
}
