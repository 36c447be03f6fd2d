/*
 * Declares the account endpoints as suspending Retrofit calls, each returning its payload wrapped
 * in ApiResult. The login, delete and edit calls send an untyped map as the JSON body, and user
 * info takes its query from a map, so field names and value types are not checked at compile time.
 */
package app.account

import app.network.ApiResult
import com.belrovio.account.DeleteUserResult
import com.belrovio.account.PetHome
import com.belrovio.account.UserInfo
import com.belrovio.account.UserPlants
import com.belrovio.account.VipExpiringTipsResult
import com.belrovio.account.WalletInfo
import androidx.annotation.Keep
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Kept from shrinking and renaming because Retrofit builds the implementation by reflection;
 * suppressing wildcards leaves the Map parameter types as declared for Retrofit to read.
 */
@Keep
@JvmSuppressWildcards
interface AccountApi {
  @POST("login/guest") suspend fun guestLogin(@Body body: Map<String, Any?>): ApiResult<UserInfo>
  @POST("login/line") suspend fun lineLogin(@Body body: Map<String, Any?>): ApiResult<UserInfo>
  @POST("login/google") suspend fun googleLogin(@Body body: Map<String, Any?>): ApiResult<UserInfo>
  @POST("login-out") suspend fun logout(): ApiResult<Any>
  @POST("delete-user") suspend fun deleteUser(@Body body: Map<String, Any?>): ApiResult<DeleteUserResult>

  @GET("user/info")
  suspend fun getUserInfo(@QueryMap params: Map<String, Any?>): ApiResult<UserInfo>
  @GET("user/refresh_authorization") suspend fun refreshAuthorization(): ApiResult<UserInfo>
  @POST("user/edit") suspend fun editUser(@Body body: Map<String, Any?>): ApiResult<Any>

  @GET("user/wallet") suspend fun getWalletInfo(): ApiResult<WalletInfo>
  @GET("pet/home") suspend fun getPetHome(): ApiResult<PetHome>
  @GET("plant/user-plants") suspend fun getUserPlants(): ApiResult<UserPlants>

  @GET("vip/subscriptions_expiration_reminder")
  suspend fun getVipExpiringTips(): ApiResult<VipExpiringTipsResult>
}
