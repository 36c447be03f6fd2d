/*
 * Declares the Retrofit endpoints for friends, friend requests, user search and profile, pet
 * stories, widget pop-ups and sharing, invites and co-pet invite codes. Each is a suspend call
 * that returns an ApiResult around either a typed model or Any. Callers build untyped maps for the
 * parameters. GET methods spread those maps into the query string through @QueryMap, and POST
 * methods send them as the request body through whatever converter the Retrofit instance carries.
 */
package app.friends

import com.melvilia.ala.ui.pet.model.FriendsApplyResult
import com.melvilia.ala.ui.pet.model.FriendsResult
import com.melvilia.ala.ui.pet.model.NewFriendsResult
import com.melvilia.ala.ui.pet.model.SearchResult
import com.melvilia.ala.ui.pet.model.StoriesResult
import com.melvilia.ala.ui.pet.model.WidgetPopupsResult
import com.melvilia.ala.ui.pet.model.WidgetWrapper
import com.belrovio.account.UserInfo
import app.network.ApiResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps wildcards out of the JVM signatures of the Map<String, Any> parameters, so Retrofit's
 * reflection sees plain Map<String, Object> types when it picks converters.
 */
@JvmSuppressWildcards
interface FriendsApi {
    @GET("friends/list")
    suspend fun getFriends(@QueryMap params: Map<String, Any>): ApiResult<FriendsResult>
    @GET("friends/all-list")
    suspend fun getAllFriends(@QueryMap params: Map<String, Any>): ApiResult<NewFriendsResult>

    @POST("friends/del")
    suspend fun deleteFriend(@Body params: Map<String, Any>): ApiResult<Any>

    @POST("friends/add")
    suspend fun addFriend(@Body params: Map<String, Any>): ApiResult<Any>

    @GET("friends/requests")
    suspend fun getFriendRequests(): ApiResult<FriendsApplyResult>

    @POST("friends/handle-request")
    suspend fun handleFriendRequest(@Body params: Map<String, Any>): ApiResult<Any>

    @GET("user/search")
    suspend fun searchUsers(@QueryMap params: Map<String, Any>): ApiResult<SearchResult>

    @GET("user/info")
    suspend fun getUserInfo(@QueryMap params: Map<String, Any>): ApiResult<UserInfo>

    @GET("pet/stories")
    suspend fun getStories(@QueryMap params: Map<String, Any>): ApiResult<StoriesResult>

    @GET("widget/pop-ups")
    suspend fun getWidgetPopups(): ApiResult<WidgetPopupsResult>

    @POST("widget/share-confirm")
    suspend fun confirmWidgetShare(@Body params: Map<String, Any>): ApiResult<WidgetWrapper>

    @POST("invite")
    suspend fun sendInvite(@Body body: Map<String, Any>): ApiResult<Any>

    /**
     * This is the only body here whose map allows null values.
     */
    @POST("invite/distribute_reward")
    suspend fun distributeInviteReward(@Body body: Map<String, Any?>): ApiResult<Any>

    @POST("friends/finish_add_friends")
    suspend fun finishAddFriends(@Body body: Map<String, Any>): ApiResult<Any>

    @POST("co-pet/verify-invite-code")
    suspend fun verifyInviteCode(@Body body: Map<String, Any>): ApiResult<Any>
}
