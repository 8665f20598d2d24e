package com.solrano.mywarmupandroid.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrano.mywarmupandroid.application.CoreApplication;
import com.solrano.mywarmupandroid.enums.RoomType;
import com.solrano.mywarmupandroid.model.gql.LocationGQL;
import com.solrano.mywarmupandroid.network.deserializers.ResponseBaseDeserializer;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;
import com.solrano.mywarmupandroid.util.Constants;
import com.solrano.mywarmupandroid.util.helpers.SharedPrefsHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit instance behind NetworkApi. Replies are read with a Gson that sends every
 * ResponseBaseApi through ResponseBaseDeserializer, and callbacks run on the main thread.
 * <p>
 * The login token stored at login goes with every call to the vendor's hosts as
 * "Authorization: Bearer &lt;token&gt;", since the v2 and GraphQL calls carry none of their own.
 * <p>
 * One setting is read at run time, on every call: the Java system property
 * {@value #SERVER_URL_PROPERTY} (unset by default). When it is set, for example to
 * "http://127.0.0.1:8080", every call (cloud hosts, the thermostat's address and the PDF links)
 * goes to that scheme, host and port instead of its own, keeping its path and query.
 */
public class RetrofitClient {
    public static final String SERVER_URL_PROPERTY = "thermo.server.url";
    /** The domain of the cloud hosts that NetworkApi names. */
    private static final String VENDOR_DOMAIN = ".thermo.example";

    private static RetrofitClient sInstance;

    private final NetworkApi mApi;

    private RetrofitClient() {
        Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(ResponseBaseApi.class, new ResponseBaseDeserializer())
                .registerTypeAdapter(LocationGQL.class, new LocationGQL.LocationGQLJsonDeserializer())
                .registerTypeAdapter(RoomType.class, new RoomType.RoomTypeJsonSerializer())
                .create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Constants.REQUEST_TIMEOUT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                .readTimeout(Constants.REQUEST_TIMEOUT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(Constants.REQUEST_TIMEOUT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new ServerUrlInterceptor())
                .build();

        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // Scalars comes first so the hand-built JSON String of sendCloudinfo goes out as it is;
        // every other body and reply goes through Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.RETROFIT_FAKE_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();

        mApi = retrofit.create(NetworkApi.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitClient();
        }
        return sInstance;
    }

    public NetworkApi getApi() {
        return mApi;
    }

    /**
     * Adds the stored login token, when there is one, to calls to the vendor's hosts (not to the
     * thermostat's own address).
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = SharedPrefsHelper.getToken(CoreApplication.getInstance(), null);
            if (!TextUtils.isEmpty(token) && request.url().host().endsWith(VENDOR_DOMAIN)) {
                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Sends the call to the server named by {@value #SERVER_URL_PROPERTY}, when it is set.
     */
    private static class ServerUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
            if (!TextUtils.isEmpty(serverUrl)) {
                HttpUrl server = HttpUrl.get(serverUrl);
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
