package sqip.internal.event

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Posts a batch of events to the event server; any 2xx reply means the batch was accepted.
 */
internal interface EventStreamService {
  @POST("events")
  fun logEvents(@Body events: List<IapEventJsonData>): Call<Unit>
}
