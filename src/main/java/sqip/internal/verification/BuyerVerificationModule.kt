/*
 * Provides the verification request services and the challenge runner. The three Retrofit-based
 * bindings take whatever Retrofit the graph supplies and derive service proxies and an error-body
 * converter from it. The challenge service is constructed directly and takes no inputs.
 */
package sqip.internal.verification

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import sqip.internal.verification.create.CreateVerificationService
import sqip.internal.verification.service.VerificationService
import sqip.internal.verification.service.nudata.NuDataVerificationService
import sqip.internal.verification.update.UpdateVerificationService

/**
 * Bindings for the verification requests and the challenge service, all built on the payment
 * Retrofit.
 */
@Module
internal object BuyerVerificationModule {

  /**
   * Error bodies are parsed by the same converter factories as success bodies. The empty array
   * passes no annotations to the lookup.
   */
  @Provides
  @Singleton
  fun verificationErrorConverter(retrofit: Retrofit): Converter<ResponseBody, ConnectErrorResponse> =
    retrofit.responseBodyConverter(ConnectErrorResponse::class.java, arrayOf())

  @Provides
  @Singleton
  fun createVerificationService(retrofit: Retrofit): CreateVerificationService =
    retrofit.create(CreateVerificationService::class.java)

  @Provides
  @Singleton
  fun updateVerificationService(retrofit: Retrofit): UpdateVerificationService =
    retrofit.create(UpdateVerificationService::class.java)

  @Provides
  @Singleton
  fun verificationService(): VerificationService = NuDataVerificationService()
}
