/*
 * Static wrappers around the Android lights API for building a LightsRequest step by step. The
 * caller creates a LightState.Builder and sets its player id and color. It then creates a
 * LightsRequest.Builder and adds each light with its built state. prepareLights and releaseLights
 * do nothing.
 */
package platform;

import android.hardware.lights.Light;
import android.hardware.lights.LightState;
import android.hardware.lights.LightsRequest;

public abstract class LightsBuilders {
  public static void prepareLights() {
    // Intentionally empty.
  }

  public static void setLightPlayerId(LightState.Builder lightsStateBuilder, int playerId) {
    lightsStateBuilder.setPlayerId(playerId);
  }

  public static void setLightColor(LightState.Builder lightsStateBuilder, int color) {
    lightsStateBuilder.setColor(color);
  }

  public static LightState.Builder newLightStateBuilder() {
    return new LightState.Builder();
  }

  public static LightsRequest.Builder newLightsRequestBuilder() {
    return new LightsRequest.Builder();
  }

  public static void addLightState(LightsRequest.Builder lightsRequestBuilder, Light light,
      LightState lightState) {
    lightsRequestBuilder.addLight(light, lightState);
  }

  public static void releaseLights() {
    // Intentionally empty.
  }
}
