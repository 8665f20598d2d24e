/*
 * Turns a JSON reply into a ResponseBaseApi by reading the status first and then picking one of
 * three paths: a GraphQL error array, a GraphQL data object, or plain Gson mapping of the whole
 * reply. The GraphQL paths build the response by hand and fill its response field. Whenever a
 * result exists, the status string is copied onto it at the end. A reply with no status at all
 * short-circuits to an empty response marked success.
 */
package com.solrano.mywarmupandroid.network.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solrano.mywarmupandroid.network.responsemodel.ErrorCodeOnly;
import com.solrano.mywarmupandroid.network.responsemodel.ResponseBaseApi;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Custom deserializer.
 * Manages deserialization of ResponseBaseApi to init a generic error response.
 */

public class ResponseBaseDeserializer implements JsonDeserializer<ResponseBaseApi> {

    @Override
    public ResponseBaseApi deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ResponseBaseApi response;

        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonStatus = jsonObject.get("status");
        String status;
        // With no status key nothing else is read, so any data or errors in such a reply are
        // dropped.
        if (jsonStatus == null) {
            response = new ResponseBaseApi();
            response.setStatus("success");
            return response;
        } else if (jsonStatus.isJsonObject()) { // Status may come as a string or as an object holding a "result" field
            JsonObject jsonStatusObjecy = jsonStatus.getAsJsonObject();
            status = jsonStatusObjecy.get("result").getAsString();
        } else {
            status = jsonStatus.getAsString();
        }

        // Example: {"status":{"result":"fail"},"errors":[...]} gives status fail and takes this
        // branch; a non-success status without errors falls through to the plain Gson path.
        if (!status.equals("success") && jsonObject.get("errors") != null) { // Error from GraphQL
            JsonArray errorsArray = jsonObject.get("errors").getAsJsonArray();
            response = deserializeGraphQLError(errorsArray, typeOfT, context);
        } else if (status.equals("success") && jsonObject.get("data") != null) { // Success from GraphQL
            JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
            response = deserializeGraphQLResponse(dataObject, typeOfT, context);
        } else { // Other responses
            // A fresh Gson has none of the registered adapters, so mapping to typeOfT here does
            // not call back into this deserializer.
            Gson gson = new Gson();
            response = gson.fromJson(json, typeOfT);
        }

        // Null comes back when the data path rejects typeOfT, so the status is only set on a real
        // object.
        if (response != null) {
            response.setStatus(status);
        }

        return response;
    }

    /**
     * Method for graphQL error deserialization
     *
     * @param data array of error
     * @return ResponseBaseApi
     */
    private ResponseBaseApi deserializeGraphQLError(JsonArray data, Type typeOfT, JsonDeserializationContext context) {
        // Only the first parsed error is kept; an empty or missing list leaves the response field
        // unset.
        List<ErrorCodeOnly> errorCodeOnlyList = context.deserialize(data, new TypeToken<List<ErrorCodeOnly>>() {
        }.getType());
        ResponseBaseApi responseBaseApi = new ResponseBaseApi();
        if (errorCodeOnlyList != null && errorCodeOnlyList.size() > 0) {
            responseBaseApi.setResponse(errorCodeOnlyList.get(0));
        }
        return responseBaseApi;
    }

    /**
     * Method for graphQL data deserialization
     *
     * @param data JsonObject which we want to parse
     * @return ResponseBaseApi
     */
    private ResponseBaseApi deserializeGraphQLResponse(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        // typeOfT is cast to a parameterized type so that its first type argument, e.g. Foo in
        // ResponseBaseApi<Foo>, decides how the data object is parsed.
        ParameterizedType parameterizedType = (ParameterizedType) typeOfT;

        if (parameterizedType.getRawType().equals(ResponseBaseApi.class)) {
            ResponseBaseApi responseBaseApi = new ResponseBaseApi();
            ErrorCodeOnly errorCodeOnly = context.deserialize(data, parameterizedType.getActualTypeArguments()[0]);
            responseBaseApi.setResponse(errorCodeOnly);
            return responseBaseApi;
        } else {
            // Not the typeOfT we want :)
            return null;
        }
    }
}
