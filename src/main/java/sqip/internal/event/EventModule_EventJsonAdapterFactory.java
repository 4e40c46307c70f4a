/*
 * Adapts EventModule.eventJsonAdapter to the Factory interface: get() fetches a Moshi from its
 * provider on every call and asks the module for the IapEventJsonData adapter.
 */
package sqip.internal.event;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the JSON adapter the event logger uses to save its events into a bundle.
 */
@DaggerGenerated
public final class EventModule_EventJsonAdapterFactory
    implements Factory<JsonAdapter<IapEventJsonData>> {
  private final Provider<Moshi> moshiProvider;

  public EventModule_EventJsonAdapterFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public JsonAdapter<IapEventJsonData> get() {
    return eventJsonAdapter(moshiProvider.get());
  }

  public static EventModule_EventJsonAdapterFactory create(Provider<Moshi> moshiProvider) {
    return new EventModule_EventJsonAdapterFactory(moshiProvider);
  }

  public static JsonAdapter<IapEventJsonData> eventJsonAdapter(Moshi moshi) {
    // checkNotNullFromProvides throws if the module returns null, so the logger never receives a
    // null adapter.
    return Preconditions.checkNotNullFromProvides(EventModule.INSTANCE.eventJsonAdapter(moshi));
  }
}
