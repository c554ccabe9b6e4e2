/*
 * Base for API calls made through the given client against Common.API, which every subclass is
 * fixed to.
 */
package dalvato;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.service.Common;

public abstract class CommonApiMethod extends BaseImplementation.ApiMethodImpl {
  public CommonApiMethod(GoogleApiClient client) {
    super(Common.API, client);
  }
}
