/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each on an absolute URL, so the
 * Retrofit base URL does not apply to these paths. There are three groups: the apil host with REST
 * paths and one graphql endpoint, the api host where many actions POST to one path and differ only
 * by their RequestBase payload, and a fixed private address for device setup. Most methods return
 * a Call that sends nothing until the caller executes or enqueues it; downloadPDF returns an
 * RxJava Observable instead.
 */
package com.solrano.mywarmupandroid.network;

import com.solrano.mywarmupandroid.network.requestmodel.CancelLocationHolidayRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.ChangePasswordRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.ForgotPasswordRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.GetLocationChartRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.GetRoomChartRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.RequestBase;
import com.solrano.mywarmupandroid.network.requestmodel.SetFenceRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.SetMobileRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.SetModeRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.SetOverrideRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.SetProgramRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.UserRemovalRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.device6ie.CommandRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.device6ie.WapinfoRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.AddRoomWifiRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LocationRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.LoginRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.SetRoomDetailsRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.UploadRoomImageRequestData;
import com.solrano.mywarmupandroid.network.requestmodel.v2.UserRegistrationRequestData;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.LocationChartResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.network.responsemodel.RoomChartResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.device6ie.Device6ieResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.gql.CancelOverrideResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetGlobalResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.gql.GetRegisterThermostatResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.AddRoomWifiResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LocationResolverResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LocationResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.LoginResponseData;
import com.solrano.mywarmupandroid.network.responsemodel.v2.UploadRoomImageResponseData;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NetworkApi {

    /**
     * Login sends a typed body object, unlike the graphql methods, which take prebuilt request
     * bodies.
     */
    @POST("https://apil.thermo.example/login")
    Call<ResponseBaseApi<LoginResponseData>> userLoginV2(@Body LoginRequestData body);

    /**
     * Registration posts to a public v2 path, and only an error code is read back.
     */
    @POST("https://apil.thermo.example/pub/v2/user")
    Call<ResponseBaseApi<ErrorCodeOnly>> userRegistration(@Body UserRegistrationRequestData body);

    /**
     * All graphql methods POST to the same URL. The body text alone, e.g. a string from
     * GraphQLRequests, decides which operation runs; the generic type only tells Retrofit how to
     * read the reply.
     */
    @Deprecated
    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<GetGlobalResponseData>> getLocationsGQL(@Body RequestBody body);

    /**
     * Pairs with GraphQLRequests.cancelOverride; the reply type reads the returned run mode and
     * temperatures.
     */
    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<CancelOverrideResponseData>> cancelOverride(@Body RequestBody body);

    /**
     * Each argument becomes a query parameter; Retrofit leaves out any parameter whose value is
     * null, so a partial address sends fewer keys.
     */
    @GET("https://apil.thermo.example/smart-devices/v2/location-resolver")
    Call<ResponseBaseApi<LocationResolverResponseData>> resolveLocation(@Query("address1") String address1,
                                                                        @Query("address2") String address2,
                                                                        @Query("town") String town,
                                                                        @Query("postcode") String postcode,
                                                                        @Query("countryCode") String country);

    /**
     * locationId is substituted into the path and URL-encoded by Retrofit.
     */
    @POST("https://apil.thermo.example/smart-devices/v2/locations/{locationId}/rooms")
    Call<ResponseBaseApi<ErrorCodeOnly>> createRoom(@Path("locationId") String locationId,
                                                    @Body AddRoomRequestData body);

    /**
     * Takes a raw body, matching the addRoom mutation string built in GraphQLRequests.
     */
    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<ErrorCodeOnly>> addRoomWIFI(@Body RequestBody request);

    /**
     * Posts to the same locations path as createLocation, but with a different request and
     * response model.
     */
    @POST("https://apil.thermo.example/smart-devices/v2/locations")
    Call<ResponseBaseApi<AddRoomWifiResponseData>> createRoomWifi(@Body AddRoomWifiRequestData body);

    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<ErrorCodeOnly>> addFeedback(@Body RequestBody body);

    /**
     * The api host methods share this URL; they differ only in the RequestBase payload type and
     * the reply type.
     */
    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> setOverride(@Body RequestBase<SetOverrideRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> setModes(@Body RequestBase<SetModeRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> setProgramme(@Body RequestBase<SetProgramRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> cancelLocationHoliday(@Body RequestBase<CancelLocationHolidayRequestData> body);

    /**
     * PATCH on a single room, addressed by both location and room id.
     */
    @PATCH("https://apil.thermo.example/smart-devices/v2/locations/{locationId}/rooms/{roomId}")
    Call<ResponseBaseApi<ErrorCodeOnly>> setRoomDetails(@Path("locationId") String locationId,
                                                        @Path("roomId") int roomId,
                                                        @Body SetRoomDetailsRequestData request);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> setZone(@Body RequestBase<SetFenceRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> setMobile(@Body RequestBase<SetMobileRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> changeUserPassword(@Body RequestBase<ChangePasswordRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> forgottenPassword(@Body RequestBase<ForgotPasswordRequestData> body);

    // 6ie device actions

    @POST("https://192.168.60.1/sys/cloudinfo")
    Call<ResponseBaseApi<Device6ieResponseData>> sendCloudinfo(@Body String body);

    /**
     * These device calls target a fixed private LAN address over HTTPS rather than a cloud host,
     * so they get an answer only when the phone can reach that address.
     */
    @POST("https://192.168.60.1/sys/wapinfo")
    Call<ResponseBaseApi<Device6ieResponseData>> sendWapinfo(@Body WapinfoRequestData body);

    @POST("https://192.168.60.1/sys/command")
    Call<ResponseBaseApi<Device6ieResponseData>> sendCommand(@Body CommandRequestData command);

    /**
     * Same reply type as the deprecated getLocationsGQL; the body decides which fields are filled.
     */
    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<GetGlobalResponseData>> getGlobalDataGQL(@Body RequestBody body);

    @POST("https://apil.thermo.example/graphql")
    Call<ResponseBaseApi<GetRegisterThermostatResponseData>> getRegisterThermostatDataGQL(@Body RequestBody body);

    /**
     * Streaming keeps Retrofit from buffering the whole file in memory, so the subscriber must
     * read and close the body; Url takes a complete address on each call.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadPDF(@Url String url);

    /**
     * Chart data for a location or a single room comes through the shared api endpoint, each with
     * its own reply type.
     */
    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<LocationChartResponseData>> getLocationChart(@Body RequestBase<GetLocationChartRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<RoomChartResponseData>> getRoomChart(@Body RequestBase<GetRoomChartRequestData> body);

    @POST("https://api.thermo.example/apps/app/v1")
    Call<ResponseBaseApi<ErrorCodeOnly>> userRemoval(@Body RequestBase<UserRemovalRequestData> body);

    @POST("https://apil.thermo.example/smart-devices/v2/locations")
    Call<ResponseBaseApi<LocationResponseData>> createLocation(@Body LocationRequestData body);

    /**
     * image also fills a path segment, so the caller chooses the last part of the URL.
     */
    @POST("https://apil.thermo.example/smart-devices/v2/locations/{locationId}/rooms/{roomId}/{image}")
    Call<ResponseBaseApi<UploadRoomImageResponseData>> uploadRoomImage(@Path("locationId")String locationId,
                                           @Path("roomId")int roomId,
                                           @Path("image")String image,
                                           @Body UploadRoomImageRequestData requestData);

    /**
     * Deletes a whole location; the reply carries only an error code.
     */
    @DELETE("https://apil.thermo.example/smart-devices/v2/locations/{locationId}")
    Call<ResponseBaseApi<ErrorCodeOnly>> deleteLocation(@Path("locationId")String locationId);

    /**
     * Room deletion needs both ids, as setRoomDetails does.
     */
    @DELETE("https://apil.thermo.example/smart-devices/v2/locations/{locationId}/rooms/{roomId}")
    Call<ResponseBaseApi<ErrorCodeOnly>> deleteRoom(@Path("locationId")String locationId, @Path("roomId") int roomId);
}
