/*
 * Base for calls whose result is a plain Status; when a call fails, the failing Status itself
 * serves as its result.
 */
package dalvato;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class StatusApiMethod extends CommonApiMethod {
  public StatusApiMethod(GoogleApiClient client) {
    super(client);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return status;
  }
}
